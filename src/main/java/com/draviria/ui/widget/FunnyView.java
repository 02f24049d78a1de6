/*
 * Shows a horizontal, selectable list of distortion effects. Construction only inflates the layout
 * and wires the close control. initFunnyListView must be called afterwards to fill the list from
 * FunnyConfigMgr and register this view for selection callbacks. After that, a selection forwards
 * the chosen config's distortion type to the OnViewEventListener, and the close control asks it to
 * close the panel.
 */
package com.draviria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.ui.OnViewEventListener;
import com.draviria.ui.R;
import com.draviria.ui.adapter.FunnyAdapter;
import com.draviria.ui.bean.FunnyConfig;
import com.draviria.ui.model.FunnyConfigMgr;

import java.util.ArrayList;
import java.util.List;

public class FunnyView extends FrameLayout implements FunnyAdapter.onFunnyChangeListener, View.OnClickListener {

    private RecyclerView mStickerListView;
    private FunnyAdapter mStickerAdapter;
    private View mViewClosePanel;
    private OnViewEventListener onEventListener;

    private FunnyConfigMgr stickerConfigMgr;

    /**
     * This is the only constructor, so the view must be inflated from XML with attributes.
     */
    public FunnyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    private List<FunnyConfig> getFunnies() {
        List<FunnyConfig> funnies = FunnyConfigMgr.getFunnies();
        return funnies;
    }

    /**
     * The list view gets no layout manager or adapter here, so it stays empty until
     * initFunnyListView runs.
     */
    private void init(AttributeSet attrs, int defStyle) {
        stickerConfigMgr = new FunnyConfigMgr();
        LayoutInflater.from(getContext()).inflate(R.layout.funny_layout, this);
        mStickerListView = (RecyclerView) findViewById(R.id.funny_listView);
        mViewClosePanel = findViewById(R.id.close_funny);
        mViewClosePanel.setOnClickListener(this);
    }

    public void initFunnyListView() {

        // The list scrolls horizontally in normal, non-reversed order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        mStickerListView.setLayoutManager(layoutManager);

        // Entries are copied into a new list, so the adapter holds its own list object rather than
        // the one returned by getFunnies.
        List<FunnyConfig> funnyConfigs = new ArrayList<>();
        funnyConfigs.addAll(getFunnies());
        mStickerAdapter = new FunnyAdapter(getContext(), funnyConfigs);
        mStickerListView.setAdapter(mStickerAdapter);
        // The listener is attached after the adapter is set, so selections only reach
        // onFunnyChanged from this point on.
        mStickerAdapter.setOnFunnyChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.close_funny) {
            // The listener must be set before the close control is tapped, because it is used
            // without a null check.
            onEventListener.onClosePanel();
        }

    }

    @Override
    public void onFunnyChanged(FunnyConfig stickerConfig) {
        // Only the distortion type is forwarded, and the rest of the selected config stays inside
        // this view.
        onEventListener.onDistortionChanged(stickerConfig.getDistortionType());
    }

    public void setOnEventListener(OnViewEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }
}
