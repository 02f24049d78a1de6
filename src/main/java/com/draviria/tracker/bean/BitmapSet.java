/*
 * Wraps a possibly null list of bitmaps and treats a null list as empty, so size, emptiness and
 * index lookups need no separate null check by callers.
 */
package com.draviria.tracker.bean;

import android.graphics.Bitmap;

import java.util.List;

public class BitmapSet {

    private List<Bitmap> bitmaps;

    public BitmapSet(List<Bitmap> bitmaps)
    {
        this.bitmaps = bitmaps;
    }

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public Bitmap get(int index)
    {
        // An index at or past the end gives null instead of throwing; with three bitmaps, index 3
        // returns null.
        if(bitmaps == null || index >= bitmaps.size()){
            return null;
        }
        return bitmaps.get(index);
    }

    public int size()
    {
        return bitmaps != null ? bitmaps.size() : 0;
    }

    public boolean isEmpty(){
        return size() == 0;
    }
}
