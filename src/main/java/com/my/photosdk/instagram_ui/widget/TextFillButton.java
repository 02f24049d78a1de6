/*
 * Image button that holds a boolean fill state. Each click flips the state, swaps the drawable
 * between the selected and plain fill icons, and notifies the state listener. After that, the
 * click goes on to any listener given through setOnClickListener. Overriding setOnClickListener
 * lets the button keep its own handler registered on the view while still serving outside
 * listeners.
 */
package com.my.photosdk.instagram_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.my.photosdk.R;

/**
 * Button that toggles the text fill state on each click.
 */
public class TextFillButton extends ImageButton implements View.OnClickListener {

    private View.OnClickListener clickListener = null;
    private OnTextFillStateChangeListener textFillStateChangeListener = null;
    /**
     * No constructor sets an image, so the drawable matches this state only after the first
     * setTextFillState call.
     */
    public boolean textFillState = false;

    public TextFillButton(Context context) {
        this(context, null);


    }

    public boolean getTextFillState() {
        return textFillState;
    }

    public TextFillButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TextFillButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the superclass version because the override below only stores the listener and
        // would never register this handler with the view.
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The state flips and the state listener fires before the outside click listener runs, so
        // that listener already sees the new state.
        setTextFillState(!textFillState);

        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTextFillStateChangeListener(OnTextFillStateChangeListener listener) {
        this.textFillStateChangeListener = listener;
    }

    /**
     * The state listener is notified even when the value is unchanged.
     */
    public void setTextFillState(boolean fillState) {
        this.textFillState = fillState;
        setImageResource(fillState ? R.drawable.iui_fill_selected : R.drawable.iui_fill);
        if (textFillStateChangeListener != null) {
            textFillStateChangeListener.onTextFillStateChanged(fillState);
        }
    }

    public interface OnTextFillStateChangeListener {
        void onTextFillStateChanged(boolean state);
    }

}
