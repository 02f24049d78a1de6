/*
 * filters has no setter, so getFilters returns null unless a reader fills the field directly.
 */
package com.draviria.ui.bean;

import com.draviria.tracker.bean.KwFilter;

import java.util.List;

/**
 * Root of filters.json: the list of filters.
 */
public class FilterSetConfig {
    private List<KwFilter> filters;

    public List<KwFilter> getFilters() {
        return filters;
    }
}
