/*
 * Full-area confirm/cancel overlay that adds itself to a parent ViewGroup and fades in. The agree
 * button reports true to the listener; the disagree button and a tap on the background report
 * false. After reporting, each click removes the overlay. parentView records whether the overlay
 * is attached, so show does nothing while it is shown and dismiss does nothing when it is not.
 */
package com.my.photosdk.instagram_ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.my.photosdk.R;

public class ConfirmPopupWindow extends RelativeLayout {
    private Listener listener;
    private ViewGroup parentView;

    public ConfirmPopupWindow(Context context) {
        super(context);

        View rootView = inflate(context, R.layout.iui_popup_confirm_dialog, this);

        rootView.findViewById(R.id.agreeButton).setOnClickListener(confirmClickListener);
        rootView.findViewById(R.id.disagreeButton).setOnClickListener(cancelClickListener);
        rootView.findViewById(R.id.notificationBackground).setOnClickListener(cancelClickListener);
    }

    /**
     * Sets the result listener and returns this popup for chaining.
     */
    public ConfirmPopupWindow setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * parentView must be a ViewGroup, or the cast throws. Alpha is set to 0 before getAlpha is
     * read, so the fade always runs from 0 to 1 over 300 ms.
     */
    public void show(View parentView) {
        if (this.parentView == null) {
            ViewGroup viewGroup = (ViewGroup) parentView;
            setId(R.id.confirmCancelDialogId);
            viewGroup.addView(this);
            this.parentView = viewGroup;

            setAlpha(0f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1f));
            set.setDuration(300);
            set.start();

        }
    }

    public void dismiss() {
        if (this.parentView != null) {
            this.parentView.removeView(this);
            this.parentView = null;
        }
    }

    /**
     * The listener runs before dismiss, so the popup is still attached while the listener handles
     * the result.
     */
    private final OnClickListener cancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onConfirmPopupResult(false);
            }
            dismiss();
        }
    };

    private final OnClickListener confirmClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onConfirmPopupResult(true);
            }
            dismiss();
        }
    };

    public interface Listener {
        void onConfirmPopupResult(boolean confirm);
    }

}
