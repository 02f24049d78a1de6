/*
 * Draws four dots at the ends of a cross and, while started, turns them one full circle every 1200
 * ms by asking for a new frame after each draw. start records the start time; stop only clears the
 * flag, so no further frames are requested. The Builder supplies the colours.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Progress drawable: four dots in the given colours on a cross that turns while it runs.
 */
public class NexusRotationCrossDrawable extends Drawable implements Animatable {
    private static final long TURN_MS = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors;
    private boolean running;
    private long start;

    private NexusRotationCrossDrawable(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // r is an eighth of the shorter side, and arm keeps the dots inside the bounds: for 200
        // px, r is 25 and arm 75, so the dot edges reach 100, the half side.
        float r = Math.min(b.width(), b.height()) / 8.0f;
        float arm = Math.min(b.width(), b.height()) / 2.0f - r;
        // The elapsed time modulo one turn, as degrees: 300 ms gives 90.
        float angle = running ? (SystemClock.uptimeMillis() - start) % TURN_MS * 360.0f / TURN_MS : 0;
        // save and restore keep the rotation from affecting later drawing on the canvas.
        canvas.save();
        canvas.rotate(angle, b.exactCenterX(), b.exactCenterY());
        for (int i = 0; i < 4; i++) {
            // The colours repeat when fewer than four are given, so two colours alternate.
            paint.setColor(colors[i % colors.length]);
            double a = Math.PI / 2 * i;
            canvas.drawCircle(b.exactCenterX() + (float) Math.cos(a) * arm, b.exactCenterY() + (float) Math.sin(a) * arm, r, paint);
        }
        canvas.restore();
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        start = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public static class Builder {
        private int[] colors = {0xFF4285F4, 0xFFEA4335, 0xFFFBBC05, 0xFF34A853};

        public Builder(Context context) {
        }

        public Builder setColors(int[] colors) {
            // Null or empty arrays are ignored, so colors is never empty and the modulo in draw
            // cannot divide by zero.
            if (colors != null && colors.length > 0) {
                this.colors = colors;
            }
            return this;
        }

        public Drawable build() {
            return new NexusRotationCrossDrawable(colors);
        }
    }
}
