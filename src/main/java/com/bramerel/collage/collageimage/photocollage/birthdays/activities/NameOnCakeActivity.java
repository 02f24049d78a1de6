/*
 * Runs a screen where the user picks a cake background image, places sticker images and text over
 * it, and then saves, shares or sends the composed picture to a photo editor. Each tab click in
 * onClick clears all mode flags through resetMenu and sets one mode. It then reuses a cached
 * thumbnail list or fetches one from a server link, and a thumbnail pick comes back through
 * onItemClick, which loads the full-size image either as the cake or as a new sticker view. The
 * static WorkSpace fields hold the text canvas and text fragment; setupWorkSpace fills them and
 * onDestroy clears them. Saving draws mainEditView into a bitmap and writes it to a file.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bramerel.collage.collageimage.photocollage.R;
import com.core.support.baselib.LoggerSync;
import com.bramerel.collage.collageimage.photocollage.TextFragment;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.RvOnItemClickListener;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.ThumbImageViewAdapter;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.blendereffect.StickerImageView;
import com.bramerel.collage.collageimage.photocollage.blendereffect.StickerView;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesView;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;
import com.bramerel.collage.collageimage.photocollage.util.UrlToBitmap;
import com.bramerel.collage.collageimage.photocollage.util.UrlToBitmapListener;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click, thumbnail, bitmap-loader and grid listener; the grid callbacks
 * onRequestImage, onRequestPopupMenu and onSelectedSticker are empty.
 */
