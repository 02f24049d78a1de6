/*
 * Binds home-screen entries for HomeItem in a multi-type RecyclerView list. convert fills in the
 * row's name and static image. It then picks a background selector drawable by matching the item's
 * type string against a fixed set of names. Taps on the row container go to the DelegateListenner
 * as onItemHomeClick, with the bound position and item.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.HomeItem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HomeDelegate implements ItemViewDelegate<DisplaybleItem> {
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner delegateListenner) {
        this.mListenner = delegateListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_new;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof HomeItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem t, final int position) {
        holder.getConvertView().getContext();
        final HomeItem item = (HomeItem) t;

        // get ui
        ImageView imageViewItem = holder.getView(R.id.imageViewItem);
        TextView textViewItem = holder.getView(R.id.textViewItem);
        LinearLayout linearLayout = holder.getView(R.id.viewItemParent);

        // load data
        textViewItem.setText(item.getName());
        imageViewItem.setImageResource(item.getImageStatic());

        // getType must not return null, because contentEquals is called on it and would throw.
        // Matching is exact and case-sensitive: "Collage_frame" picks the frame selector, while
        // "collage_frame" matches no branch.
        String type = item.getType();
        // At most one branch runs. A type matching none of the seven names sets no background, so
        // the row shows whatever background its layout or an earlier binding of the reused view
        // left.
        if( type.contentEquals("Collage_template_grid") ) {
            linearLayout.setBackgroundResource(R.drawable.btn_home_collage_selector);
        }
        else if( type.contentEquals("Collage_template_shape") ) {
            linearLayout.setBackgroundResource(R.drawable.btn_home_shape_selector);
        }
        else if( type.contentEquals("Collage_frame") ) {
            linearLayout.setBackgroundResource(R.drawable.btn_home_frame_selector);
        }
        else if( type.contentEquals("Collage_camera") ) {
            linearLayout.setBackgroundResource(R.drawable.btn_home_camera_selector);
        }
        else if( type.contentEquals("Collage_ads") ) {
            linearLayout.setBackgroundResource(R.drawable.btn_home_ads_selector);
        }
        else if( type.contentEquals("Collage_pro_version") ) {
            linearLayout.setBackgroundResource(R.drawable.btn_home_proversion_selector);
        }
        else if( type.contentEquals("Collage_live_photo") ) {
            linearLayout.setBackgroundResource(R.drawable.btn_home_livephoto_selector);
        }

        // init event Listenername
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means the tap is dropped; the listener is looked up when the tap
                // happens.
                if( mListenner != null ) {
                    mListenner.onItemHomeClick( position, item );
                }
            }
        });
    }

    public interface DelegateListenner {
        void onItemHomeClick(int position, HomeItem item);
    }
}
