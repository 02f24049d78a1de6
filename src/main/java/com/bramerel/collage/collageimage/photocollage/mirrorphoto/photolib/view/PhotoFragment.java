/*
 * Shows one image file in a zoomable ImageViewTouch. It extends a base photo fragment that
 * supplies the imageView field and loadImage(). onCreateView binds and configures the view before
 * it calls loadImage(), so the inherited field is set by the time loading starts.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bramerel.collage.collageimage.photocollage.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;

public class PhotoFragment extends com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.PhotoFragment {

    /**
     * The file is kept as a Serializable fragment argument under "INTENT_FILE" rather than in a
     * field, so the framework restores it when it recreates the fragment.
     */
    public static Fragment newInstance(File file) {
        Fragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putSerializable("INTENT_FILE", file);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_photo, container, false);
        imageView = (ImageViewTouch)rootView.findViewById(R.id.photo_iv);
        // CENTER_CROP makes the image fill the view and crops whatever overflows, instead of
        // leaving empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {

            }
        });
        loadImage();
        return rootView;
    }

}
