/*
 * Backs a grid of local images in which each row shows a thumbnail and, in multi-select mode, a
 * selection marker. Items are CustomGallery entries holding a file path and a selected flag.
 * setItems copies them into the adapter's own list, and getView loads each thumbnail through
 * MyImageLoader. toggleSelection flips a flag and updates the marker on the tapped row, and
 * getSelectedItems then collects the flagged entries in list order.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view;

import android.app.Service;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    /**
     * Raw list, but every element is cast to CustomGallery on read, so only those may be added.
     */
    private ArrayList items = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean multiSelectEnabled;

    public GalleryAdapter(Context with) {
        inflater = (LayoutInflater) with.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

        initialize();
    }

    /**
     * Copies into the existing list rather than keeping the caller's reference. A null argument
     * throws inside the try after the clear, which leaves the adapter empty; the grid is refreshed
     * either way.
     */
    public void setItems(ArrayList items) {
        try {
            this.items.clear();
            this.items.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void initialize() {

    }

    /**
     * Returns a new list. For example, with items A, B and C and only C flagged, the result is
     * [C].
     */
    public ArrayList getSelectedItems() {
        ArrayList dataT = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (((CustomGallery) items.get(i)).selected) {
                dataT.add(items.get(i));
            }
        }
        return dataT;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CustomGallery getItem(int position) {
        return (CustomGallery) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Marker visibility is decided only here, when the row is inflated. Recycled rows
            // therefore keep the mode that was active when they were created, so
            // setMultiSelectEnabled must run before rows exist.
            convertView = inflater.inflate(R.layout.item_gallery, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_queue);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.img_queue_multi_selected );

            if (multiSelectEnabled) {
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            MyImageLoader.displayImage("file://" + getItem(position).path, holder.imageView);

            if(multiSelectEnabled){
                holder.selectedView.setSelected(((CustomGallery) items.get(position)).selected);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView imageView;
        ImageView selectedView;
    }

    public static class CustomGallery {
        public String path;
        public boolean selected = false;
    }

    /**
     * view must be a row returned by getView, because its tag holds the ViewHolder whose marker is
     * updated. Changing only the flag would leave the visible row stale until the next rebind.
     */
    public void toggleSelection(View view, int position) {

        if (getItem(position).selected) {
            getItem(position).selected = false;
        } else {
            getItem(position).selected = true;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.selectedView.setSelected(getItem(position).selected);
    }

    public boolean isSelected(int position){
        return getItem(position).selected;
    }

    public void setMultiSelectEnabled(boolean enabled) {
        this.multiSelectEnabled = enabled;
    }
    


}
