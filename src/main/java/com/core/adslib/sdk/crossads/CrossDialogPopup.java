/*
 * Shows a cross-promotion popup in a title-less dialog whose content is a CrossPopupView, and
 * reports display and close events to an optional tracking listener. The entity from initCrossData
 * both fills the view and builds the tracking codes. setListenner hands the same listener to the
 * view, so the view's own events reach it too.
 */
package com.core.adslib.sdk.crossads;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.core.adslib.sdk.crossads.widget.CrossPopupView;

/**
 * Popup dialog around a CrossPopupView. It shows only once initCrossData has supplied an entity.
 */
public class CrossDialogPopup {
    private Dialog mDialog;
    private CrossPopupView crossPopupView;
    private CrossTrackingListenner mListenner;
    private CrossEntity mCrossEntity;

    public CrossDialogPopup(Activity mContext) {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        crossPopupView = new CrossPopupView(mContext, null);
        mDialog.setContentView(crossPopupView);
        crossPopupView.setPopupListenner(new CrossPopupView.PopupListenner() {
            @Override
            public void onClose() {
                mDialog.dismiss();
                // The close code joins CROSS_POPUP, CLOSE and the entity id; without an entity, no
                // close is reported.
                if (mListenner != null && mCrossEntity != null) {
                    mListenner.onCloseView(CrossConst.CrossTracking.CROSS_POPUP + CrossConst.CrossState.CLOSE + mCrossEntity.id);
                }
            }
        });
    }

    public void initCrossData(CrossEntity crossEntity) {
        if (crossEntity == null) return;
        this.mCrossEntity = crossEntity;
        crossPopupView.initCrossPopup(crossEntity);
    }

    public void setListenner(CrossTrackingListenner listenner) {
        this.mListenner = listenner;
        crossPopupView.setListenner(listenner);
    }

    public void showDialog() {
        if (mCrossEntity == null) return;
        // Any exception from showing is caught and printed, and the display event is then not
        // reported.
        try {
            mDialog.show();
            if (mListenner != null) {
                mListenner.onDisplayView(CrossConst.CrossTracking.CROSS_POPUP + CrossConst.CrossState.DISPLAY + mCrossEntity.id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
