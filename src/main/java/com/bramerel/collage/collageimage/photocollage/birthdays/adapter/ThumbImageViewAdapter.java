/*
 * Shows a row of image categories and drives a second RecyclerView with the images of the chosen
 * category. The constructor fills that second view with the first category's images. Tapping a
 * category stores its position as selectedPosition and gives the holder's recycler view a new
 * ThumbSubImageViewAdapter for that category. It then calls notifyDataSetChanged, so every row
 * rebinds and only the selected one gets the highlight colour and visible underline. The click
 * listener passed in is handed on to each sub-image adapter.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.birthdays.viewholder.ThumbImageViewHolder;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;

public class ThumbImageViewAdapter extends RecyclerView.Adapter<ThumbImageViewHolder> {

    ArrayList<BirthdayImages> images;
    RecyclerView recyclerView;
    RvOnItemClickListener itemClickListener;
    /**
     * Starts at 0 to match the constructor, which shows category 0's images first.
     */
    private int selectedPosition = 0;

    public ThumbImageViewAdapter(ArrayList<BirthdayImages> images, RecyclerView recyclerView, RvOnItemClickListener itemClickListener) {
        this.images = images;
        this.recyclerView = recyclerView;
        this.itemClickListener = itemClickListener;

        // A null or empty category list leaves the second view without an adapter.
        if (images != null && images.size() > 0)
            recyclerView.setAdapter(new ThumbSubImageViewAdapter(this.images.get(0).getImages(), itemClickListener));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(final ThumbImageViewHolder holder, final int position) {
        final BirthdayImages birthdayImages = images.get(position);
        holder.bindImages(birthdayImages);
        holder.setCategoryName(birthdayImages.getName());
        holder.loadImage(birthdayImages.getDefaultImage());
        holder.setRecyclerView(recyclerView, itemClickListener, position);


        // Only the row at selectedPosition is highlighted. The other rows get the grey colour and
        // keep their underline's space by using INVISIBLE rather than GONE.
        if (selectedPosition == position) {
            holder.categoryName.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.tab_color));
            holder.bottomLine.setVisibility(View.VISIBLE);

        } else {
            holder.categoryName.setTextColor(MyApplication.getAppContext().getResources().getColor(R.color.gray_aa));
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row rebinds after notifyDataSetChanged, so each listener captures a
                // current position when it is recreated.
                selectedPosition = position;
                MyUtils.trackEvent("BirthdayActivity", "BDAY_CARDS_CATEGORY");
                holder.recyclerView.setAdapter(new ThumbSubImageViewAdapter(birthdayImages.getImages(), itemClickListener));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ThumbImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_image_item, parent, false);

        return new ThumbImageViewHolder(itemView);
    }
}
