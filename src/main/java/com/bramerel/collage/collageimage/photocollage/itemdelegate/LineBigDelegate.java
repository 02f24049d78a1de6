/*
 * Supplies the layout for LineBigItem entries in a multi-type RecyclerView list. The row has no
 * per-item data, so convert leaves the inflated view exactly as the layout defines it and
 * registers no click handling.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.LineBigItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class LineBigDelegate implements ItemViewDelegate<DisplaybleItem> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_line_big;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof LineBigItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem t, int position) {

    }
}
