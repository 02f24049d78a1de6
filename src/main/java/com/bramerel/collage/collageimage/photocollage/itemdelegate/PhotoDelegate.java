/*
 * Binds a saved photo into a grid cell. convert loads the file's thumbnail into the square image
 * view, and shows or hides a trash icon from a delegate-wide flag. Taps on the image or the trash
 * icon go to a listener together with the row position. isSelected is shared by every row this
 * delegate binds, so setSelected switches delete mode for the whole list. It updates the most
 * recently bound trash icon at once, and other rows pick up the new state when they are next
 * bound.
 */
package com.bramerel.collage.collageimage.photocollage.itemdelegate;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.classes.GallerySquareImageView;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.PhotoItem;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class PhotoDelegate implements ItemViewDelegate<DisplaybleItem> {

    /**
     * Receives click and delete events; while it is null, taps are ignored.
     */
    public DelegateListenner mListenner;

    Bitmap placeHolder;


    /**
     * A single flag for all rows rather than per item; true means delete mode, with trash icons
     * visible.
     */
    private boolean isSelected = false;
    /**
     * Holds only the trash icon from the latest convert call and is overwritten on every bind.
     */
    private ImageView imageViewTrash;

    public boolean isSelected() {
        return isSelected;
    }

    public void setDelegateListenner(DelegateListenner listenner) {
        this.mListenner = listenner;
    }

    /**
     * Stores the flag and, if any row has been bound, updates that row's icon immediately; other
     * rows follow on their next convert.
     */
    public void setSelected(boolean b) {
        isSelected = b;
        if (imageViewTrash != null) {
            imageViewTrash.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Callback for the two row actions; both receive the position captured at bind time and the
     * bound PhotoItem.
     */
    public interface DelegateListenner {
        void onItemClick(int position, PhotoItem item);

        void onItemDelete(int position, PhotoItem item);
    }

    @Override
    public void convert(ViewHolder holder, DisplaybleItem displayItem, final int position) {
        Context mContext;
        mContext = holder.getConvertView().getContext();
        final PhotoItem photoItem = (PhotoItem) displayItem;
        // The cast requires imageViewItem in item_my_photo to be a GallerySquareImageView.
        ImageView iv = (GallerySquareImageView) holder.getView(R.id.imageViewItem);
        MyImageLoader.loadFileThumbnail(photoItem.getFile(), iv);


        imageViewTrash = holder.getView(R.id.imageViewItemTrash);
        // Visibility is reset from the shared flag on every bind, so a recycled cell does not keep
        // its previous icon state.
        imageViewTrash.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        // The listeners capture this bind's position and photoItem, and they check mListenner at
        // click time, so a listener set after binding still receives clicks.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemClick(position, photoItem);
                }
            }
        });

        imageViewTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListenner != null) {
                    mListenner.onItemDelete(position, photoItem);
                }
            }
        });


    }

    @Override
    public boolean isForViewType(DisplaybleItem item, int position) {
        return item instanceof PhotoItem;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_photo;
    }
}
