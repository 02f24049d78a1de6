/*
 * Builds a sticker in code as a frame of three stacked children: the content inset by a margin, a
 * white outline over the same area, and a red delete square on top. A finger down anywhere on the
 * sticker shows the outline and the delete button again before the gesture goes to
 * MultiTouchListener. The delete button removes the whole sticker from its parent.
 */
package com.bramerel.collage.collageimage.photocollage.blendereffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.myandroid.views.MultiTouchListener;

/**
 * A sticker laid over an editor's canvas: its content view inside a border, with a delete button at
 * the top-right corner. Touch drags, pinches and rotates it and shows the controls again; the
 * editors hide the controls with setControlsVisibility(false) before saving.
 */
public class StickerView extends FrameLayout {

    private View border;
    private TextView deleteButton;

    public StickerView(Context context, View mainView) {
        super(context);
        // 12 dp in pixels; at density 2 this is 24 px.
        int margin = (int) (12 * getResources().getDisplayMetrics().density);

        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(mainView, mainParams);

        border = new View(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        border.setBackground(frame);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        // Added after the content, so the 2 px white outline draws over it with the same inset.
        addView(border, borderParams);

        deleteButton = new TextView(context);
        deleteButton.setText("X");
        deleteButton.setTextColor(Color.WHITE);
        deleteButton.setGravity(Gravity.CENTER);
        deleteButton.setBackgroundColor(Color.RED);
        // A square of 2 × margin pinned to the top-right has its centre one margin in from both
        // edges, right on the outline's corner.
        addView(deleteButton, new LayoutParams(2 * margin, 2 * margin, Gravity.TOP | Gravity.END));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing if the sticker has already been removed.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(StickerView.this);
                }
            }
        });

        final MultiTouchListener touchListener = new MultiTouchListener();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger down shows the controls. Every event, this one included, then goes
                // to the multi-touch listener, whose return value decides whether the rest of the
                // gesture is received.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setControlsVisibility(true);
                }
                return touchListener.onTouch(v, event);
            }
        });
    }

    public void setControlsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        border.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
    }
}
