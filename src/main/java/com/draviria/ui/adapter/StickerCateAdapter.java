/*
 * Shows a list of sticker categories as selectable rows in a RecyclerView and reports the tapped
 * one to a listener. onCreateViewHolder inflates a row and keeps its name text, underline view and
 * clickable root in a FilterHolder. onBindViewHolder takes the category at a position and styles
 * it as selected or not by comparing that position with the shared selected index. A tap moves
 * that index, asks RecyclerView to rebind the old and new rows, then calls the listener, so a
 * listener must be set before any row is tapped.
 */
package com.draviria.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draviria.ui.R;
import com.draviria.ui.bean.StickerCateConfig;

import java.util.List;

public class StickerCateAdapter extends RecyclerView.Adapter<StickerCateAdapter.FilterHolder> {
    public interface onCateChangeListener {
        void onCateChanged(int pos, StickerCateConfig filter);
    }

    protected Context context;
    private List<StickerCateConfig> filters;
    private onCateChangeListener onChangeListener;
    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted before
     * any tap.
     */
    private int selected = 0;

    public StickerCateAdapter(Context context, List<StickerCateConfig> filters) {
        this.filters = filters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows instead of failing.
        return filters == null ? 0 : filters.size();
    }

    public List<StickerCateConfig> getStickerCates() {
        return filters;
    }

    protected void onFilterChanged(int selectedFilter) {
        this.onChangeListener.onCateChanged(selectedFilter, filters.get(selectedFilter));
    }

    public void setOnCateChangeListener(onCateChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setStickerCates(List<StickerCateConfig> filters) {
        this.filters = filters;
    }

    /**
     * The click handler uses the position captured when the row was bound, and tapping the row
     * that is already selected does nothing. Example: with row 2 selected, tapping row 5 sets
     * selected to 5, rebinds rows 2 and 5 so the underline and white text move, then reports 5 and
     * its category to the listener.
     */
    protected void onBindViewHolder(final FilterHolder caoFilterHolder, final int position, String str, int i) {
        caoFilterHolder.filterName.setText(str);
        if (position == selected) {
            caoFilterHolder.lineImage.setVisibility(View.VISIBLE);
            caoFilterHolder.filterName.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            caoFilterHolder.lineImage.setVisibility(View.INVISIBLE);
            caoFilterHolder.filterName.setTextColor(context.getResources().getColor(R.color.white_d4));
        }
        caoFilterHolder.filterRoot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (selected == position) {
                    return;
                }
                int selected1 = selected;
                selected = position;
                notifyItemChanged(selected1);
                notifyItemChanged(position);
                onFilterChanged(position);
            }
        });
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sticker_cate_layout, viewGroup, false);
        FilterHolder filterHolder = new FilterHolder(inflate);
        filterHolder.lineImage = inflate.findViewById(R.id.view_line_item);
        filterHolder.filterName = (TextView) inflate.findViewById(R.id.category_filter_item);
        filterHolder.filterRoot = inflate.findViewById(R.id.filter_root);

        return filterHolder;
    }

    public void onBindViewHolder(FilterHolder caoFilterHolder, int i) {
        StickerCateConfig filter = filters.get(i);
        int color = context.getResources().getColor(R.color.filter_color_grey_light);
        onBindViewHolder(caoFilterHolder, i, filter.getName(), color);
    }

    class FilterHolder extends RecyclerView.ViewHolder {
        View lineImage;
        TextView filterName;
        View filterRoot;

        public FilterHolder(View view) {
            super(view);
        }
    }
}
