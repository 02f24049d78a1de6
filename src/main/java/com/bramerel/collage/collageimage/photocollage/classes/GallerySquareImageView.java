/*
 * Image view for gallery thumbnails that always comes out square, with its height taken from the
 * width it is given.
 */
package com.bramerel.collage.collageimage.photocollage.classes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Gallery thumbnail that is as tall as it is wide.
 */
public class GallerySquareImageView extends AppCompatImageView {

    public GallerySquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes the height follow the column width; a
        // 120 px wide column gives a 120 px tall thumbnail.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
