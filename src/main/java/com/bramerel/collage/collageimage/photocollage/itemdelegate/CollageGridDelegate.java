/*
 * Binds CollageGridItem rows into item_collage_grid, choosing the icon by selection state:
 * selected rows load the asset icon string as given, other rows load it with "_on" taken out.
 * Background and tap handling follow the same pattern as the other grid delegates, with taps
 * passed to an optional listener.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageGridDelegate implements ItemViewDelegate<DisplaybleItem> {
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
        return item instanceof CollageGridItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {

        final CollageGridItem item = (CollageGridItem) displayItem;
        ImageView icon = holder.getView(R.id.imageViewIcon);
        View itemParent = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        // The image and the background are both reset on each bind, so a recycled holder never
        // keeps the previous row's state.
        if (item.isSelect()) {
            MyImageLoader.loadThumbnail(item.getAssetIcon(), icon);
            itemParent.setBackgroundResource(R.drawable.bg_color_white);
        } else {
            // replace removes every "_on" in the string, so "grid_3_on.png" becomes "grid_3.png";
            // a path with no "_on" loads the same image in both states.
            MyImageLoader.loadThumbnail(item.getAssetIcon().replace("_on", ""), icon);
            itemParent.setBackgroundResource(R.drawable.bg_color_trans);
        }

        itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onCollageGridClick(item);
                }
            }
        });
    }

    public interface ItemListenner {
        void onCollageGridClick(CollageGridItem item);
    }

}
