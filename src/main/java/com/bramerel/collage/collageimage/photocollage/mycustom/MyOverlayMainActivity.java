/*
 * Runs an editor screen where a photo passed in the launching intent is shown under a
 * semi-transparent overlay picture, with optional stickers and text on top, and the composed
 * layout can be saved, shared or sent to an effect editor. The tab buttons and the back button go
 * through onClick and onBackPressed, which set one of several boolean mode flags; hideAllPanels
 * clears them and updateTabSelection mirrors them onto the tabs and the save icon. Overlay and
 * sticker catalogues are fetched once from the server and cached, and thumbnail taps come back
 * through onItemClick, whose action depends on the current mode. The text tool and grid views
 * share static state in WorkSpace, which setupWorkSpace fills and onDestroy clears. Saving draws
 * mainEditView into a bitmap through captureView inside the StoreImage task.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.core.support.baselib.LoggerSync;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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

public class MyOverlayMainActivity extends MyBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RvOnItemClickListener, UrlToBitmapListener, GridImagesView.OnGridImagesViewListener {
    /**
     * Progress dialog created when a full-size overlay starts loading and dismissed by the same
     * load's success or failure callback.
     */
    ProgressDialog loadingDialog = null;
    //____________Boolean Variables_________________
    boolean stickerMode = false, overlayMode = true, stickerLoaded = false, overlayLoaded = false, textMode = false, opacityMode = false, bgMode = false;
    private ImageView selectedImageView;
    /**
     * Stickers added since the last confirm; back in sticker mode removes exactly these views from
     * mainEditView.
     */
    private ArrayList<StickerView> mStickerViews = new ArrayList<>();
    //______________Image Holder_____________
    private ImageView overlayImageView;
    RelativeLayout mainEditView;
    FrameLayout fragmentContainer;
    FrameLayout textViewContainer;

    //__________listview Panel___________
    RecyclerView customListView;
    RecyclerView subCustomListView;

    LinearLayout bottomMenu;
    LinearLayout opacityLayout;

    private SeekBar opacitySeekBar;

    /**
     * Cached catalogues, replaced wholesale by each successful fetch and reused when a tab is
     * tapped again.
     */
    private ArrayList<BirthdayImages> stickerImages = new ArrayList<>();
    private ArrayList<BirthdayImages> overlayImages = new ArrayList<>();
    private ImageButton menuButton4;
    private ImageButton saveButton;
    private View overlayTab, opacityTab, stickerTab, textTab;
    private Activity activity;
    /**
     * Passed to UrlToBitmap while a sticker loads and dismissed in onDestroy if still showing.
     */
    public ProgressDialog progressDialog;
    private DisplayImageOptions displayOptions;

    public void initHook() {
    }

    /**
     * Marks the overlay catalogue as loaded before the request starts, so a second tap while it is
     * in flight shows the cached list instead of starting another request. On error the flag stays
     * set, so later taps show the cached list, which starts out empty. If the application instance
     * is null, nothing is requested but the flag is still set.
     */
    private void fetchOverlays() {
        overlayLoaded = true;
        if (MyApplication.getApplicationInstance() != null) {
            // The catalogue address comes from the application's link map under this key.
            String url = MyApplication.getImageLinks().get("80");

            final ProgressDialog pd = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            pd.setTitle("Please wait...");
            pd.setMessage("Getting list of overlay...");
            pd.setCancelable(true);
            pd.show();
            APIServiceWrapper.getInstance(activity).fetchOverlays(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {

                @Override
                public void onResponse(ArrayList<BirthdayImages> images) {
                    pd.dismiss();
                    // Runs on the main thread via the networking library, so the adapter can be
                    // set directly.
                    showOverlayImages(images);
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
     * Same flow as fetchOverlays with the sticker flag and list; unlike overlays,
     * showStickerImages clears stickerLoaded again when the response is empty.
     */
    private void fetchStickers() {
        stickerLoaded = true;
        if (MyApplication.getApplicationInstance() != null) {
            String url = MyApplication.getImageLinks().get("101");

            final ProgressDialog pd = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            pd.setTitle("Please wait...");
            pd.setMessage("Getting list of sticker...");
            pd.setCancelable(true);
            pd.show();
            APIServiceWrapper.getInstance(activity).fetchStickers(url, new ParsedRequestListener<ArrayList<BirthdayImages>>() {

                @Override
                public void onResponse(ArrayList<BirthdayImages> images) {
                    pd.dismiss();
                    showStickerImages(images);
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
     * Needs displayOptions and selectedImageView to be set, so onCreate calls it after
     * initDisplayOptions and initViews6; a missing or empty extra leaves the image view blank.
     */
    private void loadIntentImage() {
        Point windowSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(windowSize);
        Intent intent = getIntent();
        String uri = intent.getStringExtra(MyUtils.EXTRA_IMAGE_PATH);

        if (uri != null && !uri.equals("")) {
            // Normalise the path into a single file:// URI
            uri = uri.replace("file:/", "");
            uri = "file://" + uri;
            uri = uri.replace("file://", "");
            uri = "file://" + uri;
            ImageLoader.getInstance().displayImage(uri, selectedImageView, displayOptions);
        }

    }

    /**
     * Hides the handles on every tracked sticker and then forgets them, so those stickers stay on
     * the canvas but a later back press in sticker mode no longer removes them.
     */
    private void clearStickerControls() {
        for (int i = 0; i < mStickerViews.size(); i++) {
            mStickerViews.get(i).setControlsVisibility(false);
        }
        mStickerViews.clear();
    }

    /**
     * Publishes this activity and the screen size into the static WorkSpace, detaching any grid
     * view left over from earlier before deciding whether to build new ones.
     */
    private void setupWorkSpace() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        WorkSpace.activity = this;
        WorkSpace.screenHeight = displaymetrics.heightPixels;
        WorkSpace.screenWidth = displaymetrics.widthPixels;
        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.container != null) {
                WorkSpace.gridImagesView.removeView(WorkSpace.container);
            }
            mainEditView.removeView(WorkSpace.gridImagesView);
        }

        // The views are only built when no container exists; onDestroy nulls it, so each new
        // activity instance builds its own. When a container already exists, the detached views
        // are not re-added here.
        if (WorkSpace.container == null) {
            WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            WorkSpace.container = new RelativeLayout(this);

            // Width is the smaller of 500/800 of the screen height and the screen width, scaled
            // down on tablets. Example: a 1080x1920 phone gives min(1200, 1080) = 1080; on a
            // tablet the same numbers give 864.
            double size = Math.min(WorkSpace.screenHeight * 500.0f / 800, WorkSpace.screenWidth);
            double scale = WorkSpace.isTablet(this) ? 0.8 : 1;
            WorkSpace.gridWidth = WorkSpace.width = (int) (size * scale);
            WorkSpace.baseWidth = WorkSpace.width;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // A verb of -1 is the value RelativeLayout treats as true for rules such as
            // CENTER_IN_PARENT.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            WorkSpace.container.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            WorkSpace.gridImagesView.setLayoutParams(layoutParams2);

            WorkSpace.gridImagesView.addView(WorkSpace.container);
            textViewContainer.addView(WorkSpace.gridImagesView);
            WorkSpace.container.bringToFront();

            textViewContainer.setClickable(false);
            textViewContainer.setVisibility(View.GONE);
            WorkSpace.container.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds every view and listener used by the rest of the class, so it must run before any
     * handler or loadIntentImage; the default overlay load at its end depends on onItemClick
     * reading overlayMode.
     */
    private void initViews6() {
        initHook();
        mainEditView = (RelativeLayout) findViewById(R.id.rlMainEditView);

        bottomMenu = (LinearLayout) findViewById(R.id.llBottomMenu);
        opacityLayout = (LinearLayout) findViewById(R.id.llOpacity);
        overlayImageView = (ImageView) findViewById(R.id.ivOverlay);
        customListView = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCustomListView = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        menuButton4 = (ImageButton) findViewById(R.id.imageViewMenu);
        overlayTab = findViewById(R.id.tvOverlay);
        opacityTab = findViewById(R.id.tvOpacity);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);

        saveButton.setImageResource(R.drawable.btn_save_unpress);

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        textViewContainer = (FrameLayout) findViewById(R.id.flTextView);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekBarForOpacity);
        // Ticks of 5 on a 0 to 255 scale, matching the alpha range that onProgressChanged passes
        // to the overlay image.
        opacitySeekBar.incrementProgressBy(5);
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setMax(255);

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        customListView.setLayoutManager(horizontalLayoutManagaer);

        // Six columns for the thumbnail grid that ThumbImageViewAdapter fills.
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 6);

        subCustomListView.setLayoutManager(gridLayoutManager);

        menuButton4.setOnClickListener(this);

        selectedImageView = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);

        selectedImageView.setOnTouchListener(new MultiTouchListener());
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);

        overlayTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        opacityTab.setOnClickListener(this);

        opacitySeekBar.setOnSeekBarChangeListener(this);
        // Loads a default overlay at start-up. This works only because overlayMode is still true
        // here.
        // The content server's address is a setting (LoggerSync.serverUrl).
        onItemClick(LoggerSync.serverUrl(this) + "/images/overlay/magic/small/magic_1.jpg");
        // Runs after textViewContainer and fragmentContainer are bound, since setupWorkSpace adds
        // views into them and changes their visibility.
        setupWorkSpace();

    }

    /**
     * Sets overlayMode before the fetch so that thumbnail taps routed to onItemClick load
     * overlays, not stickers.
     */
    private void showOverlayList() {
        overlayMode = true;
        if (!overlayLoaded) {
            fetchOverlays();
        } else {
            showOverlayImages(overlayImages);
        }
    }

    /**
     * Sets stickerMode first so that thumbnail taps become stickers through UrlToBitmap.
     */
    private void showStickerList() {
        stickerMode = true;
        if (!stickerLoaded) {
            fetchStickers();
        } else {
            showStickerImages(stickerImages);
        }
    }

    @Override
    public void onSelectedSticker(com.bramerel.collage.collageimage.photocollage.classes.StickerImageView stickerImageView) {

    }

    /**
     * Detaches the stickers added since the last confirm and forgets them; back in sticker mode
     * uses this to discard them.
     */
    private void removeStickerViews() {
        for (int i = 0; i < mStickerViews.size(); i++) {
            mainEditView.removeView(mStickerViews.get(i));
        }
        mStickerViews.clear();
    }

    /**
     * Returns the screen to its idle state: lists and opacity panel hidden, bottom menu shown,
     * every mode flag false and the save icon reset. Each tab handler calls this first so modes
     * never stack.
     */
    private void hideAllPanels() {
        customListView.setVisibility(View.GONE);
        subCustomListView.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        opacityLayout.setVisibility(View.GONE);

        opacityMode = false;
        stickerMode = false;
        overlayMode = false;
        textMode = false;
        bgMode = false;

        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * The overlay tab's selected state follows bgMode, not overlayMode. The save icon turns into
     * the done icon only when a mode is active; otherwise it keeps whatever icon hideAllPanels
     * set.
     */
    private void updateTabSelection() {
        overlayTab.setSelected(bgMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        opacityTab.setSelected(opacityMode);
        if (stickerMode || bgMode || textMode || opacityMode || overlayMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    /**
     * Full-colour bitmaps, a 100 ms fade-in and an in-memory cache, used by loadIntentImage.
     */
    private void initDisplayOptions() {
        DisplayImageOptions.Builder dobuilder = new DisplayImageOptions.Builder();
        dobuilder.bitmapConfig(Bitmap.Config.ARGB_8888);
        dobuilder.displayer(new FadeInBitmapDisplayer(100));
        dobuilder.cacheInMemory(true);
        dobuilder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        displayOptions = dobuilder.build();
    }

    /**
     * In overlay or opacity mode back only leaves the mode, keeping the overlay and alpha. In
     * sticker mode it removes unconfirmed stickers, and in text mode it closes the text fragment;
     * only with no mode set does it ask to exit. Because overlayMode is still true after start-up,
     * the first back press just clears modes.
     */
    @Override
    public void onBackPressed() {
        if (overlayMode || opacityMode) {

        } else if (stickerMode) {
            removeStickerViews();

        } else if (textMode) {
            closeTextFragment();
        } else {
            showExitDialog();

        }
        saveButton.setImageResource(R.drawable.btn_save_unpress);
        hideAllPanels();
        updateTabSelection();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                                MyOverlayMainActivity.this.finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        builder.show();
    }

    /**
     * Offers save, share and effect options. Save and share both run StoreImage and differ only in
     * its flag; panels are hidden first so the capture shows only the edited picture.
     */
    private void showSaveShareDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);
        TextView saveTextView = (TextView) dialog.findViewById(R.id.tvSave);
        TextView shareTextView = (TextView) dialog.findViewById(R.id.tvShare);
        TextView effectTextView = (TextView) dialog.findViewById(R.id.tvEffect);

        saveTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideAllPanels();
                dialog.dismiss();
                new StoreImage(false).execute();
                MyUtils.logEvent("OverlayActivity","SAVE");
            }
        });
        shareTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideAllPanels();
                dialog.dismiss();
                new StoreImage(true).execute();
                MyUtils.logEvent("OverlayActivity","Share");
            }
        });
        effectTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    hideAllPanels();
                    dialog.dismiss();
                    // Reuses one temp.jpg in the cache directory, overwriting it each time, and
                    // hands its file URI to the effect editor; any failure is only printed.
                    File siGridFile = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    FileOutputStream siFOS = new FileOutputStream(siGridFile);
                    captureView(mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, siFOS);
                    siFOS.flush();
                    siFOS.close();
                    MyUtils.logEvent("OverlayActivity","Effect");
                    MyUtils.openEffectEditor(MyOverlayMainActivity.this, Uri.parse("file://" + siGridFile.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Resets WorkSpace, removes the current fragment and pops the back stack.
     * executePendingTransactions makes the removal finish before the container's views are cleared
     * and hidden. Exceptions are logged, not rethrown.
     */
    public void closeTextFragment() {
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
        } catch (Exception e) {
            MyUtils.logException(e);
        }
    }

    /**
     * Sets textMode and hides the bottom menu, then replaces the container's content with a new
     * TextFragment. Pending transactions are executed so the fragment is attached before
     * returning, and WorkSpace.currentFragment lets the save button and closeTextFragment reach
     * it.
     */
    public void openTextFragment() {
        try {
            textMode = true;
            bottomMenu.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragment = new TextFragment();
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.fragment_continer, textFragment);
            fm.commit();
            WorkSpace.currentFragment = textFragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            MyUtils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 501 with a returned URI, the data is passed on to this activity's caller
        // with result code 2989 and the screen closes; null data throws inside the try and is only
        // printed.
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2989, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by UrlToBitmap once a sticker image is ready; the sticker is placed on the edit view
     * and tracked so back in sticker mode can remove it.
     */
    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        StickerImageView mCurrentView = new StickerImageView(this);
        mCurrentView.setImageBitmap(bitmap);
        mainEditView.addView(mCurrentView);
        mStickerViews.add(mCurrentView);
    }

    @Override
    public void onBitmapLoadedFailed() {

    }

    @Override
    public void onClick(View v) {
        // Every branch ends by clearing modes through hideAllPanels, so the handled tap always
        // leaves at most the one new mode active.
        switch (v.getId()) {
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            case R.id.imageViewSave:
                // In overlay, sticker or opacity mode the save button acts as done: the changes
                // stay and only the sticker handles are hidden below.
                if (overlayMode || stickerMode || opacityMode) {

                } else if (textMode) {
                    // The text container is made visible before applyText so the text it produces
                    // has somewhere to show.
                    textViewContainer.setVisibility(View.VISIBLE);
                    TextFragment textFragment = (TextFragment) WorkSpace.currentFragment;
                    if (textFragment != null) {
                        textFragment.applyText(null);
                    }
                } else {
                    // With no mode active the button saves or shares the finished picture.
                    showSaveShareDialog();
                }
                clearStickerControls();
                hideAllPanels();
                updateTabSelection();
                break;
            case R.id.tv_title:
                hideAllPanels();
                updateTabSelection();
                break;
            case R.id.tvText:
                hideAllPanels();
                WorkSpace.selectedItem = null;
                openTextFragment();
                updateTabSelection();
                MyUtils.logEvent("OverlayActivity","TEXT");
                break;
            case R.id.tvOpacity:
                hideAllPanels();
                opacityMode = true;
                opacityLayout.setVisibility(View.VISIBLE);
                updateTabSelection();
                break;
            case R.id.tvOverlay:
                hideAllPanels();
                // The bottom menu is hidden while a thumbnail list is open; back or done brings it
                // back through hideAllPanels.
                bottomMenu.setVisibility(View.GONE);
                showOverlayList();
                updateTabSelection();
                MyUtils.logEvent("OverlayActivity","OVERLAY");
                break;
            case R.id.tvSticker:
                hideAllPanels();
                bottomMenu.setVisibility(View.GONE);
                showStickerList();
                updateTabSelection();
                MyUtils.logEvent("OverlayActivity","STICKER");
                break;

            case R.id.tvBG:
                hideAllPanels();
                updateTabSelection();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_overlay);
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.overlay_editor));

        initDisplayOptions();
        initViews6();
        loadIntentImage();
        MyUtils.logEvent("OverlayActivity","OPEN");
    }

    @Override
    protected void onDestroy() {
        hideAllPanels();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.container != null) {
                WorkSpace.gridImagesView.removeView(WorkSpace.container);
            }
            mainEditView.removeView(WorkSpace.gridImagesView);
        }
        WorkSpace.selectedItem = null;
        WorkSpace.currentFragment = null;
        WorkSpace.activity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridImagesView = null;
        WorkSpace.container = null;
        super.onDestroy();
    }

    /**
     * Draws the view's background first, then the view itself, into a new full-colour bitmap of
     * the same size. The view must be laid out, because Bitmap.createBitmap rejects a width or
     * height of zero.
     */
    public Bitmap captureView(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable d = view.getBackground();
        if (d != null)
            d.draw(c);
        else
            c.drawColor(Color.TRANSPARENT);
        view.draw(c);
        return b;
    }

    @Override
    public void onRequestPopupMenu(int position, Point location) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarForOpacity:
                overlayImageView.setImageAlpha(progress);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onRequestImage(int i) {}

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * An empty response sets stickerLoaded back to false, so the next sticker tap fetches again.
     */
    private void showStickerImages(ArrayList<BirthdayImages> images) {
        stickerImages = images;
        // An empty list is not shown, and the next tap on the sticker tab fetches it again.
        if (stickerImages.size() > 0) {
            // The adapter gets subCustomListView as well, while the horizontal list gets the
            // adapter.
            ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(stickerImages, subCustomListView, this);
            customListView.setAdapter(thumbImageViewAdapter);
            customListView.setVisibility(View.VISIBLE);
            subCustomListView.setVisibility(View.VISIBLE);
        } else {
            stickerLoaded = false;
        }
    }

    @Override
    public void onItemClick(String imageUrl) {
        if (overlayMode) {
            String realUrl = imageUrl.replace("small", "full");
            realUrl = realUrl.replace(".jpg", ".png");

            SimpleTarget target = new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    overlayImageView.setImageDrawable(resource);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Replaces the reference to any earlier loading dialog; the load's callbacks
                    // dismiss only the one current when they run.
                    loadingDialog = ProgressDialog.show(activity, "Please wait...", "Loading overlay...");
                }
            };

            MyImageLoader.loadUrlIntoTarget(realUrl, overlayImageView, target);
        } else if (stickerMode) {
            String realUrl = HelperUtils.toFullSizeName(imageUrl);
            UrlToBitmap urlToBitmap = new UrlToBitmap();
            urlToBitmap.load(this, realUrl, progressDialog, "Sticker is loading...", this);
        }
    }

    /**
     * Unlike showStickerImages, an empty overlay list is still shown and overlayLoaded stays set.
     */
    private void showOverlayImages(ArrayList<BirthdayImages> images) {
        overlayImages = images;
        ThumbImageViewAdapter thumbImageViewAdapter = new ThumbImageViewAdapter(overlayImages, subCustomListView, this);
        customListView.setAdapter(thumbImageViewAdapter);
        customListView.setVisibility(View.VISIBLE);
        subCustomListView.setVisibility(View.VISIBLE);
    }

    /**
     * Saves or shares the current edit view. onPreExecute shows a blocking dialog, doInBackground
     * only waits 200 ms, and the capture and write happen in onPostExecute on the main thread,
     * where the view can be drawn.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog saveDialog;
        boolean shareMode = false;
        /**
         * Set by saveImageToFile before the write, so share and the saved message use this path
         * even if writing failed.
         */
        String savedPath;

        StoreImage( boolean shareMode) {

            this.shareMode = shareMode;
        }

        /**
         * Dismisses the dialog before saving; in share mode it sends the saved file as a stream
         * together with the app's store page text, otherwise it toasts the saved path.
         */
        @Override
        protected void onPostExecute(Void result) {
            saveDialog.dismiss();
            saveImageToFile();

            if (shareMode) {
                String appUrl = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageInfo(MyApplication.getAppContext()).packageName;
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedPath));
                shareIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
                MyOverlayMainActivity.this.startActivity(Intent.createChooser(shareIntent, "Share Collage"));
            } else {
                Toast.makeText(MyOverlayMainActivity.this, "Overlay Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT >= 11) {
                saveDialog = new ProgressDialog(activity);
            } else {
                saveDialog = new ProgressDialog(activity);
            }
            saveDialog.setTitle("Saving Image");
            saveDialog.setMessage("Please wait, while image is saving");
            saveDialog.setCancelable(false);
            saveDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        // Taking screenshot of intended View

        private void saveImageToFile() {
            // The file name is Overlay_ plus the current time in yyyyMMdd_HH_mm_ss form, in a
            // folder named after the app at the root of external storage; an existing file with
            // that name is deleted first.
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String root = Environment.getExternalStorageDirectory().toString();
             File myDir = new File(root + File.separator + getResources().getString(R.string.app_name));
            myDir.mkdirs();

            String fname = "Overlay_" + timeStamp + ".png";
            File file = new File(myDir, fname);
            savedPath = file.getAbsolutePath();
            if (file.exists())
                file.delete();
            try {
                FileOutputStream out = new FileOutputStream(file);
                captureView(mainEditView).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();

                // Registers the new file with the media scanner so galleries can list it.
                MediaScannerConnection.scanFile(MyOverlayMainActivity.this, new String[]{savedPath},
                        new String[]{"image/png"}, null);
            } catch (Exception e) {
                e.printStackTrace();
                // Errors are printed, and a toast is posted to the main thread while the save
                // dialog is dismissed again.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(MyOverlayMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        saveDialog.dismiss();
                    }
                });
            }
        }
    }
}
