/*
 * Shows birthday card images as a horizontal strip of card categories, a six-column grid of
 * thumbnails and one large preview that can be shared. onCreate binds the views and starts
 * loadBirthdayCards, whose success callback hands the fetched list to showCards. showCards
 * installs the thumbnail adapter and previews the first image. Thumbnail taps come back through
 * onItemClick, which displays the full-size version and records its URL in mainCardUrl. The share
 * button reads mainCardUrl, finds the file the image loader cached on disk for it, copies it and
 * passes it to the Instagram share helper.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.RvOnItemClickListener;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.ThumbImageViewAdapter;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.util.ArrayList;

public class BirthdayCardsActivity extends MyBaseActivity implements RvOnItemClickListener {

    RecyclerView cardsRecyclerView;
    RecyclerView subCardsRecyclerView;
    ImageView mainCardImageView;

    LinearLayoutManager linearLayoutManager;
    ImageButton saveButton;
    private Activity activity;
    /**
     * Full-size URL of the card in the preview. It stays null until the first image is shown, and
     * while it is null the share button does nothing.
     */
    private String mainCardUrl;

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Fetches the card list from the link stored under key "40" in the loaded config and hands it
     * to showCards. If loadConfig returns null, no dialog is shown and no request is made. The
     * dialog is dismissed on both success and error, and an error shows only as a toast with its
     * message.
     */
    private void loadBirthdayCards() {
        final ProgressDialog pd;
        if (MyApplication.loadConfig() != null) {
            String imageUrlPath = MyApplication.getImageLinks().get("40");
            pd = new ProgressDialog(activity,R.style.MyProgressDialogTheme);
            pd.setTitle("Please wait...");
            pd.setMessage("Getting list of birthday cards...");
            pd.setCancelable(true);
            pd.show();
            APIServiceWrapper.getInstance(activity).
                fetchBirthdays(imageUrlPath, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                        @Override
                        public void onResponse(ArrayList<BirthdayImages> response) {
                            pd.dismiss();
                            showCards(response);
                        }
                        @Override
                        public void onError(ANError anError) {
                            pd.dismiss();
                            showToast(anError.getMessage());
                        }
                    });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_birthday_cards);

        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_card));

        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        saveButton.setImageResource(R.drawable.icon_share_black_unpress);

        cardsRecyclerView = (RecyclerView)findViewById(R.id.rvCards);
        subCardsRecyclerView = (RecyclerView)findViewById(R.id.rvSubCards);
        mainCardImageView = (ImageView) findViewById(R.id.ivMainCard);

        loadBirthdayCards();

        linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cardsRecyclerView.setLayoutManager(linearLayoutManager);

        // Six thumbnails per row in the sub-card grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        subCardsRecyclerView.setLayoutManager(layoutManager);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the image to be in the loader's disk cache under mainCardUrl. Any
                // exception from the lookup, the copy or the share is printed, and the click is
                // otherwise ignored.
                try {
                    if(mainCardUrl != null) {
                        File cachedFile = DiskCacheUtils.findInCache(mainCardUrl, ImageLoader.getInstance().getDiskCache());
                        MyUtils.copyFileToCache(BirthdayCardsActivity.this, cachedFile);
                        MyUtils.trackEvent("BirthdayActivity", "BDAY_CARDS_SHARE");
                        MyUtils.shareToInstagram(activity, cachedFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MyUtils.trackEvent("BirthdayActivity", "Open");
    }

    /**
     * Previews the first image of the first category. If the list is empty or that category has no
     * images, the call throws, the exception is printed and the preview stays blank.
     */
    private void showFirstImage(ArrayList<BirthdayImages> cards) {
        try {
            onItemClick(cards.get(0).getImages().get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every occurrence of "small" in the URL is replaced, so ".../small/card1.jpg" becomes
     * ".../full/card1.jpg". The result is both displayed and kept for sharing.
     */
    @Override
    public void onItemClick(String itemUrl) {
        // Swap the thumbnail URL for the full-size image
        String temp = itemUrl.replace("small", "full");
        ImageLoader.getInstance().displayImage(temp, mainCardImageView);
        mainCardUrl = temp;
    }


    public void showCards(ArrayList<BirthdayImages> cards) {
        // The adapter receives the category list, the sub-card grid and this activity as its
        // item-click listener.
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(cards, subCardsRecyclerView, this);
        cardsRecyclerView.setAdapter(adapter);
        showFirstImage(cards);
    }
}
