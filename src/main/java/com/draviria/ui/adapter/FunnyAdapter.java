/*
 * RecyclerView adapter that shows a list of FunnyConfig entries as thumbnails with name labels and
 * keeps one selected position. Binding loads each thumbnail from the assets folder, falling back
 * to a bundled drawable, and picks a label color from the entry's name. A row click or
 * setSelectedItem moves the selection, rebinds the old and new rows, and passes the chosen entry
 * to the registered listener. The listener must be set before any selection change, because
 * onFunnyChanged calls it without a null check.
 */
package com.draviria.ui.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.draviria.ui.R;
import com.draviria.ui.bean.FunnyConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FunnyAdapter extends RecyclerView.Adapter<FunnyAdapter.FilterHolder> {


    private List<FunnyConfig> filters;
    private onFunnyChangeListener onFilterChangeListener;
    /**
     * Starts at 0, so the first row is drawn as selected before any click, without the listener
     * being called.
     */
    private int selected = 0;
    protected Context context;

    public FunnyAdapter(Context context, List<FunnyConfig> filters) {
        this.filters = filters;
        this.context = context;
    }

    /**
     * Returns null when the asset cannot be opened (the IOException is caught) or when
     * BitmapFactory cannot decode the stream; onBindViewHolder falls back to a drawable in that
     * case.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }

    public List<FunnyConfig> getFunnies() {
        return filters;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    protected void onFunnyChanged(int position) {
        onFilterChangeListener.onFunnyChanged(filters.get(position));
    }

    public void setFunnies(List<FunnyConfig> filters) {
        this.filters = filters;
    }

    public void setOnFunnyChangeListener(onFunnyChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    /**
     * 设置选项对的效果按钮。
     *
     * @param position 位置
     */
    public void setSelectedItem(int position) {
        // Unlike a row click, this does not return early when the position is unchanged, so the
        // listener fires even when re-selecting. Example: selected is 2 and setSelectedItem(5) is
        // called, so rows 2 and 5 rebind and the listener gets filters.get(5).
        int old = selected;
        selected = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
        onFunnyChanged(selected);
    }

    protected void onBindViewHolder(final FilterHolder holder, final int position, Bitmap image, String name, int color) {
        holder.thumbImage.setImageBitmap(image);
        holder.filterName.setText(name);
        // The same color tints the selection overlay below, at 70% alpha.
        holder.filterName.setBackgroundColor(color);

        if (position == selected) {
            holder.thumbSelected.setVisibility(View.VISIBLE);
            holder.thumbSelected_bg.setBackgroundColor(color);
            holder.thumbSelected_bg.setAlpha(0.7f);
        } else {
            holder.thumbSelected.setVisibility(View.GONE);
        }

        // The handler keeps the position from bind time; comparing it with selected turns a click
        // on the already selected row into a no-op.
        holder.filterRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selected == position) {
                    return;
                }
                int old = selected;
                selected = position;
                notifyItemChanged(old);
                notifyItemChanged(position);
                onFunnyChanged(position);
            }
        });
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_funny_layout, parent, false);
        FilterHolder holder = new FilterHolder(itemView);
        // The holder's view fields are filled here, once per created view, and reused on every
        // later bind.
        holder.thumbImage = itemView.findViewById(R.id.filter_thumb_image);
        holder.filterName = itemView.findViewById(R.id.filter_thumb_name);
        holder.filterRoot = itemView.findViewById(R.id.filter_root);
        holder.thumbSelected = itemView.findViewById(R.id.filter_thumb_selected);
        holder.thumbSelected_bg = itemView.findViewById(R.id.filter_thumb_selected_bg);
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        FunnyConfig funny = filters.get(position);
        Bitmap bitmap;

        int color;
        // The entry named "noFunny" gets the light grey label; every other entry gets dark brown.
        if (funny.getName().equals("noFunny")) {
            color = context.getResources().getColor(R.color.filter_color_grey_light);
        } else {
            color = context.getResources().getColor(R.color.filter_color_brown_dark);
        }
        // Builds a path such as "funny/x.jpg" for an entry whose dir is "x".
        bitmap = getImageFromAssetsFile("funny" + File.separator + funny.getDir() + ".jpg");
        if (bitmap == null) {
            bitmap = ImageUtils.getBitmap(R.drawable.filter_thumb_original);
        }
        onBindViewHolder(holder, position, bitmap, funny.getName(), color);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView filterName;
        FrameLayout filterRoot;
        FrameLayout thumbSelected;
        View thumbSelected_bg;

        public FilterHolder(View itemView) {
            super(itemView);
        }
    }

    public interface onFunnyChangeListener {
        void onFunnyChanged(FunnyConfig funnyConfig);
    }
}
