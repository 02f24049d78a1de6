/*
 * Binds collage-ratio rows in a multi-type RecyclerView list. The adapter calls isForViewType to
 * pick this delegate for CollageRatioItem entries, inflates the layout from getItemViewLayoutId,
 * then calls convert to fill the row. convert shows the item's icon, marks the row selected or
 * not, and sends taps to the ItemListenner set through setItemListenner.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.CollageRatioItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageRatioDelegate implements ItemViewDelegate<DisplaybleItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        this.mListenner = itemListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_grid;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof CollageRatioItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem t, final int position) {
        final CollageRatioItem item = (CollageRatioItem) t;

        // Find FindView
        ImageView imageView = holder.getView(R.id.imageViewIcon);
        View viewParent = holder.getView(R.id.viewItemParent);

        holder.getConvertView().getContext();

        // Init Item View
        imageView.setImageResource(item.getDrawableIcon());
        imageView.setSelected(item.isSelect());

        // Both branches set a background, so a recycled row never keeps the highlight of the item
        // it showed before.
        if(item.isSelect()) {
            viewParent.setBackgroundResource(R.drawable.bg_color_white);
        }
        else {
            viewParent.setBackgroundResource(R.drawable.bg_color_trans);
        }

        // init Listenner
        viewParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still gets
                // taps; with none set the tap is ignored.
                if (mListenner != null) {
                    mListenner.onCollageRatioClick(item);
                }
            }
        });
    }

    public interface ItemListenner {
        void onCollageRatioClick(CollageRatioItem item);
    }
}
