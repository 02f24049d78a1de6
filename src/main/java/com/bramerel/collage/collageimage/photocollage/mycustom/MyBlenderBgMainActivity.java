/*
 * Runs an editor screen that lays a picture, whose edges are softened by a blurred rectangular
 * mask, over a swappable background, and lets the user add stickers and text before saving or
 * sharing the composed view. A tap on a bottom tab goes through onClick, which calls resetToMenu
 * to clear every mode flag and panel, sets one mode, then calls refreshTabSelection to sync the
 * tab highlights and the save icon. The current mode flag decides what the save button, the back
 * button, thumbnail taps and list callbacks do. Background and sticker lists are fetched over the
 * network once and then reused. Layout sizes are published in static WorkSpace fields in onCreate
 * and cleared in onDestroy.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bramerel.collage.collageimage.photocollage.R;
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
 * Acts as its own listener for clicks, both seek bars, thumbnail taps (onItemClick) and
 * single-bitmap loads (onBitmapLoadedSuccess/Failed), so each callback tells its sources apart by
 * view id or by the current mode flag.
 */
public class MyBlenderBgMainActivity extends MyBaseActivity implements
        View.OnClickListener,
        android.widget.SeekBar.OnSeekBarChangeListener,
        RvOnItemClickListener, UrlToBitmapListener, GridImagesView.OnGridImagesViewListener {
    /**
     * Hosts the grid and canvas views built in setupWorkSpace; it is hidden there and shown again
     * only when text is committed through the save button.
     */
    FrameLayout textContainer;
    /**
     * Container that TextFragment is placed into by showTextFragment and cleared from by
     * removeTextFragment.
     */
    FrameLayout fragmentContainer;
    /**
     * Drives the alpha of selectedImageView directly, over the range 0 to 255.
     */
    private SeekBar visibilitySeekBar;
    /**
     * Drives the blur spread passed to createBlendMask; each change rebuilds the masked bitmap.
     */
    private SeekBar borderSeekBar;

    /**
     * Root editing area: stickers are added to it, and captureView snapshots it for saving,
     * sharing and the effect editor.
     */
    RelativeLayout mainEditView;
    LinearLayout bottomMenuLayout;

    LinearLayout blenderSliderLayout;
    LinearLayout visibilitySliderLayout;

    /**
     * Shows the thumbnail adapter; subCustomListView is handed to that adapter and laid out as a
     * six-column grid.
     */
    RecyclerView customListView;
    RecyclerView subCustomListView;

    private ImageButton saveButton;
    private ImageButton menuButton3;

    private ImageView backgroundImage;

    private View bgTab;
    private View blenderTab;
    private View effectTab;
    private View stickerTab;
    private View textTab;

    /**
     * Shows the masked blend bitmap and can be dragged through the MultiTouchListener attached in
     * bindViews.
     */
    private ImageView selectedImageView;
    MultiTouchListener touchListener;

    private Activity activity;

    public ProgressDialog progressDialog;

    /**
     * Unmasked source picture, decoded once; createBlendMask always reads from it, so moving the
     * border slider back and forth never stacks blur on blur.
     */
    private Bitmap blenderBitmap = null;

    /**
     * Slider values confirmed with the save button; onBackPressed restores the sliders to them.
     * The defaults 70 and 230 match the initial progress set in bindViews.
     */
    private int savedBorder = 70;
    private int savedVisibility = 230;

    /**
     * Mode flags; resetToMenu clears all of them and each tab then sets one. bgMode starts true,
     * so before any tab is used the first back press only resets the menu, and a second one
     * reaches confirmExit.
     */
    boolean stickerMode = false;
    boolean bgMode = true;
    /**
     * Set as soon as a fetch starts, not when it succeeds, so each list is requested at most once
     * per activity; after a failed fetch, later taps show the cached list, which is still the
     * initial empty one.
     */
    boolean stickersLoaded = false;
    boolean blendersLoaded = false;

    boolean opacityMode = false;
    boolean blenderMode = false;
    boolean textMode = false;


    /**
     * Cached lists, replaced by showStickerList and showBlenderList with whatever list they are
     * given.
     */
    private ArrayList<BirthdayImages> stickerList = new ArrayList<>();
    private ArrayList<BirthdayImages> blenderList = new ArrayList<>();
    /**
     * Sticker views added since the last confirm or back press; deselectStickers hides their
     * controls and forgets them while they stay on screen, whereas removeStickers takes them out
     * of the layout.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();

    /**
     * Created in onLoadStarted of a background download and dismissed when that download finishes
     * or fails.
     */
    ProgressDialog loadingDialog = null;

    /**
     * Empty hook, called first in bindViews.
     */
    public void onPrepare() {
    }

    /**
     * Starts the background-list fetch only when the app config is loaded, with a cancelable
     * progress dialog; the response is routed by whichever mode is active when it arrives, through
     * onImageListLoaded, not by which request was made.
     */
    private void loadBlenderList() {
        blendersLoaded = true;
        if (MyApplication.loadConfig() != null) {
            // The request URL is looked up by key in the application's image link map.
            String url = MyApplication.getImageLinks().get("50");
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of blender...");
            dialog.setCancelable(true);
            dialog.show();
            APIServiceWrapper.getInstance(activity).fetchBlenderImages(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    dialog.dismiss();
                    onImageListLoaded(response);
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    showError(anError.getMessage());
                }
            });
        }
    }
    /**
     * Same flow as loadBlenderList, using the sticker link key and the sticker endpoint.
     */
    private void loadStickerList() {
        stickersLoaded = true;
        if (MyApplication.loadConfig() != null) {
            String url = MyApplication.getImageLinks().get("101");
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of sticker...");
            dialog.setCancelable(true);
            dialog.show();
            APIServiceWrapper.getInstance(activity).fetchStickers(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    dialog.dismiss();
                    onImageListLoaded(response);
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    showError(anError.getMessage());
                }
            });
        }
    }

    /**
     * Reads the picture path from the launching intent, decodes it synchronously at about half the
     * screen width, and shows it masked with the default spread of 70. If the synchronous decode
     * yields null, the same URI is fetched through UrlToBitmap and masked when it arrives. An
     * absent or empty path leaves the image view and blenderBitmap unset.
     */
    private void loadSelectedImage() {
        int screenWidth;
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        String blenderImagePath = getIntent().getStringExtra(MyUtils.blenderImagePathKey);
        if (blenderImagePath != null && !blenderImagePath.equals("")) {
            blenderImagePath = "file://" + blenderImagePath.replace("file:/", "");
            String toLoad = "file://" + blenderImagePath.replace("file://", "");

            // ImageSize is a target size for decoding, e.g. 540x540 on a 1080-pixel-wide screen;
            // this call blocks the UI thread until decoding ends.
            blenderBitmap = ImageLoader.getInstance().loadImageSync(toLoad, new ImageSize(screenWidth / 2, screenWidth / 2));
            if (blenderBitmap != null) {
                selectedImageView.setImageBitmap(createBlendMask(70));
            } else {
                // Records the URI that failed to decode before falling back to the asynchronous
                // load.
                MyUtils.trackEvent("EXCEPTION", "MyBlenderBgMainActivity : 299 : " + toLoad);
                new UrlToBitmap().loadBitmap(activity, toLoad, progressDialog, "Blender image is loading from server...", new UrlToBitmapListener() {
                    @Override
                    public void onBitmapLoadedSuccess(Bitmap bitmap) {
                        blenderBitmap = bitmap;
                        selectedImageView.setImageBitmap(createBlendMask(70));
                    }

                    @Override
                    public void onBitmapLoadedFailed() {
                    }
                });
            }
        }
    }

    /**
     * Hides the handles of the current stickers and empties the list, so a later back press no
     * longer removes these stickers.
     */
    private void deselectStickers() {
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlsVisibility(false);
        }
        stickerViews.clear();
    }


    /**
     * Publishes screen metrics and the activity in WorkSpace, then builds the grid view and canvas
     * layout once. Sizes come from the screen: on 1080x1920, 1920 * 500 / 800 = 1200, min(1200,
     * 1080) = 1080, kept on a phone and scaled to 864 on a tablet; that one value becomes grid,
     * canvas and layout size.
     */
    private void setupWorkSpace() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WorkSpace.activity = this;
        WorkSpace.screenHeight = displayMetrics.heightPixels;
        WorkSpace.screenWidth = displayMetrics.widthPixels;
        // Detaches any views left in the static fields; the rebuild below runs only while
        // canvasLayout is null, which onDestroy guarantees for the next launch.
        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.canvasLayout != null) {
                WorkSpace.gridImagesView.removeView(WorkSpace.canvasLayout);
            }
            mainEditView.removeView(WorkSpace.gridImagesView);
        }
        if (WorkSpace.canvasLayout == null) {
            WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            WorkSpace.canvasLayout = new RelativeLayout(this);
            double bg_width = Math.min(WorkSpace.screenHeight * 500.0f / 800.0f, WorkSpace.screenWidth);
            double bg_scale = WorkSpace.isTablet(this) ? 0.8 : 1.0;
            int bg_value = (int) (bg_scale * bg_width);
            WorkSpace.gridSize = bg_value;
            WorkSpace.canvasSize = bg_value;
            WorkSpace.layoutSize = WorkSpace.canvasSize;
            RelativeLayout.LayoutParams bg_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE, so the
            // canvas is centred.
            bg_layout.addRule(13, -1);
            WorkSpace.canvasLayout.setLayoutParams(bg_layout);
            RelativeLayout.LayoutParams canVas = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            canVas.addRule(13, -1);
            WorkSpace.gridImagesView.setLayoutParams(canVas);

            WorkSpace.gridImagesView.addView(WorkSpace.canvasLayout);
            textContainer.addView(WorkSpace.gridImagesView);
            WorkSpace.canvasLayout.bringToFront();
            textContainer.setClickable(false);
            // The container stays hidden until text is committed from the save button.
            textContainer.setVisibility(View.GONE);
            WorkSpace.canvasLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up all views and wires listeners. The seek bar listeners are attached only after the
     * initial progress values are set, so those setProgress calls never reach onProgressChanged
     * and the picture is not re-masked before it is loaded.
     */
    private void bindViews() {
        onPrepare();

        mainEditView = findViewById(R.id.rlMainEditView);

        textContainer = findViewById(R.id.flTextView);

        bottomMenuLayout = findViewById(R.id.llBottomMenu);
        blenderSliderLayout = findViewById(R.id.llBlenderSlider);
        visibilitySliderLayout = findViewById(R.id.llVisibilitySlider);

        customListView = findViewById(R.id.hlvCustomList);
        subCustomListView = findViewById(R.id.hlvSubCustomList);

        saveButton = findViewById(R.id.imageViewSave);
        menuButton3 = findViewById(R.id.imageViewMenu);

        bgTab = findViewById(R.id.tvBG);
        blenderTab = findViewById(R.id.tvBlender);
        effectTab = findViewById(R.id.tvEffect);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);

        visibilitySeekBar = findViewById(R.id.seekBarForVisibility);
        borderSeekBar = findViewById(R.id.seekBarForBorder);

        visibilitySeekBar.incrementProgressBy(5);
        // The maximum must be raised first, otherwise 230 is clamped to the default maximum of 100
        visibilitySeekBar.setMax(255);
        visibilitySeekBar.setProgress(230);

        // A progress of 70 is within the default maximum of 100, so raising the maximum afterwards
        // keeps it.
        borderSeekBar.incrementProgressBy(5);
        borderSeekBar.setProgress(70);
        borderSeekBar.setMax(255);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customListView.setLayoutManager(linearLayoutManager);

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 6);
        subCustomListView.setLayoutManager(mLayoutManager);

        menuButton3.setOnClickListener(this);
        selectedImageView = findViewById(R.id.ivSelectedFromGalleryOrCamera);
        backgroundImage = findViewById(R.id.ivBackGround);

        fragmentContainer = findViewById(R.id.fragment_continer);


        touchListener = new MultiTouchListener();
        selectedImageView.setOnTouchListener(touchListener);
        bgTab.setOnClickListener(this);
        blenderTab.setOnClickListener(this);
        effectTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        visibilitySeekBar.setOnSeekBarChangeListener(this);
        borderSeekBar.setOnSeekBarChangeListener(this);
        // Starts the image at the same alpha as the visibility slider's initial progress.
        selectedImageView.setImageAlpha(230);
        backgroundImage.setImageResource(R.drawable.blender_default_bg);
    }

    /**
     * Handles the menu button, the save button and the five tabs. Each tab first calls
     * resetToMenu, which clears all modes, then sets its own mode, so the order of these calls
     * matters.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            case R.id.imageViewSave:
                // Inside a mode, the save button confirms that mode: slider values are stored as
                // the restore point for back presses. With no mode active it opens the save and
                // share dialog. Stickers are then deselected and the menu is restored in every
                // case.
                if (bgMode) {
                } else if (stickerMode) {
                } else if (blenderMode) {
                    savedBorder = borderSeekBar.getProgress();
                } else if (opacityMode) {
                    savedVisibility = visibilitySeekBar.getProgress();
                } else if (textMode) {
                    // Shows the text layer and commits the current TextFragment's text;
                    // WorkSpace.currentFragment is set only by showTextFragment.
                    textContainer.setVisibility(View.VISIBLE);
                    Fragment fragment = WorkSpace.currentFragment;
                    if (fragment != null) {
                        ((TextFragment) fragment).commitText(null);
                    }
                } else {
                    showSaveShareDialog();
                }
                deselectStickers();
                resetToMenu();
                refreshTabSelection();
                break;
            case R.id.tvBG:
                resetToMenu();
                // The bottom menu is hidden so the thumbnail lists take its place.
                bottomMenuLayout.setVisibility(View.GONE);
                MyUtils.trackEvent("BlenderActivity", "BG");
                showBgPanel();
                refreshTabSelection();
                break;
            case R.id.tvBlender:
                resetToMenu();
                blenderSliderLayout.setVisibility(View.VISIBLE);
                // The mode is set after resetToMenu, because resetToMenu clears it.
                blenderMode = true;
                MyUtils.trackEvent("BlenderActivity", "BLENDER");
                refreshTabSelection();
                break;
            case R.id.tvEffect:
                resetToMenu();
                visibilitySliderLayout.setVisibility(View.VISIBLE);
                opacityMode = true;
                MyUtils.trackEvent("BlenderActivity", "OPACITY");
                refreshTabSelection();
                break;
            case R.id.tvSticker:
                resetToMenu();
                bottomMenuLayout.setVisibility(View.GONE);
                showStickerPanel();
                refreshTabSelection();
                break;
            case R.id.tvText:
                resetToMenu();
                // Clears any selected text item so the new fragment starts with none.
                WorkSpace.selectedItem = null;
                showTextFragment();
                MyUtils.trackEvent("BlenderActivity", "TEXT");
                refreshTabSelection();
                break;
            case R.id.tv_title:
                resetToMenu();
                refreshTabSelection();
                break;
            default:
                break;

        }
    }

    /**
     * Sets bgMode before loading so that onImageListLoaded and onItemClick treat the list and taps
     * as backgrounds.
     */
    private void showBgPanel() {
        bgMode = true;
        if (blendersLoaded) {
            showBlenderList(blenderList);
        } else {
            loadBlenderList();
        }
    }

    /**
     * Sets stickerMode before loading so that the response and later taps are handled as stickers.
     */
    private void showStickerPanel() {
        stickerMode = true;
        if (stickersLoaded) {
            showStickerList(stickerList);
        } else {
            loadStickerList();
        }
    }

    /**
     * Removes from the layout only the stickers added since the last confirm or back press.
     */
    private void removeStickers() {
        for (int i = 0; i < stickerViews.size(); i++) {
            mainEditView.removeView(stickerViews.get(i));
        }
        stickerViews.clear();
    }

    /**
     * Hides both lists and both sliders, shows the bottom menu, clears every mode flag and
     * restores the plain save icon; the callers set a new mode after it.
     */
    private void resetToMenu() {
        customListView.setVisibility(View.GONE);
        subCustomListView.setVisibility(View.GONE);
        blenderSliderLayout.setVisibility(View.GONE);
        visibilitySliderLayout.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        stickerMode = false;
        bgMode = false;
        blenderMode = false;
        opacityMode = false;
        textMode = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * Mirrors the mode flags onto the tabs' selected state and switches the save icon to the done
     * icon while any mode is active.
     */
    private void refreshTabSelection() {
        bgTab.setSelected(bgMode);
        blenderTab.setSelected(blenderMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        effectTab.setSelected(opacityMode);
        if (stickerMode || blenderMode || textMode || bgMode || opacityMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    private void buildDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.displayer(new FadeInBitmapDisplayer(100));
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.build();
    }

    /**
     * Non-cancelable confirmation; only "Yes" finishes the activity.
     */
    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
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
     * Offers save, share and effect actions over the captured editing area. Save and share both
     * run StoreImage, which differ only in what happens after writing; effect writes a JPEG into
     * the cache and opens the photo editor on it.
     */
    private void showSaveShareDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);
        TextView btn_save = dialog.findViewById(R.id.tvSave);
        TextView btn_share = dialog.findViewById(R.id.tvShare);
        TextView btn_effect = dialog.findViewById(R.id.tvEffect);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToMenu();
                dialog.dismiss();
                MyUtils.trackEvent("BlenderActivity", "SAVE");
                new StoreImage(false).execute();
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToMenu();
                dialog.dismiss();
                new StoreImage(true).execute();
                MyUtils.trackEvent("BlenderActivity", "Share");
            }
        });
        btn_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resetToMenu();
                    dialog.dismiss();
                    MyUtils.trackEvent("BlenderActivity", "Effect");

                    // The same cache file name is used each time, so each run overwrites the
                    // previous temporary image.
                    File file = new File(getCacheDir()
                            .getAbsolutePath()
                            + File.separator
                            + "temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // JPEG at quality 90; any exception from capturing or writing is only printed
                    // and the editor is not opened.
                    captureView(mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    MyUtils.openPhotoEditor(activity, Uri.parse("file://" + file.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();

    }

    /**
     * The content view must be set before bindViews looks up views, and bindViews must run before
     * loadSelectedImage and setupWorkSpace, which use selectedImageView, mainEditView,
     * textContainer and fragmentContainer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blender);
        initViews();

        setupBackButton();
        setTitleText(getResources().getString(R.string.blend_bg_editor));
        buildDisplayOptions();

        bindViews();
        loadSelectedImage();
        MyUtils.trackEvent("BlenderActivity", "OPEN");
        setupWorkSpace();

    }

    /**
     * Detaches the static grid views and clears every WorkSpace field, which lets setupWorkSpace
     * rebuild them on the next launch and stops WorkSpace from holding this activity.
     */
    @Override
    protected void onDestroy() {
        resetToMenu();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.canvasLayout != null) {
                WorkSpace.gridImagesView.removeView(WorkSpace.canvasLayout);
            }
            mainEditView.removeView(WorkSpace.gridImagesView);
        }
        WorkSpace.selectedItem = null;
        WorkSpace.currentFragment = null;
        WorkSpace.activity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridImagesView = null;
        WorkSpace.canvasLayout = null;
        super.onDestroy();
    }

    /**
     * The visibility slider maps progress straight to image alpha, e.g. 128 gives about half
     * opacity. The border slider rebuilds the mask from the original bitmap on every change; a
     * progress of 0 is raised to a spread of 1 inside createBlendMask.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarForVisibility) {
            selectedImageView.setImageAlpha(progress);
        } else if (seekBar.getId() == R.id.seekBarForBorder) {
            int maskSpread = progress;
            selectedImageView.setImageBitmap(createBlendMask(maskSpread));
            selectedImageView.invalidate();
        }
    }

    @Override
    public void onRequestImage(int index) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The adapter receives the sub list and this activity as its click listener, so taps arrive in
     * onItemClick; both lists are made visible.
     */
    private void showBlenderList(ArrayList<BirthdayImages> arrayList) {
        blenderList = arrayList;
        ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(arrayList, subCustomListView, this);


        customListView.setAdapter(thumbImageViewAdapter);
        customListView.setVisibility(View.VISIBLE);
        subCustomListView.setVisibility(View.VISIBLE);
    }

    private void showError(String message) {
        ToastUtils.showShort(message);

    }

    private void showStickerList(ArrayList<BirthdayImages> arrayList) {
        stickerList = arrayList;
        ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(arrayList, subCustomListView, this);

        customListView.setAdapter(thumbImageViewAdapter);
        customListView.setVisibility(View.VISIBLE);
        subCustomListView.setVisibility(View.VISIBLE);
    }

    /**
     * In background mode the full-size version of the tapped thumbnail is loaded into the
     * background view, with a progress dialog shown while it loads. In sticker mode the full-size
     * bitmap is fetched and arrives in onBitmapLoadedSuccess; in any other mode the tap is
     * ignored.
     */
    @Override
    public void onItemClick(String url) {
        if (bgMode) {
            MyImageLoader.loadUrlIntoTarget(HelperUtils.toFullSizeName(url), backgroundImage,
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            backgroundImage.setImageDrawable(resource);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            loadingDialog = ProgressDialog.show(activity, "Please wait...", "Blender image is loading from server...");
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            loadingDialog.dismiss();
                        }
                    });
        } else if (stickerMode) {
            url = HelperUtils.toFullSizeName(url);
            new UrlToBitmap().loadBitmap(this, url, progressDialog, "Sticker is loading...", this);
        }
    }

    @Override
    public void onRequestPopupMenu(int index, Point touchPoint) {
    }

    @Override
    public void onSelectedSticker(com.bramerel.collage.collageimage.photocollage.classes.StickerImageView stickerImageView) {
    }

    /**
     * Reached from sticker loads, since loadSelectedImage uses its own listener; each bitmap
     * becomes a new StickerImageView on the editing area and is tracked so back can remove it.
     */
    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        StickerImageView imageView = new StickerImageView(this);
        imageView.setImageBitmap(bitmap);
        mainEditView.addView(imageView);
        stickerViews.add(imageView);
    }

    /**
     * Routes a fetched list by the current mode; if neither background nor sticker mode is active
     * the list is dropped and nothing is cached.
     */
    public void onImageListLoaded(ArrayList<BirthdayImages> array) {
        if (bgMode) {
            showBlenderList(array);
        } else if (stickerMode) {
            showStickerList(array);
        }
    }

    @Override
    public void onBitmapLoadedFailed() {
    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap of the view's current size, so
     * the view must already be laid out; a 1080x1500 view takes 1080 * 1500 * 4 = 6,480,000 bytes.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Saves the editing area to external storage: the view is captured on the UI thread in
     * onPreExecute, the file is written in doInBackground, and onPostExecute either shares the
     * file or reports its path.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        /**
         * Chosen by the dialog button: true for share, false for plain save; savedPath is set in
         * doInBackground and read in onPostExecute.
         */
        boolean shareAfterSave = false;
        String savedPath;
        Bitmap capturedBitmap;

        StoreImage(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected void onPostExecute(Void result) {

            progressDialog.dismiss();
            if (shareAfterSave) {
                // Builds a send intent carrying the file URI and a store-listing link as text.
                String appPackageName = AppUtils.getPackageInfo(MyApplication.getAppContext()).packageName;
                String shareBody = "https://play.google.com/store/apps/details?id=" + appPackageName;
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("*/*");
                Uri uri = Uri.parse("file://" + savedPath);
                i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                i.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Sharing itself is done by MyUtils.shareToInstagram with the saved file.
                MyUtils.shareToInstagram(activity, new File(savedPath));
            } else {
                Toast.makeText(MyBlenderBgMainActivity.this, "Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // Captured here rather than in doInBackground because view drawing has to happen on
            // the UI thread.
            capturedBitmap = captureView(mainEditView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(activity);
            } else {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Writes into a folder named after the app under the external storage root; the file
            // name has one-second resolution (yyyyMMdd_HH_mm_ss), and a file already at that path
            // is deleted first.
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + File.separator + getResources().getString(R.string.app_name));
            myDir.mkdirs();
            String fileName = "Frame_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".png";
            File file = new File(myDir, fileName);
            savedPath = file.getAbsolutePath();
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                Bitmap b = capturedBitmap;
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                // Registers the new file with the media store so galleries can list it.
                MediaScannerConnection.scanFile(MyBlenderBgMainActivity.this, new String[]{savedPath}, new String[]{"image/png"}, null);

            } catch (Exception e) {
                e.printStackTrace();
                // The toast and dismiss run on the UI thread; doInBackground still returns
                // normally afterwards, so onPostExecute runs as well.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyBlenderBgMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

            }
            return null;
        }
    }

    /**
     * Returns a copy of blenderBitmap whose edges fade out, or null when no source bitmap is
     * loaded. A rectangle inset by maskSpread on each side is drawn with a blur of radius
     * maskSpread, then the bitmap is drawn with SRC_IN so it keeps only the mask's alpha. On a
     * 540x540 bitmap with spread 70 the solid area runs from 70 to 470 on each axis, fading over
     * about 70 pixels on either side of that edge.
     */
    public Bitmap createBlendMask(int maskSpread) {
        if (blenderBitmap != null) {
            Bitmap result = Bitmap.createBitmap(blenderBitmap.getWidth(), blenderBitmap.getHeight(), blenderBitmap.getConfig());
            Canvas mCanvas = new Canvas(result);
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            // BlurMaskFilter needs a radius above zero, so a slider value of 0 becomes 1.
            if (maskSpread == 0) {
                maskSpread = 1;
            }
            BlurMaskFilter blurMaskFilter = new BlurMaskFilter(maskSpread, BlurMaskFilter.Blur.NORMAL);
            mPaint.setMaskFilter(blurMaskFilter);
            Path p = new Path();
            p.moveTo(maskSpread, maskSpread);
            p.lineTo(mCanvas.getWidth() - maskSpread, maskSpread);
            p.lineTo(mCanvas.getWidth() - maskSpread, mCanvas.getHeight() - maskSpread);
            p.lineTo(maskSpread, mCanvas.getHeight() - maskSpread);
            p.lineTo(maskSpread, maskSpread);
            p.close();
            mCanvas.drawPath(p, mPaint);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mCanvas.drawBitmap(blenderBitmap, 0, 0, mPaint);
            return result;
        } else {
            return null;
        }
    }
    /**
     * Resets WorkSpace, removes the text fragment and pops the back stack, running the pending
     * transactions so the fragment is gone before its container is emptied and hidden; any
     * exception is logged instead of thrown.
     */
    public void removeTextFragment() {
        try {
            WorkSpace.reset();
            if (WorkSpace.currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentFragment).commit();
            }
            WorkSpace.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e2) {
            MyUtils.logException(e2);
        }
    }

    /**
     * Replaces the container's content with a new TextFragment, not added to the back stack, and
     * runs pending transactions so the fragment is attached at once; currentFragment is what the
     * save button casts to TextFragment.
     */
    public void showTextFragment() {
        try {
            textMode = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment fragm = new TextFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_continer, fragm);
            transaction.commit();
            WorkSpace.currentFragment = fragm;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e2) {
            MyUtils.logException(e2);
        }
    }
    /**
     * For request code 501, a result carrying data is passed to this activity's caller with result
     * code 2809 and the activity finishes; null data throws inside the try and is only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes the active mode: text removes the fragment, stickers removes unconfirmed stickers,
     * and the sliders return to their last confirmed value, which through onProgressChanged also
     * updates the image. For example, opacity moved to 120 without saving goes back to 230. With
     * no mode active it asks to exit; in background mode it only resets the menu.
     */
    @Override
    public void onBackPressed() {
        if (!bgMode) {
            if (textMode) {
                removeTextFragment();
            } else if (stickerMode) {
                removeStickers();
            } else if (opacityMode) {
                if (savedVisibility != 230) {
                    visibilitySeekBar.setProgress(savedVisibility);
                } else {
                    visibilitySeekBar.setProgress(230);
                }
            } else if (blenderMode) {
                if (savedBorder != 70) {
                    borderSeekBar.setProgress(savedBorder);
                } else {
                    borderSeekBar.setProgress(70);
                }
                blenderMode = false;
            } else {
                confirmExit();
            }
        }
        resetToMenu();
        refreshTabSelection();
    }

}
