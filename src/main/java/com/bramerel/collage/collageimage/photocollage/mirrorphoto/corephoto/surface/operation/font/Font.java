/*
 * Wraps the file name of a font asset as an operation entry whose only working output is a preview
 * icon. getIcon loads the typeface from the app assets under fonts/, using the stored Context, and
 * renders a short sample onto a new bitmap. getFontName returns the stored name. The other
 * interface getters return fixed placeholder values.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class Font implements IFont {
    private String fontName;
    private Context context;

    public Font(String fontName, Context context) {
        this.fontName = fontName;
        this.context = context;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Bitmap getIcon() {
        // A new 120 by 120 bitmap is created on every call and returned to the caller; RGB_565 has
        // no alpha channel, so the icon is always opaque.
        Bitmap bmp = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas bmpCanvas = new Canvas(bmp);
        // White background with the sample text drawn in black
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        // The typeface is loaded again from assets on every call; fontName must match a file under
        // the assets fonts folder, and createFromAsset throws if the file is missing.
        Typeface myFontIt = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        textPaint.setTypeface(myFontIt);
        textPaint.setTextSize(60.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xffffffff);
        bmpCanvas.drawPaint(textPaint);
        textPaint.setColor(0xff000000);
        // The y argument is the text baseline, so at size 60 and baseline 60 the glyphs rise
        // toward the top edge, starting 20 pixels from the left.
        bmpCanvas.drawText("Aa", 20, 60, textPaint);
        return bmp;
    }

    public String getFontName() {
        return fontName;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String[] getOptions() {
        return null;
    }
}
