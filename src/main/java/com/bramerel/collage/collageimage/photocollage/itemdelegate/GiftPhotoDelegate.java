/*
 * Binds GiftPhotoItem rows in a multi-type RecyclerView list. convert shows the item's name in a
 * text view and copies the item's selected flag onto that view's selected state. Taps on the text
 * go to the DelegateListenner with the bound position and item.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.GiftPhotoItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GiftPhotoDelegate implements ItemViewDelegate<DisplaybleItem> {
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner delegateListenner) {
        this.mListenner = delegateListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_gift_photo;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof GiftPhotoItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem t, final int position) {
        holder.getConvertView().getContext();
        final GiftPhotoItem item = (GiftPhotoItem) t;

        // get ui
        TextView textViewItem = holder.getView(R.id.textViewItem);

        // load data
        textViewItem.setText(item.getName());
        // Set on every bind, true or false, so a reused row drops the selected look of its
        // previous item.
        textViewItem.setSelected(item.isSelected());

        // init event Listenername
        textViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is ignored; the field is read at click time, not at
                // bind time.
                if(mListenner != null) {
                    mListenner.onItemClick(position, item);
                }
            }
        });
    }

    public interface DelegateListenner {
        void onItemClick(int position, GiftPhotoItem item);
    }
}
