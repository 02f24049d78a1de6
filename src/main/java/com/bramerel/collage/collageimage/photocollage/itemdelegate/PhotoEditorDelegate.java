/*
 * Supplies a list row for PhotoEditorItem entries, inflated from item_photo_editor, whose only
 * behaviour is a button that opens MyGalleryActivity. The context comes from the row's own view,
 * so the activity is started from whatever context inflated the list. Each bind replaces the
 * button's click listener.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.PhotoEditorItem;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PhotoEditorDelegate implements ItemViewDelegate<DisplaybleItem> {
    @Override
    public void convert(ViewHolder holder, DisplaybleItem item, final int position) {
        Button bGotoMain = holder.getView(R.id.buttonPhotoEdit);
        // mContext is never reassigned, which makes it effectively final and lets the anonymous
        // listener capture it.
        Context mContext = holder.getConvertView().getContext();
        bGotoMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyGalleryActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        // Matches by type alone; position is ignored.
        return item instanceof PhotoEditorItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_photo_editor;
    }
}
