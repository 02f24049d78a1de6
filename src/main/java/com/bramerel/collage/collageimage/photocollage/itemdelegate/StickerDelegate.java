/*
 * Binds a sticker category as a selectable tab. convert loads the category image with a
 * placeholder, shows the category name, and hides the icon when the item says to. It then styles
 * the row as selected or unselected from the item's own flag. Taps on the row go to an optional
 * listener with the position and item. Unlike PhotoDelegate, selection is read per item from
 * StickerItem, so the selected look changes only when items are updated and the rows are bound
 * again.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.StickerItem;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class StickerDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * Null until setDelegateListenner is called; it is checked at click time, so taps are ignored
     * while it is null.
     */
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner listenner) {
        this.mListenner = listenner;
    }

    public interface DelegateListenner {
        void onItemClick(int position, StickerItem stickerItem);
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, final int position) {
        Context mContext;
        mContext = holder.getConvertView().getContext();
        final StickerItem item = (StickerItem) displayItem;
        LinearLayout linearLayoutMain = holder.getView(R.id.linearLayoutMain);
        ImageView ivPreview = holder.getView(R.id.ivPreview);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        View mViewTab = holder.getView(R.id.mViewTab);

        MyImageLoader.loadWithPlaceholder(item.getCategoryImage(), ivPreview);
        tvTitle.setText(item.getCategoryName());
        // GONE removes the preview's space, so rows without an icon show only the title.
        ivPreview.setVisibility(item.isShowIcon() ? View.VISIBLE : View.GONE);
        // Both branches set the same white background and differ in title colour and in mViewTab.
        // mViewTab is shown in tab_color when selected and made INVISIBLE otherwise, so it still
        // takes space and the row height does not shift.
        if (item.isSelected()) {
            linearLayoutMain.setBackgroundColor(mContext.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.tab_color));
            mViewTab.setBackgroundColor(mContext.getResources().getColor(R.color.tab_color));
            mViewTab.setVisibility(View.VISIBLE);
        } else {
            linearLayoutMain.setBackgroundColor(mContext.getResources().getColor(R.color.white_ff));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
            mViewTab.setVisibility(View.INVISIBLE);
        }
        // A new listener replaces the old one on each bind, capturing this bind's position and
        // item.
        linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        // Chosen purely by item type; position is unused.
        return item instanceof StickerItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_sticker;
    }
}
