package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * Small native slot: like OneNativeContainer, for the small native layouts.
 */
public class OneNativeSmallContainer extends FrameLayout {
    private CrossNativeView crossNativeViewSmall;

    public OneNativeSmallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        crossNativeViewSmall = new CrossNativeView(context, null);
        addView(crossNativeViewSmall, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CrossNativeView getCrossNativeViewSmall() {
        return crossNativeViewSmall;
    }
}
