/*
 * Stand-in for BannerLayoutManager of the layoutmanagergroup library (com.dingmouren), which is
 * not served by a public registry. Written from its one caller (the drawer header's promo banner):
 * a horizontal list that snaps one page at a time and reports the page that settles, as an index
 * into the real item count.
 */
package com.dingmouren.layoutmanagergroup.banner;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final int realCount;
    private OnSelectedViewListener listener;

    public BannerLayoutManager(Context context, RecyclerView recyclerView, int realCount, int orientation) {
        super(context, orientation == 0 ? HORIZONTAL : VERTICAL, false);
        this.realCount = realCount;
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setOnSelectedViewListener(OnSelectedViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                listener.onSelectedView(view, getPosition(view) % realCount);
            }
        }
    }

    public interface OnSelectedViewListener {
        void onSelectedView(View view, int position);
    }
}
