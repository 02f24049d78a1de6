/*
 * Forwards each tracking result to the filters in the group that implement TrackResultFilter, and
 * lets callers look up a filter by class; accepting a filter depends on its own skip flag.
 */
package com.draviria.filter.filter.base;

import android.util.Log;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;
import com.draviria.tracker.bean.KwTrackResult;
import com.draviria.tracker.filter.TrackResultFilter;

import java.util.List;

public class TrackingFilterGroup extends BaseFilterGroup {

    public TrackingFilterGroup(List<GPUImageFilter> filters) {
        super(filters);
        Log.i("Tracker","filter group size:"+filters.size());
    }

    /**
     * Filters are visited in list order; filters that do not handle tracking are passed over, so a
     * group without any tracking filter makes this a no-op.
     */
    public void dispatchTrackResult(KwTrackResult trackResult) {
        for (GPUImageFilter filter: filters
                ) {
            if (filter instanceof TrackResultFilter){
                ((TrackResultFilter) filter).processTrackResult(trackResult);
            }
        }
    }


    public int getCount() {
        return count;
    }

    @Override
    protected boolean acceptsFilter(GPUImageFilter filter) {
        if (filter instanceof TrackResultFilter){

            return !((TrackResultFilter) filter).shouldSkip();
        }
        return true;
    }

    /**
     * Returns the first filter in list order that is an instance of cls, subclasses included, or
     * null when none matches.
     */
    public GPUImageFilter findFilter(Class<? extends GPUImageFilter> cls){
        for (GPUImageFilter img : filters
             ) {
            if (cls.isInstance(img))
                return img;
        }
        return null;
    }

    @Override
    protected int mapIndex(int index) {
        return index;
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }
}