public class NameOnCakeActivity extends MyBaseActivity
        implements View.OnClickListener, RvOnItemClickListener, UrlToBitmapListener, GridImagesView.OnGridImagesViewListener {
    /**
     * The picture that gets saved: the cake image and every sticker view are children of this
     * layout, and getViewBitmap draws it as a whole.
     */
    RelativeLayout mainEditView;
    /**
     * Passed to UrlToBitmap when a sticker loads and dismissed in onDestroy if showing; it is
     * separate from the field of the same name inside StoreImage.
     */
    public ProgressDialog progressDialog;
    RecyclerView customList;
    /**
     * Second thumbnail strip, laid out as a six-column grid; the adapter receives it along with
     * the entries it shows.
     */
    RecyclerView subCustomList;

    private Activity activity;
    private ImageView selectedImage;
    LinearLayout bottomMenu;
    private ImageButton menuButton2;
    private ImageButton saveButton;
    private View bgTab;
    private View stickerTab;
    private View textTab;
    FrameLayout fragmentContainer;
    FrameLayout textViewContainer;

    // State of the current mode
    boolean stickerMode = false;
    /**
     * Starts true so the first onItemClick call from initViews2 loads the default cake background;
     * after any tab click resetMenu clears all three mode flags before setting one, so at most one
     * is then true.
     */
    boolean cakeMode = true;
    /**
     * Set before the request is sent, so a second tab press during a slow request does not start
     * another fetch; only an empty sticker response sets it back to false.
     */
    boolean stickersFetched = false;
    /**
     * Stays true after a failed or skipped cake request, so later cake presses show the cached
     * cakeList, which is empty until a response arrives.
     */
    boolean cakesFetched = false;
    boolean textMode = false;

    private ArrayList<BirthdayImages> stickerList = new ArrayList<>();
    private ArrayList<BirthdayImages> cakeList = new ArrayList<>();
    /**
     * Sticker views added since the last confirm; removeStickerViews and hideStickerControls act
     * only on views still in this list, and both clear it.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * Created in onLoadStarted of the cake image load and dismissed when that load finishes or
     * fails.
     */
    ProgressDialog loadingDialog = null;

    /**
     * Sends one request for the cake thumbnail list, using the link stored under key "40" in the
     * application's image-link map, and shows a cancelable progress dialog until it answers. On
     * success the list goes to showCakeThumbs, which also caches it; on error only a toast
     * appears. If loadConfig returns null nothing is requested, yet cakesFetched is already true.
     */
    private void fetchCakes() {
        cakesFetched = true;
        if (MyApplication.loadConfig() != null) {
            String url = MyApplication.getImageLinks().get("40");
            final ProgressDialog pd = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            pd.setTitle("Please wait...");
            pd.setMessage("Getting list of birthday cards...");
            pd.setCancelable(true);
            pd.show();

            APIServiceWrapper.getInstance(activity).fetchBirthdays(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    pd.dismiss();
                    showCakeThumbs(response);
                }

                @Override
                public void onError(ANError anError) {
                    pd.dismiss();
                    showToast(anError.getMessage());
                }
            });
        }
    }

    /**
     * Same flow as fetchCakes, with the link under key "101" and showStickerThumbs as the success
     * target; showStickerThumbs sets stickersFetched back to false when the response is empty.
     */
    private void fetchStickers() {
        stickersFetched = true;
        if (MyApplication.loadConfig() != null) {
            String url = MyApplication.getImageLinks().get("101");
            final ProgressDialog pd = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            pd.setTitle("Please wait...");
            pd.setMessage("Getting list of sticker...");
            pd.setCancelable(true);
            pd.show();

            APIServiceWrapper.getInstance(activity).fetchStickers(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    pd.dismiss();
                    showStickerThumbs(response);
                }

                @Override
                public void onError(ANError anError) {
                    pd.dismiss();
                    showToast(anError.getMessage());
                }
            });
        }
    }

    /**
     * Turns off the move and resize controls of the tracked stickers and stops tracking them, so
     * they stay on the picture but a later sticker-mode back press no longer removes them.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlsVisibility(false);
        }
        stickerViews.clear();
    }

    /**
     * Builds the square text canvas once per WorkSpace lifetime and hosts it in textViewContainer.
     * Screen size is read first because the canvas side is derived from it: for a 1920 by 1080
     * phone, 1920 × 500 / 800 = 1200, the smaller of 1200 and 1080 is 1080, so the side is 1080;
     * on a tablet it is scaled by 0.8, giving 864.
     */
    private void setupWorkSpace() {
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WorkSpace.activity = this;
        WorkSpace.screenHeight = metrics.heightPixels;
        WorkSpace.screenWidth = metrics.widthPixels;
        // Detaches a grid left from an earlier instance before deciding whether to build a new
        // one.
        if (WorkSpace.gridView != null) {
            if (WorkSpace.workSpaceLayout != null) {
                WorkSpace.gridView.removeView(WorkSpace.workSpaceLayout);
            }
            mainEditView.removeView(WorkSpace.gridView);
        }
        // Runs only while workSpaceLayout is null, which holds on first use and after onDestroy
        // has cleared it.
        if (WorkSpace.workSpaceLayout == null) {
            WorkSpace.gridView = new GridImagesViewSimple(this);
            WorkSpace.workSpaceLayout = new RelativeLayout(this);
            // The 500/800 ratio caps the side at five eighths of the screen height.
            double hRatio = WorkSpace.screenHeight * 500 / 800.0f;
            double w = Math.min(hRatio, metrics.widthPixels);
            w *= (WorkSpace.isTablet(this) ? 0.8 : 1);
            WorkSpace.workSpaceWidth = (int) w;
            // Width, height and size all get the same value, so the canvas is square.
            WorkSpace.workSpaceHeight = WorkSpace.workSpaceWidth;
            WorkSpace.workSpaceSize = WorkSpace.workSpaceWidth;
            RelativeLayout.LayoutParams layout1Params =
                    new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // -1 is the value RelativeLayout uses for a rule that takes no anchor view, which here
            // centers the layout in its parent.
            layout1Params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            WorkSpace.workSpaceLayout.setLayoutParams(layout1Params);
            RelativeLayout.LayoutParams gridViewParams =
                    new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            WorkSpace.gridView.setLayoutParams(gridViewParams);
            WorkSpace.gridView.addView(WorkSpace.workSpaceLayout);
            textViewContainer.addView(WorkSpace.gridView);
            WorkSpace.workSpaceLayout.bringToFront();
            textViewContainer.setClickable(false);
            WorkSpace.workSpaceLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds every view, attaches layout managers and click listeners, loads the default cake
     * background and then builds the text canvas. The background load needs selectedImage and
     * activity to be set first, and setupWorkSpace needs mainEditView and textViewContainer, so
     * the findViewById calls must stay ahead of both.
     */
    private void initViews2() {
        onPrepareViews();

        mainEditView = findViewById(R.id.rlMainEditView);
        bottomMenu = findViewById(R.id.llBottomMenu);
        selectedImage = findViewById(R.id.ivSelectedFromGalleryOrCamera);
        customList = findViewById(R.id.hlvCustomList);
        subCustomList = findViewById(R.id.hlvSubCustomList);
        saveButton = findViewById(R.id.imageViewSave);
        menuButton2 = findViewById(R.id.imageViewMenu);
        bgTab = findViewById(R.id.tvBG);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);

        fragmentContainer = findViewById(R.id.fragment_continer);
        textViewContainer = findViewById(R.id.flTextView);

        LinearLayoutManager mLayoutManager;

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customList.setLayoutManager(mLayoutManager);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        subCustomList.setLayoutManager(layoutManager);

        menuButton2.setOnClickListener(this);
        fragmentContainer = findViewById(R.id.fragment_continer);
        bgTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The default background points at the small thumbnail folder; onItemClick turns "small"
        // into "full" before loading it.
        String onlyBgImage = "http://cdn.example/images/birthday/small/love/01.jpg";
        // The content server's address is a setting (LoggerSync.serverUrl).
        onlyBgImage = onlyBgImage.replace("http://cdn.example", LoggerSync.serverUrl(this));
        // Runs while cakeMode still has its initial value true, so this goes through the cake
        // branch and shows a loading dialog.
        onItemClick(onlyBgImage);

        setupWorkSpace();
    }

    /**
     * Sets cake mode and shows the cached list if a fetch was already started, otherwise starts
     * one; the strips appear when the response arrives.
     */
    private void showCakes() {
        cakeMode = true;
        if (cakesFetched) {
            showCakeThumbs(cakeList);
        } else {
            fetchCakes();
        }
    }

    /**
     * Sticker counterpart of showCakes.
     */
    private void showStickers() {
        stickerMode = true;
        if (stickersFetched) {
            showStickerThumbs(stickerList);
        } else {
            fetchStickers();
        }
    }

    /**
     * Takes every sticker added since the last confirm off the picture, which undoes them.
     */
    private void removeStickerViews() {
        for (int i = 0; i < stickerViews.size(); i++) {
            mainEditView.removeView(stickerViews.get(i));
        }
        stickerViews.clear();
    }

    /**
     * Returns to the bottom tab menu with every mode off and the save button in its plain look;
     * callers that enter a mode call this first and then set their own flag.
     */
    private void resetMenu() {
        customList.setVisibility(View.GONE);
        subCustomList.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);

        stickerMode = false;
        cakeMode = false;
        textMode = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * Mirrors the three mode flags onto the tab selection states; the ok/done button image shows
     * only while a mode is active.
     */
    private void updateTabState() {
        bgTab.setSelected(cakeMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);

        // Also updates Save button image, if any mode is enabled
        if (stickerMode || textMode || cakeMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    /**
     * Non-cancelable yes/no dialog; only the positive button finishes the activity.
     */
    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Offers three ways to use the finished picture. Save and Share both run StoreImage, which
     * writes a PNG file and, for Share, opens a share chooser. Effect writes a JPEG at quality 90
     * into the cache directory as temp.jpg, replacing any earlier one, and passes its file Uri to
     * the photo editor. Each choice calls resetMenu and dismisses the dialog first.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with color 0 is fully transparent, so only the dialog's own layout is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.blender_save_share_add_picture);

        TextView saveView = dialog.findViewById(R.id.tvSave);
        TextView shareView = dialog.findViewById(R.id.tvShare);
        TextView effectView = dialog.findViewById(R.id.tvEffect);

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetMenu();
                dialog.dismiss();
                new StoreImage(false).execute();

                MyUtils.trackEvent("NAME_ON_CAKE", "SAVE");
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetMenu();
                dialog.dismiss();
                new StoreImage(true).execute();

                MyUtils.trackEvent("NAME_ON_CAKE", "Share");
            }
        });

        effectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    resetMenu();
                    dialog.dismiss();

                    // Any exception while writing the file is printed and the editor is not
                    // opened.
                    File tempFile = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    getViewBitmap(mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();

                    MyUtils.trackEvent("NAME_ON_CAKE", "Effect");
                    MyUtils.openPhotoEditor(activity, Uri.parse("file://" + tempFile.getAbsolutePath()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Closes the text editor: drops the fragment held in WorkSpace, pops the back stack and runs
     * pending transactions right away so the container is empty before it is hidden. Any exception
     * is logged and the remaining steps are skipped.
     */
    public void removeTextFragment() {
        try {
            WorkSpace.reset();
            if (WorkSpace.fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.fragment).commit();
            }
            WorkSpace.fragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();

            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            MyUtils.logException(e);
        }
    }

    /**
     * Opens a new TextFragment in the fragment container and keeps it in WorkSpace.fragment, where
     * the save button finds it to apply the text. executePendingTransactions makes the fragment
     * attach before this method returns.
     */
    public void showTextFragment() {
        try {
            textMode = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment newFragment = new TextFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Put the text editor into the fragment container
            ft.replace(R.id.fragment_continer, newFragment);
            ft.commit();

            WorkSpace.fragment = newFragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            MyUtils.logException(e);
        }
    }

    /**
     * For request code 501 with a non-null data Uri, passes that intent on to the caller with
     * result code 2809 and finishes. A null data intent throws inside the try and is only printed.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Undoes the current mode: sticker mode removes the stickers added since the last confirm,
     * text mode closes the text editor, and with no mode active it asks whether to exit. Cake mode
     * removes nothing. Every path then resets the menu, so a second press with no mode active
     * reaches the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (!cakeMode) { // Remove only other than cake modes
            if (stickerMode) {
                removeStickerViews();
            } else if (textMode) {
                removeTextFragment();
            } else {
                confirmExit();
            }
        }
        resetMenu();
        updateTabState();
    }

    /**
     * Called by UrlToBitmap when a sticker image is ready; each loaded bitmap becomes a new
     * sticker view on mainEditView and is tracked until the next confirm or back press.
     */
    @Override
    public void onBitmapLoadedSuccess(final Bitmap bitmap) {
        StickerImageView siv = new StickerImageView(this);
        siv.setImageBitmap(bitmap);
        mainEditView.addView(siv);
        stickerViews.add(siv);
    }

    /**
     * Routes toolbar and tab clicks. The cake and sticker tabs hide the bottom menu and show a
     * thumbnail strip, and the text tab opens the text editor; each calls resetMenu before setting
     * its own mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                resetMenu();
                updateTabState();
                break;

            case R.id.imageViewMenu:
                onBackPressed();
                break;

            case R.id.tvBG:
                resetMenu();
                bottomMenu.setVisibility(View.GONE);
                showCakes();
                updateTabState();
                MyUtils.trackEvent("NAME_ON_CAKE", "CAKE");
                break;

            case R.id.tvSticker:
                resetMenu();
                bottomMenu.setVisibility(View.GONE);
                showStickers();
                updateTabState();
                MyUtils.trackEvent("NAME_ON_CAKE", "STICKER");
                break;

            case R.id.tvText:
                resetMenu();
                // Clears the selected sticker before the new text editor opens.
                WorkSpace.selectedSticker = null;
                showTextFragment();
                updateTabState();
                MyUtils.trackEvent("NAME_ON_CAKE", "TEXT");
                break;

            // Acts as confirm while a mode is active and as save otherwise. In cake or sticker
            // mode the press only hides the sticker controls and leaves the mode. In text mode the
            // fragment applies its text. With no mode active the save dialog opens.
            case R.id.imageViewSave:
                if (!cakeMode && !stickerMode) {
                    if (textMode) {
                        if (WorkSpace.fragment != null) {
                            ((TextFragment) WorkSpace.fragment).applyText(null);
                        }
                    } else {
                        showSaveDialog();
                    }
                }

                hideStickerControls();
                resetMenu();
                updateTabState();
                break;
        }
    }

    /**
     * The full-screen flags and content view must be set before initViews and initViews2 look up
     * views; initViews, setupBackButton and setTitleText come from the base activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_birthday_name_on_cake);
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_name_cake));
        setupToolbar();
        initViews2();
        MyUtils.trackEvent("NAME_ON_CAKE", "OPEN");
    }

    /**
     * Detaches the text canvas and clears every WorkSpace static set by this screen, so the next
     * instance builds a fresh canvas in setupWorkSpace.
     */
    @Override
    protected void onDestroy() {
        resetMenu();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (WorkSpace.gridView != null) {
            if (WorkSpace.workSpaceLayout != null) {
                WorkSpace.gridView.removeView(WorkSpace.workSpaceLayout);
            }
            mainEditView.removeView(WorkSpace.gridView);
        }

        WorkSpace.selectedSticker = null;
        WorkSpace.fragment = null;
        WorkSpace.workSpaceBitmap = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridView = null;
        WorkSpace.workSpaceLayout = null;
        super.onDestroy();
    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * An empty list shows no strip, and the next sticker tab press requests the list again.
     */
    private void showStickerThumbs(ArrayList<BirthdayImages> list) {
        stickerList = list;
        if (stickerList.size() > 0) {
            ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(stickerList, subCustomList, this);
            customList.setAdapter(adapter);
            customList.setVisibility(View.VISIBLE);
            subCustomList.setVisibility(View.VISIBLE);
        } else {
            stickersFetched = false;
        }
    }

    @Override
    public void onRequestImage(int which) {

    }

    @Override
    public void onBitmapLoadedFailed() {

    }

    /**
     * Handles a thumbnail pick for the active mode. In cake mode every "small" in the link becomes
     * "full", so the default background's small/love/01.jpg path becomes full/love/01.jpg, and
     * that image replaces the cake. In sticker mode HelperUtils derives the full-size link and
     * UrlToBitmap loads it, calling onBitmapLoadedSuccess back. With neither mode active the pick
     * is ignored.
     */
    @Override
    public void onItemClick(String imageUrl) {
        if (cakeMode) {
            imageUrl = imageUrl.replace("small", "full");
            MyImageLoader.loadUrlIntoTarget(imageUrl, selectedImage,
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            selectedImage.setImageDrawable(resource);

                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // Each load start creates a new dialog and overwrites the field, so
                            // the finish callbacks dismiss only the most recent one.
                            loadingDialog = ProgressDialog.show(activity, "Please wait...", "Loading Cakes...");
                        }
                    });
        } else if (stickerMode) {
            String fullUrl = HelperUtils.toFullSizeName(imageUrl);
            new UrlToBitmap().loadBitmap(this, fullUrl, progressDialog, "Sticker is loading...", this);
        }
    }

    @Override
    public void onRequestPopupMenu(int which, Point point) {

    }

    @Override
    public void onSelectedSticker(com.bramerel.collage.collageimage.photocollage.classes.StickerImageView view) {

    }

    /**
     * Unlike showStickerThumbs, this shows the strips even for an empty list and leaves
     * cakesFetched true.
     */
    private void showCakeThumbs(ArrayList<BirthdayImages> list) {
        cakeList = list;
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(list, subCustomList, this);
        customList.setAdapter(adapter);
        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the view's background and then the view itself into a new ARGB_8888 bitmap of the
     * view's current size, so the view must already be laid out. At four bytes per pixel a 1080 by
     * 1080 view takes 4,665,600 bytes. With no background the canvas stays transparent before the
     * view is drawn.
     */
    public Bitmap getViewBitmap(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        v.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Save task. doInBackground only sleeps for 10 ms; the file is written in onPostExecute on the
     * main thread, after the progress dialog is dismissed. shareAfterSave picks between opening a
     * share chooser and showing a saved-path toast.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        String savedPath;
        boolean shareAfterSave = false;

        StoreImage(boolean shareAfterSave) {
            super();
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before the file is written, so the dialog does not stay up while
            // saveToStorage runs.
            progressDialog.dismiss();

            saveToStorage();
            if (shareAfterSave) {
                // The share text is the app's store page link, built from this app's package name.
                final String appPackageName = AppUtils.getPackageInfo(MyApplication.getAppContext()).packageName;
                String shareText = "https://play.google" +
                        ".com/store/apps/details?id="+appPackageName;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("*/*");
                // Built from the path saveToStorage has just set; the chooser still opens if
                // writing failed.
                Uri screenshotUri = Uri.parse("file://" + savedPath);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, "Share Cake..."));
            } else {
                Toast.makeText(NameOnCakeActivity.this,
                        "Cake Image is saved at " + savedPath,
                        Toast.LENGTH_SHORT)
                        .show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // On API 11 and above the dialog uses the Holo dialog theme through a
            // ContextThemeWrapper.
            if (Build.VERSION.SDK_INT >= 11) {
                progressDialog =
                        new ProgressDialog(new ContextThemeWrapper(NameOnCakeActivity.this,
                                android.R.style.Theme_Holo_Dialog));
            } else {
                progressDialog = new ProgressDialog(NameOnCakeActivity.this);
            }
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Writes the rendered picture as a PNG into a folder named after the app under external
         * storage, then asks the media scanner to index it. The name follows
         * Cake_yyyyMMdd_HH_mm_ss.png, so two saves within the same second share a name and the
         * older file is deleted first. Any exception is printed and a toast is shown; because this
         * already runs on the main thread, runOnUiThread executes the Runnable at once.
         */
        private void saveToStorage() {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + File.separator +
                    getResources().getString(R.string.app_name));

            // mkdirs returns false when the folder already exists; the result is not checked, and
            // a missing folder shows up as an exception when the file is opened.
            myDir.mkdirs();
            String name = "Cake_"
                    + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date())
                    + ".png";
            File file = new File(myDir, name);
            savedPath = file.getAbsolutePath();
            if (file.exists())
                file.delete();
            try {
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 has no effect here.
                getViewBitmap(mainEditView).compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                MediaScannerConnection.scanFile(activity,
                        new String[]{savedPath}, new String[]{"image/png"},
                        null);
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(activity,
                                "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Empty hook called at the start of initViews2, before any view lookup.
     */
    public void onPrepareViews() {
    }

    /**
     * Empty hook called in onCreate after the title is set.
     */
    private void setupToolbar() {
    }
}
