/*
 * Binds CollageBGItem rows into the item_collage_grid layout: the thumbnail drawable fills the
 * icon, the background marks selection, and a tap goes to an optional listener. The listener field
 * is read at tap time, so setting it after binding still works; while it is null, taps do nothing.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.CollageBGItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageBGDelegate implements ItemViewDelegate<DisplaybleItem> {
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
        return item instanceof CollageBGItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {

        final CollageBGItem item = (CollageBGItem) displayItem;
        ImageView icon = holder.getView(R.id.imageViewIcon);
        View itemParent = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        icon.setImageResource(item.getDrawableThumb());

        // Both branches set a background because recycled holders keep the last one drawn; without
        // the else a reused row would stay white.
        if (item.isSelect()) {
            itemParent.setBackgroundResource(R.drawable.bg_color_white);
        } else {
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
        }

        // A new listener is attached on every bind so the tap reports the item now shown, not one
        // from an earlier use of this holder.
        itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onCollageBGClick(item);
                }
            }
        });
    }

    public interface ItemListenner {
        void onCollageBGClick(CollageBGItem item);
    }

}
