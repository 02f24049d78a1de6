/*
 * Supplies, on demand, the GPUImageFilter list that the pipeline groups.
 */
package com.draviria.tracker;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;

import java.util.List;

/**
 * Builds the filter list the pipeline groups when its surface is created.
 */
public interface KwFilterAssembler {
    List<GPUImageFilter> createFilters();
}
