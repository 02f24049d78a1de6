/*
 * Binds frame rows for FrameItem entries in a multi-type RecyclerView list. convert loads the
 * item's preview thumbnail through MyImageLoader and wires a tap on the row container to the
 * DelegateListenner. The listener lives in a public field, which setDelegateListenner also sets,
 * and it is looked up only when a tap happens.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.FrameItem;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class FrameDelegate implements ItemViewDelegate<DisplaybleItem> {
    public DelegateListenner mListenner;

    public void setDelegateListenner(DelegateListenner delegateListenner) {
        this.mListenner = delegateListenner;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_frame_collage;
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof FrameItem;
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem t, final int position) {
        holder.getConvertView().getContext();
        final FrameItem item = (FrameItem) t;
        // get ui
        RelativeLayout linearParent = holder.getView(R.id.linearLayoutMain);
        ImageView imageview = holder.getView(R.id.ivIcon);
        ProgressBar progressBar=holder.getView(R.id.loading);

        // Runs on every bind, so each reuse of the row requests the thumbnail of the item now
        // bound to it.
        MyImageLoader.loadThumbnail( item.getPreview(), imageview );

        // init event Listenername
        linearParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenner != null) {
                    // Reports the position passed to convert when the row was bound, together with
                    // the FrameItem captured at that time.
                    mListenner.onItemClick(position, item);
                }
            }
        });
    }

    public interface DelegateListenner {
        void onItemClick(int position, FrameItem item);
    }
}
