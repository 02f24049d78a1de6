/*
 * Builds the home list from eight delegates: two line delegates, clickable home items, a banner
 * ad, a photo editor entry, two native ad layouts and a right margin. Only the home delegate is
 * given a callback. It forwards the position and HomeItem to the listener, and does nothing while
 * no listener is set.
 */
package com.bramerel.collage.collageimage.photocollage.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.HomeItem;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.AdsBannerDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.HomeDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineBigDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineSmallDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.MarginRightDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.NativeAppInstallAdDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.NativeContentAdDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.PhotoEditorDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyHomeAdapter extends MultiItemTypeAdapter<DisplaybleItem> {

    public interface AdapterListenner{
        void onItemHomeClick(int position, HomeItem item);
    }

    public AdapterListenner listener;

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    public MyHomeAdapter(Context context, List<DisplaybleItem> itemList) {
        super(context, itemList);

        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        HomeDelegate homeDelegate = new HomeDelegate();
        homeDelegate.setDelegateListenner(new HomeDelegate.DelegateListenner() {
            @Override
            public void onItemHomeClick(int position, HomeItem item) {
                if(listener != null){
                    listener.onItemHomeClick(position, item);
                }
            }
        });
        addItemViewDelegate(homeDelegate);

        // These delegates are registered without callbacks, so taps on banner, photo editor and
        // native ad rows are never reported through AdapterListenner.
        addItemViewDelegate(new AdsBannerDelegate());
        addItemViewDelegate(new PhotoEditorDelegate());
        addItemViewDelegate(new NativeAppInstallAdDelegate());
        addItemViewDelegate(new NativeContentAdDelegate());

        // The margin delegate is registered last and, like the ad delegates above, has no
        // callback, so its rows report nothing to the listener.
        addItemViewDelegate(new MarginRightDelegate());
    }
}
