/*
 * Row binder for the multi-type adapter that claims every AdsBannerItem and inflates
 * item_ads_banner for it. The adapter asks isForViewType to choose this delegate, inflates the
 * layout id returned here, then calls convert with the holder.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.AdsBannerItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class AdsBannerDelegate implements ItemViewDelegate<DisplaybleItem> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_ads_banner;
    }

    /**
     * Position is ignored; only the item's class matters.
     */
    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof AdsBannerItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem item, int position) {
        Context context = holder.getConvertView().getContext();
        AdsBannerItem bannerItem = (AdsBannerItem) item;
        AdView adView = holder.getView(R.id.adView);
    }
}
