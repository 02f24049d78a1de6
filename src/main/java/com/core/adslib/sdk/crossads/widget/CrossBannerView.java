/*
 * Binds an entity to the shared card under the CROSS_BANNER tracking code, with the big image
 * hidden; showTagAd toggles the ad tag.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.CrossConst;
import com.core.adslib.sdk.crossads.CrossEntity;

/**
 * Banner-sized cross card: icon, name and action, without the big image.
 */
public class CrossBannerView extends CrossCardView {

    public CrossBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCrossBanner(CrossEntity crossEntity) {
        bind(crossEntity, CrossConst.CrossTracking.CROSS_BANNER, false);
    }

    public void showTagAd(boolean isShow) {
        setTagVisible(isShow);
    }
}
