/*
 * Loads the filter list by reading the filter config file at the path from Config as UTF-8 text,
 * parsing it with Gson into a FilterSetConfig, logging how many filters it holds and returning
 * that list.
 */
package com.draviria.ui.model;

import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.google.gson.Gson;
import com.draviria.tracker.bean.KwFilter;
import com.draviria.tracker.common.Config;
import com.draviria.ui.bean.FilterSetConfig;

import java.io.File;
import java.util.List;

public class FilterConfigMgr {
    public final static String TAG = "FilterConfigMgr";

    public static List<KwFilter> getFilters() {
        //read filters from the filter config file
        File file = new File(Config.getFilterConfigPath());
        String readFile = FileIOUtils.readFile2String(file, "UTF-8");
        Gson gson = new Gson();
        FilterSetConfig filterSetConfig = gson.fromJson(readFile, FilterSetConfig.class);
        List<KwFilter> filters = filterSetConfig.getFilters();
        Log.d(TAG, "read filters from filters.json,size:"+filters.size());
        return filters;
    }
}
