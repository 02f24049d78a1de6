/*
 * Base of the two native ad slots. On construction it creates one cross native view and adds it as
 * the first child, at full width with wrapped height, so the slot shows a cross ad before any
 * network ad arrives.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * The native slot OneNativeContainer and OneNativeSmallContainer share: it holds a cross native view
 * until a network native ad replaces its content (AdManager.addMyViewToContainer).
 */
abstract class CrossNativeSlot extends FrameLayout {
    final CrossNativeView crossNativeView;

    CrossNativeSlot(Context context, AttributeSet attrs) {
        super(context, attrs);
        crossNativeView = new CrossNativeView(context, null);
        addView(crossNativeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
