/*
 * Two calls per filter: feed it the latest tracking result, and ask whether it can be skipped.
 */
package com.draviria.tracker.filter;

import com.draviria.tracker.bean.KwTrackResult;

/**
 * A filter that draws from face-tracking results and may be skipped when it has nothing to draw.
 */
public interface TrackResultFilter {
    void processTrackResult(KwTrackResult trackResult);

    boolean shouldSkip();
}
