/*
 * Layout whose parent can be told to take every touch away from its children, for example to stop
 * overlays reacting while something else has control.
 */
package com.bramerel.collage.collageimage.photocollage.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that, when told to, keeps touches from its children and handles them itself.
 */
public class InterceptRelativeLayout extends RelativeLayout {
    private boolean intercept;

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set, every event is taken from the children and goes to this layout's
        // own onTouchEvent. Otherwise the normal RelativeLayout decision applies.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
