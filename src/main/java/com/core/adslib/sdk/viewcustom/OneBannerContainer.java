/*
 * Layers a network banner over a cross banner inside one FrameLayout. The cross banner is added
 * first and the empty frame second, so the frame draws on top. Whatever a caller adds to the frame
 * covers the cross banner, and while the frame stays empty the cross banner shows.
 */
package com.core.adslib.sdk.viewcustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.core.adslib.sdk.crossads.widget.CrossBannerView;

/**
 * Banner slot: a cross banner underneath and, on top of it, the frame a network banner is placed
 * into once loaded.
 */
public class OneBannerContainer extends FrameLayout {
    private CrossBannerView crossBannerView;
    private FrameLayout frameContainer;

    public OneBannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        crossBannerView = new CrossBannerView(context, null);
        addView(crossBannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        frameContainer = new FrameLayout(context);
        addView(frameContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Callers put the loaded network banner here. Both children match the parent's width and wrap
     * their height.
     */
    public ViewGroup getFrameContainer() {
        return frameContainer;
    }

    public CrossBannerView getCrossBannerView() {
        return crossBannerView;
    }
}
