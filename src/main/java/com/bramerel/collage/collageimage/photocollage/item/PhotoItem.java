/*
 * Wraps one saved picture file as a list entry. The file is set once and read back through
 * getFile.
 */
package com.bramerel.collage.collageimage.photocollage.item;

import java.io.File;

/**
 * One saved picture in the gallery list.
 */
public class PhotoItem implements DisplaybleItem {
    private File file;

    public PhotoItem(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
