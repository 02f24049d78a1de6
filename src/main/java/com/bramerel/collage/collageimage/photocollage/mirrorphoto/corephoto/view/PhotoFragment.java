/*
 * Shows one image file in a zoomable ImageViewTouch. newInstance stores the File in the arguments
 * bundle under INTENT_FILE, and onCreate reads it back. onCreateView inflates the layout and
 * immediately loads the file, fitted to the screen. refresh repeats the load, so it works only
 * after onCreateView has set imageView; a null file leaves the view blank.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;

public class PhotoFragment extends ListFragment {

    protected ImageViewTouch imageView;

    protected File file;

    /**
     * A factory is used instead of constructor arguments so the file lives in the arguments bundle
     * and is restored when the fragment is recreated; File is Serializable.
     */
    public static Fragment newInstance(File file) {

        Fragment frag = new PhotoFragment();

        // Supply input as an argument.
        Bundle args = new Bundle();
        args.putSerializable("INTENT_FILE",file);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
        .imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .build();
        
        // getArguments() returns null for a fragment that was not created through newInstance, so
        // this line depends on that factory.
        file = (File) getArguments().getSerializable("INTENT_FILE");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        imageView = (ImageViewTouch) view.findViewById(R.id.photo_iv);
        loadImage();

        return view;
    }
    
    public void refresh() {
        loadImage();
    }

    public void loadImage() {
        if (file!=null) {
            // FIT_TO_SCREEN is set before each load, so the image is scaled to fit the view on
            // every reload.
            imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            MyImageLoader.loadFile(file, imageView);
        }
    }
    
    
}
