/*
 * Full-size native slot. Its getter returns the cross native view that CrossNativeSlot created,
 * which is the same object for the life of the slot.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;

import com.core.adslib.sdk.crossads.widget.CrossNativeView;

/**
 * Native slot: holds a cross native view until a network native ad replaces its content
 * (AdManager.addMyViewToContainer).
 */
public class OneNativeContainer extends CrossNativeSlot {

    public OneNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossNativeView getCrossNativeView() {
        return crossNativeView;
    }
}
