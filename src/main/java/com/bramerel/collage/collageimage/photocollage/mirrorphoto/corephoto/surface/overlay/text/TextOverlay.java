/*
 * Renders a string into a bitmap image for the BitmapOverlay base, at a fixed 64-pixel size, in
 * the chosen colour and typeface, over a fill colour. The base is given a null bitmap, and
 * createBitmap builds the image from the current fields instead. Text and typeface changes call
 * loadImage, while colour changes call invalidate.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.BitmapOverlay;

/**
 * A line of text drawn into its own texture, on a background colour (transparent by default).
 */
public class TextOverlay extends BitmapOverlay {
    /**
     * Size in pixels; the padding, height and baseline below are all derived from it.
     */
    private static final float TEXT_SIZE = 64.0f;
    private String text;
    private int textColor = Color.WHITE;
    private int backgroundColor = Color.TRANSPARENT;
    private Typeface typeface;

    public TextOverlay(String text, int textureUnit, int viewWidth, int viewHeight) {
        super(null, textureUnit, viewWidth, viewHeight);
        this.text = text;
    }

    @Override
    protected Bitmap createBitmap() {
        // Null or empty text yields no bitmap at all.
        if (text == null || text.isEmpty()) {
            return null;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // With 64 px the pad is 16, the height 80 + 32 = 112, and the width the measured advance
        // plus 32, floored at 1 so createBitmap never gets a zero width.
        int pad = (int) (TEXT_SIZE / 4);
        int w = Math.max(1, (int) paint.measureText(text) + 2 * pad);
        int h = (int) (TEXT_SIZE * 1.25f) + 2 * pad;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        // The baseline sits at 16 + 64 = 80, which leaves 32 px below it for descenders and the
        // bottom pad.
        canvas.drawText(text, pad, pad + TEXT_SIZE, paint);
        return bitmap;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // New text changes the width, so the bitmap is loaded again instead of only invalidated.
        loadImage();
    }

    /** Another font changes the text's size, so the overlay is measured again. */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        loadImage();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        // Colours do not affect the measured width or height, so invalidate is called rather than
        // loadImage.
        invalidate();
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }
}
