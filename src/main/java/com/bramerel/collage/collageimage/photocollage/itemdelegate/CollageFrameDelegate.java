/*
 * Binds CollageFrameItem rows, using the same item_collage_grid layout as the background rows. The
 * asset icon string is handed to MyImageLoader.loadUrlCrossFade, selection sets a white or
 * transparent background, and a tap passes the item to the listener set through setItemListenner,
 * or does nothing while none is set.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.CollageFrameItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageFrameDelegate implements ItemViewDelegate<DisplaybleItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof CollageFrameItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {

        final CollageFrameItem item = (CollageFrameItem) displayItem;
        ImageView icon = holder.getView(R.id.imageViewIcon);
        View itemParent = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        MyImageLoader.loadUrlCrossFade(item.getAssetIcon(), icon);

        // Each bind must set one background or the other, since a recycled holder would otherwise
        // keep a previous row's highlight.
        if (item.isSelect()) {
            itemParent.setBackgroundResource(R.drawable.bg_color_white);
        } else {
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
        }

        // Reattached on every bind so the closure holds the item currently bound to this holder.
        itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onCollageFrameClick(item);
                }
            }
        });
    }

    public interface ItemListenner {
        void onCollageFrameClick(CollageFrameItem item);
    }

}
