/*
 * Lists gift photo rows drawn by a GiftPhotoDelegate alongside two line delegates. A tap reaches
 * the delegate's callback, which forwards the position and GiftPhotoItem to the public listener
 * field. The field is read at tap time, so it may be set after construction, and taps are dropped
 * while it is null.
 */
package com.bramerel.collage.collageimage.photocollage.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.GiftPhotoItem;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.GiftPhotoDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineBigDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineSmallDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyGiftPhotoAdapter extends MultiItemTypeAdapter<DisplaybleItem> {

    public interface AdapterListenner{
        void onItemClick(int position, GiftPhotoItem item);
    }

    public AdapterListenner listener;

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    public MyGiftPhotoAdapter(Context context, List<DisplaybleItem> itemList) {
        super(context, itemList);

        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        // The delegate stays a local variable because nothing in this adapter needs to reach it
        // after registration, unlike the photo delegate in MyGalleryAdapter.
        GiftPhotoDelegate photoDelegate = new GiftPhotoDelegate();
        photoDelegate.setDelegateListenner(new GiftPhotoDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, GiftPhotoItem item) {
                if(listener != null){
                    listener.onItemClick(position, item);
                }
            }
        });
        addItemViewDelegate(photoDelegate);

    }
}
