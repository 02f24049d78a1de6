/*
 * Binds an entity to the shared card under the CROSS_EXIT tracking code, with the native image
 * shown.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.CrossConst;
import com.core.adslib.sdk.crossads.CrossEntity;

/**
 * The cross card of the exit dialog, with the entity's native image.
 */
public class CrossExitView extends CrossCardView {

    public CrossExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCrossExit(CrossEntity crossEntity) {
        bind(crossEntity, CrossConst.CrossTracking.CROSS_EXIT, true);
    }
}
