/*
 * Small-size native slot with the same single cross native view. It extends CrossNativeSlot
 * directly, so an instanceof OneNativeContainer check is false for it.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * Small native slot: like OneNativeContainer, for the small native layouts. It is not a
 * OneNativeContainer: AdManager tells the two apart with instanceof.
 */
public class OneNativeSmallContainer extends CrossNativeSlot {

    public OneNativeSmallContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossNativeView getCrossNativeViewSmall() {
        return crossNativeView;
    }
}
