/*
 * Binds side-menu rows for MenuLeftItem entries. convert shows the item's title and icon drawable,
 * and sends taps on the row container to the DelegateListenner as onItemClick with the item and
 * its bound position. The listener is a public field that setDelegateListenner also sets. It is
 * read only when a tap happens, so it may be set after rows are bound.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.MenuLeftItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MenuLeftDelegate implements ItemViewDelegate<DisplaybleItem> {
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner delegateListenner) {
        this.mListenner = delegateListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_left;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof MenuLeftItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem t, final int position) {
        holder.getConvertView().getContext();
        final MenuLeftItem item = (MenuLeftItem) t;

        // get ui
        LinearLayout linearParent = holder.getView(R.id.linearLayoutParent);
        TextView txtItem = holder.getView(R.id.textViewItem);
        ImageView imgItem = holder.getView(R.id.imageViewIcon);

        // load data
        txtItem.setText(item.getTitle());
        // Text and icon are both set on every bind, so a recycled row shows only the current
        // item's values.
        imgItem.setImageResource(item.getIconDrawable());

        // init event Listenername
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mListenner != null ) {
                    // Unlike the other delegates here, this callback takes the item before the
                    // position; a null listener drops the tap.
                    mListenner.onItemClick(item, position);
                }
            }
        });
    }

    public interface DelegateListenner {
        void onItemClick(MenuLeftItem item, int position);
    }
}
