/*
 * Binds the pro-version row of the side menu for MenuLeftProItem entries. Instead of passing the
 * pro item on, convert wraps its type in a new MenuLeftItem and reports that on tap. Listeners
 * therefore receive the same item type as for taps on ordinary MenuLeftDelegate rows.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.MenuLeftItem;
import com.bramerel.collage.collageimage.photocollage.item.MenuLeftProItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class MenuLeftProDelegate implements ItemViewDelegate<DisplaybleItem> {
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner delegateListenner) {
        this.mListenner = delegateListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_menu_left_proversion;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof MenuLeftProItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem t, final int position) {
        holder.getConvertView().getContext();
        final MenuLeftProItem item = (MenuLeftProItem) t;

        // get ui
        LinearLayout linearParent = holder.getView(R.id.linearLayoutParent);
        TextView txtItem = holder.getView(R.id.textViewItem);

        // select data
        MenuLeftItem menuLeftItem = new MenuLeftItem( "Pro", 0, item.getType() );

        // init event Listenername
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( mListenner != null ) {
                    // Sends the wrapped MenuLeftItem, not the MenuLeftProItem, with the position
                    // captured at bind time; a null listener drops the tap.
                    mListenner.onItemClick(menuLeftItem, position);
                }
            }
        });
    }

    public interface DelegateListenner {
        void onItemClick(MenuLeftItem item, int position);
    }
}
