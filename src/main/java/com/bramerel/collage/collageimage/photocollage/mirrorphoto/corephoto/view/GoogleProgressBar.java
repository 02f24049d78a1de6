/*
 * An indeterminate progress spinner whose animation is a NexusRotationCrossDrawable colored from
 * the google_colors integer array. The shorter constructors chain into the three-argument one with
 * the platform default progress bar style. A null drawable leaves the default indeterminate
 * graphic in place.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.bramerel.collage.collageimage.photocollage.R;

public class GoogleProgressBar extends ProgressBar {

    public GoogleProgressBar(Context context) {
        this(context, null);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final NexusRotationCrossDrawable.Builder builder = new NexusRotationCrossDrawable.Builder(context);
        builder.setColors(getResources().getIntArray(R.array.google_colors));
        final Drawable drawable = builder.build();
        
        if (drawable != null) {
            setIndeterminateDrawable(drawable);
        }
    }

}
