/*
 * Demo home screen that renders cross-promotion placements from a CrossRespose: a native card, a
 * banner, an icon strip, an exit dialog, a popup dialog and a button that opens the full list.
 * onCreate first fills the views from the locally stored config, seeding defaults when none or no
 * adsdata is stored. It then calls CrossUtils.getConfig and fills again with the fetched response
 * on success. fillCrossData indexes entities by id and looks up each placement's id in that map,
 * leaving a view hidden when its id is missing, and every view reports clicks, displays and closes
 * to one logging listener.
 */
package com.core.adslib.sdk.crossads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.adslib.sdk.crossads.widget.CrossBannerView;
import com.core.adslib.sdk.crossads.widget.CrossIconView;
import com.core.adslib.sdk.crossads.widget.CrossNativeView;
import com.google.android.adslib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCrossHomeTest extends AppCompatActivity {

    private CrossNativeView crossNativeView;
    private CrossBannerView crossBannerView;
    private CrossIconView crossIconView;
    private Button mButtonCrossMore;
    private CrossDialogPopup crossDialogPopup;
    private CrossDialogExitUtils dialogExitUtils;
    /**
     * Rebuilt on every fillCrossData call, so a fetched response replaces the stored one in the
     * lookup.
     */
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();
    @Override
    public void onBackPressed() {
        // Back opens the exit dialog, whose Exit button finishes the activity; super.onBackPressed
        // is reached only if the dialog helper does not exist.
        if (dialogExitUtils != null) {
            dialogExitUtils.showDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home);
        // Views must exist before any fillCrossData call, since that method only touches non-null
        // views.
        initCrossView();
        // Defaults are seeded when nothing is stored or the stored response has no adsdata list.
        if (CrossUtils.getDataInfo(this) == null || (CrossUtils.getDataInfo(this) != null && CrossUtils.getDataInfo(this).adsdata == null)) {
            CrossUtils.setDataDefault(this);
        }
        // Stored data is shown immediately so placements appear before the network call returns.
        if (CrossUtils.getDataInfo(this) != null
                && CrossUtils.getDataInfo(this).adsdata != null
                && CrossUtils.getDataInfo(this).adsdata.size() > 0) {
            fillCrossData(CrossUtils.getDataInfo(this));
        }

        // A fetched response fills the views again over the stored data; an error leaves the
        // stored data on screen.
        CrossUtils.getConfig(this, new CrossListenner() {
            @Override
            public void onSuccess(CrossRespose crossRespose) {
                fillCrossData(crossRespose);
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * One listener for every placement; the exit dialog, for example, passes codes such as
     * CROSS_EXIT_DISPLAY_7 built from CrossConst prefixes and the entity id.
     */
    private CrossTrackingListenner mTrackingListenner = new CrossTrackingListenner() {
        @Override
        public void onClickView(String mCode) {
            CrossUtils.logs("onClickView " + mCode);
        }

        @Override
        public void onDisplayView(String mCode) {
            CrossUtils.logs("onDisplayView " + mCode);
        }

        @Override
        public void onCloseView(String mCode) {
            CrossUtils.logs("onCloseView " + mCode);
        }
    };

    private void fillCrossData(CrossRespose crossRespose) {
        if (crossRespose == null) return;
        // An empty or missing adsdata list returns early and leaves the previous map and views
        // untouched.
        if (crossRespose.adsdata == null || (crossRespose.adsdata != null && crossRespose.adsdata.size() <= 0)) {
            return;
        }
        crossEntityHashMap.clear();
        ArrayList<String> linkIamges = new ArrayList<>();
        // Every non-null image URL of every entity is collected for prefetch, even for entities
        // that no placement uses.
        for (CrossEntity crossEntity : crossRespose.adsdata) {
            if (crossEntity != null) {
                if (crossEntity.popupUrl != null) {
                    linkIamges.add(crossEntity.popupUrl);
                }
                if (crossEntity.nativeUrl != null) {
                    linkIamges.add(crossEntity.nativeUrl);
                }
                if (crossEntity.storeUrl != null) {
                    linkIamges.add(crossEntity.storeUrl);
                }
                if (crossEntity.iconUrlFull != null) {
                    linkIamges.add(crossEntity.iconUrlFull);
                }
                if (crossEntity.iconUrl != null) {
                    linkIamges.add(crossEntity.iconUrl);
                }
            }

            // Entities with id 0 or below are left out of the map, so placements that point at
            // them stay hidden.
            if (crossEntity != null && crossEntity.id > 0) {
                crossEntityHashMap.put(crossEntity.id, crossEntity);
            }
        }
        downloadImageWithGlide(linkIamges);
        //CROSS NATIVE
        CrossEntity crossEntityNative = crossEntityHashMap.get(crossRespose.homeNative);
        // homeNative names one id; if it is not in the map the lookup returns null and the view
        // stays GONE.
        if (crossEntityNative != null && crossNativeView != null) {
            crossNativeView.setVisibility(View.VISIBLE);
            crossNativeView.initCrossNative(crossEntityNative);
            crossNativeView.setListenner(mTrackingListenner);
        }

        //CROSS BANNER
        CrossEntity crossEntityBanner = crossEntityHashMap.get(crossRespose.homeBanner);
        if (crossEntityBanner != null && crossBannerView != null) {
            crossBannerView.setVisibility(View.VISIBLE);
            crossBannerView.initCrossBanner(crossEntityBanner);
            crossBannerView.setListenner(mTrackingListenner);
        }



        //CROSS ICON
        ArrayList<CrossEntity> crossIcon = new ArrayList<>();
        // homeList order is kept and unindexed ids are dropped: [4, 9, 2] with 9 missing shows
        // icons for 4 and 2.
        if (crossRespose.homeList != null && crossRespose.homeList.size() > 0) {
            for (int id : crossRespose.homeList) {
                CrossEntity crossEntity = crossEntityHashMap.get(id);
                if (crossEntity != null) {
                    crossIcon.add(crossEntity);
                }
            }
        }
        if (crossIcon.size() > 0 && crossIconView != null) {
            crossIconView.setVisibility(View.VISIBLE);
            crossIconView.initCrossIcon(crossIcon);
            crossIconView.setListenner(mTrackingListenner);
        }

        //CROSS EXIT DIALOG
        if (crossRespose.homeExit != null && crossRespose.homeExit.size() > 0) {
            // Only the first id in homeExit is used.
            CrossEntity crossEntityExit = crossEntityHashMap.get(crossRespose.homeExit.get(0));
            // initCrossData runs before setListenner here, so the exit view inside the dialog is
            // handed the listener only on a later fill, while the dialog's own display and close
            // reports use it at once.
            if (crossEntityExit != null && dialogExitUtils != null) {
                dialogExitUtils.initCrossData(crossEntityExit);
                dialogExitUtils.setListenner(mTrackingListenner);
            }
        }

        //CROSS DIALOG POPUP
        CrossEntity crossEntityPopup = crossEntityHashMap.get(crossRespose.homePopup);
        if (crossEntityPopup != null && crossDialogPopup != null) {
            crossDialogPopup.initCrossData(crossEntityPopup);
            crossDialogPopup.setListenner(mTrackingListenner);
        }

        ArrayList<CrossEntity> crossMore = new ArrayList<>();
        if (crossRespose.otherList != null && crossRespose.otherList.size() > 0) {
            for (int id : crossRespose.otherList) {
                CrossEntity crossEntity = crossEntityHashMap.get(id);
                if (crossEntity != null) {
                    crossMore.add(crossEntity);
                }
            }
        }
        // The list itself is not passed on; ActivityCrossMoreList reads the stored config again
        // and rebuilds it.
        if (crossMore.size() > 0 && mButtonCrossMore != null) {
            mButtonCrossMore.setVisibility(View.VISIBLE);
        }

    }

    // Preloads the images into Glide's cache
    private void downloadImageWithGlide(ArrayList<String> linkIamges) {
        if (linkIamges != null && linkIamges.size() > 0) {
            for (String link : linkIamges) {
                // Binding to this activity ties the requests to its lifecycle, and the empty
                // target discards each bitmap, so the only effect is the cached entry.
                Glide.with(this)
                        .asBitmap()
                        .load(link)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            }
        }
    }

    /**
     * Every placement starts hidden; fillCrossData reveals each one only when its entity is found.
     */
    private void initCrossView() {
        // Both dialog helpers build their dialogs here but show nothing until a button or back
        // press calls showDialog.
        dialogExitUtils = new CrossDialogExitUtils(this);
        crossDialogPopup = new CrossDialogPopup(this);
        crossNativeView = findViewById(R.id.crossNative);
        crossBannerView = findViewById(R.id.crossBanner);
        crossIconView = findViewById(R.id.crossIconView);
        mButtonCrossMore = findViewById(R.id.showCrossMore);
        crossNativeView.setVisibility(View.GONE);//DEFAULT
        crossBannerView.setVisibility(View.GONE);//DEFAULT
        crossIconView.setVisibility(View.GONE);//DEFAULT
        mButtonCrossMore.setVisibility(View.GONE);//DEFAULT

        mButtonCrossMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityCrossHomeTest.this, ActivityCrossMoreList.class);
                startActivity(i);
            }
        });

        findViewById(R.id.showCrossExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogExitUtils != null) {
                    dialogExitUtils.showDialog();
                }
            }
        });
        findViewById(R.id.showCrossPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crossDialogPopup != null) {
                    crossDialogPopup.showDialog();
                }
            }
        });
    }

}
