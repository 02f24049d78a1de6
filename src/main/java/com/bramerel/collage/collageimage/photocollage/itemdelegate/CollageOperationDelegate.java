/*
 * Binds CollageOperationItem rows into item_collage_operation: an icon drawable resource, a label
 * holding the item's name and a tappable parent view. Selection drives the icon's selected state
 * and the label colour, colorAccent when selected and gray_99 otherwise. Taps go to the listener
 * set through setItemListenner, or nowhere while it is null.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.CollageOperationItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageOperationDelegate implements ItemViewDelegate<DisplaybleItem> {
    private ItemListenner mListenner;

    public void setItemListenner(ItemListenner itemListenner) {
        mListenner = itemListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_collage_operation;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof CollageOperationItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, int position) {

        final CollageOperationItem item = (CollageOperationItem) displayItem;
        ImageView icon = holder.getView(R.id.imageViewIcon);
        TextView label = holder.getView(R.id.textViewItem);
        View itemParent = holder.getView(R.id.viewItemParent);
        Context context = holder.getConvertView().getContext();

        icon.setImageResource(item.getDrawableIcon());
        icon.setSelected(item.isSelect());
        label.setText(item.getName());

        // The label is hidden here whatever the selection, though its text and colour are still
        // set.
        label.setVisibility(View.GONE);
        // One colour is set in each branch so a recycled label never keeps the previous row's
        // colour.
        if (item.isSelect()) {
            label.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            label.setTextColor(context.getResources().getColor(R.color.gray_99));
        }

        // Replaced on each bind so the click reports the item now bound.
        itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onCollageOperationClick(item);
                }
            }
        });
    }

    public interface ItemListenner {
        void onCollageOperationClick(CollageOperationItem item);
    }
}
