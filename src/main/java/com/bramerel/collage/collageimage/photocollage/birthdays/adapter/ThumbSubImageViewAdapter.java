/*
 * Binds each URL of a list, held by reference, to a recycled holder that shows the URL's image and
 * reports taps to one shared listener. Changes to the list need a notify call before they show.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.viewholder.ThumbSubImageViewHolder;

import java.util.ArrayList;

/**
 * The thumbnails of one category; a tap hands the thumbnail's URL to the listener.
 */
public class ThumbSubImageViewAdapter extends RecyclerView.Adapter<ThumbSubImageViewHolder> {

    ArrayList<String> urls;
    RvOnItemClickListener itemClickListener;

    public ThumbSubImageViewAdapter(ArrayList<String> urls, RvOnItemClickListener itemClickListener) {
        this.urls = urls;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(ThumbSubImageViewHolder holder, int position) {
        String url = urls.get(position);
        holder.bindUrl(url);
        holder.loadImage(url);
        // The listener is set on every bind, because a recycled holder may have been bound to
        // another position before.
        holder.setItemClickListener(itemClickListener);
    }

    @Override
    public ThumbSubImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_thumb_sub_image_item, parent, false);
        return new ThumbSubImageViewHolder(itemView);
    }
}
