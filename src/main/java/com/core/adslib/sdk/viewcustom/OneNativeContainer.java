package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * Native slot: holds a cross native view until a network native ad replaces its content
 * (AdManager.addMyViewToContainer).
 */
public class OneNativeContainer extends FrameLayout {
    private CrossNativeView crossNativeView;

    public OneNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        crossNativeView = new CrossNativeView(context, null);
        addView(crossNativeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CrossNativeView getCrossNativeView() {
        return crossNativeView;
    }
}
