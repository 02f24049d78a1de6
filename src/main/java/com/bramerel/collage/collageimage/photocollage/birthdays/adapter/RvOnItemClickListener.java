/*
 * Single-method callback that receives the file name of a clicked item.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.adapter;

public interface RvOnItemClickListener {
    public void onItemClick(String fileName);
}
