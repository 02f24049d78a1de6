/*
 * Shows photo rows drawn by a PhotoDelegate alongside two line delegates. Taps and delete requests
 * go to the listener under the renamed callbacks onItemClick2 and onItemDelete2, each skipped
 * while the listener is null. The photo delegate is kept in a field because setSelectMode must
 * push the mode into it after construction.
 */
package com.bramerel.collage.collageimage.photocollage.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.PhotoItem;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineBigDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineSmallDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.PhotoDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyGalleryAdapter extends MultiItemTypeAdapter<DisplaybleItem> {

    public interface AdapterListenner{
        void onItemClick2(int position, PhotoItem item);
        void onItemDelete2(int position, PhotoItem item);
    }

    public AdapterListenner listener;

    /**
     * Holds the last mode passed to setSelectMode; it starts as false.
     */
    private boolean selectMode = false;

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    private PhotoDelegate photoDelegate;

    public MyGalleryAdapter(Context context, List<DisplaybleItem> itemList) {
        super(context, itemList);

        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());


        photoDelegate = new PhotoDelegate();
        photoDelegate.setDelegateListenner(new PhotoDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, PhotoItem item) {
                if(listener != null){
                    listener.onItemClick2(position, item);
                }
            }

            @Override
            public void onItemDelete(int position, PhotoItem item) {
                if(listener != null){
                    listener.onItemDelete2(position, item);
                }
            }

        });
        addItemViewDelegate(photoDelegate);
    }

    /**
     * Stores the mode, hands it to the photo delegate, then rebinds every row with
     * notifyDataSetChanged, since the visible rows were bound under the previous mode.
     */
    public void setSelectMode(boolean isSelect) {
        selectMode = isSelect;
        photoDelegate.setSelected(selectMode);
        notifyDataSetChanged();
    }
}
