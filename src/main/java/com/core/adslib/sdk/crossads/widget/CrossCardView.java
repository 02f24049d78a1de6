/*
 * Inflates a shared card layout into itself and fills it from a CrossEntity through bind, which
 * subclasses call with their own tracking placement and a flag for the large image. Binding makes
 * the card visible, loads the images with Glide, sets the texts and the click action, and reports
 * a display event. The tracking listener must be set before bind, because the display event is
 * sent during binding.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.adslib.sdk.crossads.CrossConst;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.crossads.PlayStoreUtil;
import com.google.android.adslib.R;

/**
 * The card shared by the banner, native, exit and more-apps cross views: image, icon, name,
 * publisher, ad tag and action. It stays collapsed until an entity is bound.
 */
public abstract class CrossCardView extends FrameLayout {
    private View layoutCrossCard;
    private ImageView ivCrossImage, ivCrossIcon;
    private TextView tvCrossName, tvCrossPub, tvCrossTag, tvCrossAction;
    protected CrossTrackingListenner mListenner;

    public CrossCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout directly to the card, which is why
        // the child ids can be looked up in it.
        View view = LayoutInflater.from(context).inflate(R.layout.cross_card_view, this);
        layoutCrossCard = view.findViewById(R.id.layoutCrossCard);
        ivCrossImage = view.findViewById(R.id.ivCrossImage);
        ivCrossIcon = view.findViewById(R.id.ivCrossIcon);
        tvCrossName = view.findViewById(R.id.tvCrossName);
        tvCrossPub = view.findViewById(R.id.tvCrossPub);
        tvCrossTag = view.findViewById(R.id.tvCrossTag);
        tvCrossAction = view.findViewById(R.id.tvCrossAction);
    }

    /**
     * placement is one of CrossConst.CrossTracking; a null entity leaves the card as it is.
     */
    protected void bind(final CrossEntity crossEntity, final String placement, boolean withImage) {
        if (crossEntity == null) return;
        layoutCrossCard.setVisibility(VISIBLE);
        ivCrossImage.setVisibility(withImage ? VISIBLE : GONE);
        // Image loading errors are caught, so the texts and click handling are still set.
        try {
            if (withImage) CrossUtils.loadImageGlide(getContext(), crossEntity.nativeUrl, ivCrossImage);
            CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, ivCrossIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCrossName.setText(crossEntity.appName);
        tvCrossPub.setText(crossEntity.pubName);
        // An appId of 3 or more characters shows Install, otherwise Visit Site; openCross still
        // prefers a link of 3 or more characters over either.
        tvCrossAction.setText(crossEntity.appId == null || crossEntity.appId.length() < 3 ? "Visit Site" : "Install");
        layoutCrossCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the target first and then reports the placement plus CLICK plus
                // the entity id.
                PlayStoreUtil.openCross(getContext(), crossEntity);
                if (mListenner != null) {
                    mListenner.onClickView(placement + CrossConst.CrossState.CLICK + crossEntity.id);
                }
            }
        });
        // Display is reported once per bind call, not when the card actually appears on screen.
        if (mListenner != null) {
            mListenner.onDisplayView(placement + CrossConst.CrossState.DISPLAY + crossEntity.id);
        }
    }

    protected void setTagVisible(boolean isShow) {
        tvCrossTag.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
    }
}
