/*
 * Shows a circle-cropped icon for the first entity of a list and opens that app on click; the icon
 * fills the view and is built in code rather than inflated. Unlike the card views, it reports
 * clicks only and never a display event. The listener is read at click time, so it can be set
 * before or after initCrossIcon.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.adslib.sdk.crossads.CrossConst;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.crossads.PlayStoreUtil;

import java.util.ArrayList;

/**
 * A small icon promoting the first app of the list; hidden while the list is null or empty.
 */
public class CrossIconView extends FrameLayout {
    private ImageView ivIcon;
    private CrossTrackingListenner mListenner;

    public CrossIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initCrossIcon(ArrayList<CrossEntity> crossEntities) {
        // A null first element also hides the view, rather than failing on its fields.
        if (crossEntities == null || crossEntities.isEmpty() || crossEntities.get(0) == null) {
            setVisibility(GONE);
            return;
        }
        final CrossEntity crossEntity = crossEntities.get(0);
        // Visibility is set back explicitly, so a view hidden by an earlier empty list shows
        // again.
        setVisibility(VISIBLE);
        CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, ivIcon);
        ivIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreUtil.openCross(getContext(), crossEntity);
                if (mListenner != null) {
                    mListenner.onClickView(CrossConst.CrossTracking.CROSS_ICON + CrossConst.CrossState.CLICK + crossEntity.id);
                }
            }
        });
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }
}
