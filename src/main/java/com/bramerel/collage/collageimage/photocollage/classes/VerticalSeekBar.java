/*
 * A SeekBar laid out and drawn upright. Measuring and sizing swap width and height, drawing
 * rotates the canvas, and touch sets progress from the vertical position.
 */
package com.bramerel.collage.collageimage.photocollage.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar turned upright: the bottom is 0, the top is max.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base bar is given the swapped size so it lays out its track as if horizontal along
        // the tall side.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measures with the specs swapped, and the result is swapped back so the
        // view is tall and narrow.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A rotation of -90 degrees and a shift by the height turn the horizontal drawing so that
        // 0 is at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: max 100, height 400, touch at y 100 gives 100 - 25 = 75. A touch above
                // or below the view goes past the range, and the SeekBar's setProgress limits it
                // to 0..max.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // This forces the rotated thumb to be placed again, since setProgress alone does
                // not move it in the swapped layout.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        return true;
    }
}
