/*
 * Backs a menu list in which each DisplaybleItem is drawn by one of five registered delegates: two
 * line delegates, a regular item delegate, a header and a pro item delegate. Each of the three
 * clickable delegates gets an anonymous callback that forwards to the single public listener
 * field. The field is read at click time, so the listener can be set after construction, and
 * clicks are dropped while it is null.
 */
package com.bramerel.collage.collageimage.photocollage.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.MenuLeftItem;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineBigDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineSmallDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.MenuHeaderDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.MenuLeftDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.MenuLeftProDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MenuLeftAdapter extends MultiItemTypeAdapter<DisplaybleItem> {

    /**
     * onItemClick receives taps from both regular and pro menu rows. onItemPremiumClick receives
     * the premium taps reported by header rows.
     */
    public interface AdapterListenner{
        void onItemClick(MenuLeftItem item, int position);
        void onItemPremiumClick();
    }

    public AdapterListenner listener;

    public void setListener(AdapterListenner listener) {
        this.listener = listener;
    }

    public MenuLeftAdapter(Context context, List<DisplaybleItem> itemList) {
        super(context, itemList);

        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        MenuLeftDelegate menuLeftDelegate = new MenuLeftDelegate();
        menuLeftDelegate.setDelegateListenner(new MenuLeftDelegate.DelegateListenner() {
            @Override
            public void onItemClick(MenuLeftItem item, int position) {
                if(listener != null){
                    listener.onItemClick(item,position);
                }
            }
        });
        addItemViewDelegate(menuLeftDelegate);

        MenuHeaderDelegate headerDelegate = new MenuHeaderDelegate();
        headerDelegate.setDelegateListenner(new MenuHeaderDelegate.DelegateListenner() {
            @Override
            public void onItemPremiumClick() {
                if(listener != null){
                    listener.onItemPremiumClick();
                }
            }
        });
        addItemViewDelegate(headerDelegate);

        // Pro rows forward to the same onItemClick as regular rows, so a listener can only tell
        // them apart by inspecting the MenuLeftItem it receives.
        MenuLeftProDelegate delegate = new MenuLeftProDelegate();
        delegate.setDelegateListenner(new MenuLeftProDelegate.DelegateListenner() {
            @Override
            public void onItemClick(MenuLeftItem item, int position) {
                if(listener != null){
                    listener.onItemClick(item,position);
                }
            }
        });
        addItemViewDelegate(delegate);

    }
}
