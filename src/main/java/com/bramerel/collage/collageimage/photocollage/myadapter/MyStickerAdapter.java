/*
 * Serves a list that mixes sticker and frame rows, drawn by a StickerDelegate and a FrameDelegate
 * next to two line delegates. Each delegate reports taps through its own onItemClick. The adapter
 * routes these to separate listener methods, onItemClick for stickers and onFrameItemClick for
 * frames, each skipped while the listener is null.
 */
package com.bramerel.collage.collageimage.photocollage.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.FrameItem;
import com.bramerel.collage.collageimage.photocollage.item.StickerItem;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.FrameDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineBigDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineSmallDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.StickerDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyStickerAdapter extends MultiItemTypeAdapter<DisplaybleItem> {

    /**
     * The callbacks are split by item kind, so one listener can handle both without checking the
     * item's class. The position is whatever the delegate passes.
     */
    public interface AdapterListenner{
        void onItemClick(int position, StickerItem item);
        void onFrameItemClick(int position, FrameItem item);
    }

    public AdapterListenner listener;

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    public MyStickerAdapter(Context context, List<DisplaybleItem> itemList) {
        super(context, itemList);

        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        StickerDelegate delegate = new StickerDelegate();
        delegate.setDelegateListenner(new StickerDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, StickerItem item) {
                if(listener != null){
                    listener.onItemClick(position, item);
                }
            }
        });
        addItemViewDelegate(delegate);

        FrameDelegate frameDelegate = new FrameDelegate();
        // Frame taps are renamed here, from the delegate's onItemClick to the listener's
        // onFrameItemClick.
        frameDelegate.setDelegateListenner(new FrameDelegate.DelegateListenner() {
            @Override
            public void onItemClick(int position, FrameItem item) {
                if(listener != null){
                    listener.onFrameItemClick(position, item);
                }
            }
        });
        addItemViewDelegate(frameDelegate);
    }
}
