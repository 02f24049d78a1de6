package com.bramerel.collage.collageimage.photocollage.util;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's app module; manifest module parsing is turned off.
 */
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled()
    {
        // Returning false stops Glide from reading modules declared in the manifest.
        return false;
    }
}
