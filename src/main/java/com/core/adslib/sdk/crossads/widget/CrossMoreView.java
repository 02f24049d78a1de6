/*
 * Rebuilds its rows on every initCrossMore call, replacing any earlier ones, and gives every row
 * the current listener and the CROSS_MORE tracking code.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.core.adslib.sdk.crossads.CrossConst;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;

import java.util.ArrayList;

/**
 * The more-apps list: one banner-sized card per entity, in order.
 */
public class CrossMoreView extends LinearLayout {
    private CrossTrackingListenner mListenner;

    public CrossMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initCrossMore(ArrayList<CrossEntity> crossEntities) {
        removeAllViews();
        if (crossEntities == null) return;
        for (CrossEntity crossEntity : crossEntities) {
            CrossBannerView row = new CrossBannerView(getContext(), null);
            // The listener is set before bind so each row's display event reaches it; a listener
            // set after initCrossMore does not reach rows that already exist.
            row.setListenner(mListenner);
            // A null element produces a row that stays collapsed, because bind ignores null.
            row.bind(crossEntity, CrossConst.CrossTracking.CROSS_MORE, false);
            row.showTagAd(false);
            addView(row);
        }
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }
}
