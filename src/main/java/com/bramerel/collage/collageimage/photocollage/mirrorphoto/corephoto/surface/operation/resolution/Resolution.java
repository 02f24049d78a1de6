/*
 * Pairs a thumbnail file name with a scale factor for a resolution choice. Only getScale and
 * getIconPath return stored data; every other getter returns a fixed null or zero.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.resolution;

import android.graphics.Bitmap;

public class Resolution implements IResolution {
    private float scale;
    private String fileName;

    public Resolution(String fileName, float scale) {
        this.scale = scale;
        this.fileName = fileName;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public String getIconPath() {
        // fileName is appended as is and no extension is added, so "hd.png" gives
        // thumbs/resolutions/hd.png.
        return "thumbs/resolutions/"+fileName;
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
    public String[] getOptions() {
        return null;
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

}
