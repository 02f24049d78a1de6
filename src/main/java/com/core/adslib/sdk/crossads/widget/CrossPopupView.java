/*
 * Shows one cross-promotion entry as a popup (banner image, round icon, app name, publisher,
 * rating and download count) and routes its clicks. initCrossPopup fills the inflated views from a
 * CrossEntity and binds the action button, banner and icon to setClickAction, which opens the
 * entry's target and then reports a tracking string to the CrossTrackingListenner. Both close
 * controls call the PopupListenner registered with setPopupListenner. Listeners may be set before
 * or after initCrossPopup, because each click reads the listener fields at the moment it happens.
 */
package com.core.adslib.sdk.crossads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossTrackingListenner;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.crossads.PlayStoreUtil;
import com.google.android.adslib.R;

public class CrossPopupView extends FrameLayout {

    private ImageView ivPromotion, ivLogo;
    private ProgressBar prLoadingAds;
    private TextView tvHeadline, tvAdvertiser, tvActionCall, tvActionClose, tvRating, tvDownload;
    private View rlDetailCustom, mCloseAds;
    /**
     * Receives onClose from either close control; while null, tapping close does nothing in this
     * view.
     */
    private PopupListenner listenner;
    /**
     * Receives the click tracking string from setClickAction; while null, clicks open the target
     * without tracking.
     */
    private CrossTrackingListenner mListenner;

    public CrossPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    /**
     * Inflates the layout with this view as parent, so its children become children of this
     * FrameLayout and every lookup below searches that tree.
     */
    private void init(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cross_popup_view, this);
        ivPromotion = view.findViewById(R.id.ivPromotion);
        ivLogo = view.findViewById(R.id.ivLogo);
        prLoadingAds = view.findViewById(R.id.prLoadingAds);
        tvHeadline = view.findViewById(R.id.tvHeadline);
        tvAdvertiser = view.findViewById(R.id.tvAdvertiser);
        tvActionCall = view.findViewById(R.id.tvActionCall);
        tvActionClose = view.findViewById(R.id.tvActionClose);
        rlDetailCustom = view.findViewById(R.id.rlDetailCustom);
        mCloseAds = view.findViewById(R.id.icCloseCross);
        tvRating =  view.findViewById(R.id.tvCrossPopupRating);
        tvDownload =  view.findViewById(R.id.tvCrossPopupDownload);
        tvActionClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) listenner.onClose();
            }
        });
        mCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) listenner.onClose();
            }
        });
    }

    /**
     * Picks the target in order: a link of 3 or more characters wins, else an appId under 3
     * characters falls back to appUrl, else the Play page for appId opens. Example: link "" and
     * appId "com.a.b" opens the Play page; link "" and appId "" opens appUrl. link and appId must
     * be non-null, since length() is called on them.
     */
    private void setClickAction(CrossEntity crossEntity) {
        if (crossEntity == null) return;
        if (crossEntity.link.length() >= 3) {
            PlayStoreUtil.openUrl(getContext(), crossEntity.link);
        } else if (crossEntity.appId.length() < 3) {
            PlayStoreUtil.openUrl(getContext(), crossEntity.appUrl);
        } else {
            PlayStoreUtil.openPlayApp(getContext(), crossEntity.appId);
        }

        if (mListenner != null) {
            // Any exception from the tracking listener is caught here so it cannot escape the
            // click handler; the target is already open by then.
            try {
                // Example: an entity with id 7 reports "CROSS_POPUP_CLICK_7".
                String track = "CROSS_POPUP_CLICK_" + crossEntity.id;
                mListenner.onClickView(track);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initCrossPopup(final CrossEntity crossEntity) {
        // Returns before touching any view when the entity or either image URL is null, leaving
        // the popup in its inflated state.
        if (crossEntity == null || crossEntity.popupUrl == null || crossEntity.iconUrl == null) return;
        try {
            prLoadingAds.setVisibility(GONE);
            CrossUtils.loadImageGlide(getContext(), crossEntity.popupUrl, ivPromotion);
            CrossUtils.loadImageGlideRound(getContext(), crossEntity.iconUrl, ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvHeadline.setText(crossEntity.appName);
        tvAdvertiser.setText(crossEntity.pubName);
        tvRating.setText(crossEntity.ratingCount);
        tvDownload.setText(crossEntity.downloadCount);
        // Uses the same appId length test as setClickAction, so a short appId shows "Visit Site";
        // a long link still overrides which target actually opens.
        if (crossEntity.appId.length() < 3) {
            tvActionCall.setText("Visit Site");
        } else {
            tvActionCall.setText("Install");
        }
        // Calling initCrossPopup again replaces these three listeners, so clicks then act on the
        // newer entity.
        tvActionCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        });

        ivPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        });

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClickAction(crossEntity);
            }
        });
    }

    public void setListenner(CrossTrackingListenner mListenner) {
        this.mListenner = mListenner;
    }

    public interface PopupListenner {
        void onClose();
    }

    public void setPopupListenner(PopupListenner listenner) {
        this.listenner = listenner;
    }
}
