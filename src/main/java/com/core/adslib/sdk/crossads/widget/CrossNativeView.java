/*
 * Binds an entity to the shared card under the CROSS_NATIVE tracking code, with the native image
 * shown; setTagAd toggles the ad tag.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.CrossConst;
import com.core.adslib.sdk.crossads.CrossEntity;

/**
 * Native-sized cross card with the entity's native image.
 */
public class CrossNativeView extends CrossCardView {

    public CrossNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCrossNative(CrossEntity crossEntity) {
        bind(crossEntity, CrossConst.CrossTracking.CROSS_NATIVE, true);
    }

    public void setTagAd(boolean isShow) {
        setTagVisible(isShow);
    }
}
