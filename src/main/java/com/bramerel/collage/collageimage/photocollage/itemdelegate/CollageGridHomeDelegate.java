/*
 * Binds CollageGridHomeItem rows into the item_collage_grid_main layout. The asset icon is loaded
 * through MyImageLoader.loadThumbnail, selection is shown both as the icon's selected view state
 * and as a white or transparent background, and a tap passes the item to the listener set through
 * setItemListenner.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageGridHomeDelegate implements ItemViewDelegate<DisplaybleItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid_main;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof CollageGridHomeItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {

        final CollageGridHomeItem item = (CollageGridHomeItem) displayItem;
        ImageView icon = holder.getView(R.id.imageViewIcon);
        View itemParent = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        MyImageLoader.loadThumbnail(item.getAssetIcon(), icon);
        // Setting the view's selected state lets a state-list drawable on the icon follow
        // selection; it is set to true or false on each bind so recycled views don't carry it
        // over.
        icon.setSelected(item.isSelect());

        if (item.isSelect()) {
            itemParent.setBackgroundResource(R.drawable.bg_color_white);
        } else {
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
        }

        itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap is ignored.
                if (mListenner != null) {
                    mListenner.onCollageGridClick(item);
                }
            }
        });
    }

    public interface ItemListenner {
        void onCollageGridClick(CollageGridHomeItem item);
    }

}
