/*
 * Holds the views of one image category card: a thumbnail, a category title, a bottom divider and
 * the card container. bindImages stores the BirthdayImages model as the title's tag,
 * setCategoryName and loadImage fill the title and the thumbnail, and setRecyclerView keeps a
 * reference to a nested list in a public field.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.RvOnItemClickListener;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;

public class ThumbImageViewHolder extends RecyclerView.ViewHolder {
    public View cardView;
    public TextView categoryName;
    public View bottomLine;

    private ImageView thumbImage;
    public RecyclerView recyclerView;

    public ThumbImageViewHolder(View itemView) {
        super(itemView);
        thumbImage = (ImageView) itemView.findViewById(R.id.thumbImageView);
        categoryName = itemView.findViewById(R.id.tvCategoryName);
        bottomLine = itemView.findViewById(R.id.viewLineBottom);
        cardView = itemView.findViewById(R.id.cardViewParent);
    }

    public void bindImages(BirthdayImages images) {
        categoryName.setTag(images);
    }

    /**
     * Turns URL-encoded spaces back into spaces, so "Happy%20Birthday" shows as "Happy Birthday";
     * other encoded characters stay as they are.
     */
    public void setCategoryName(String categoryName) {
        this.categoryName.setText(categoryName.replace("%20", " "));
    }

    /**
     * Loading goes through MyImageLoader, which shows a placeholder while the image arrives.
     */
    public void loadImage(String imageUrl) {
        MyImageLoader.loadWithPlaceholder(imageUrl, thumbImage);
    }

    /**
     * Only the recycler view is stored; the listener and position arguments are not kept.
     */
    public void setRecyclerView(RecyclerView recyclerView,
                                RvOnItemClickListener rvOnItemClickListener, int position) {
        this.recyclerView = recyclerView;
    }
}
