/*
 * Runs the collage editor. It opens on a grid chooser fragment, then builds the chosen layout as a
 * GridImagesView inside the main work area. From there the user fills cells with photos, adjusts
 * borders, shadows, corners, colours, backgrounds, frames and aspect ratio, adds stickers and
 * text, and saves the result to the gallery. Almost all editor state lives in static WorkSpace
 * fields shared with the fragments and views, so this activity resets them when it is created and
 * clears them in onDestroy. Picking, editing and frame downloads run in other activities, and
 * onActivityResult routes their results back by request-code range. Whenever
 * WorkSpace.currentFragment changes, updateTopBar must run so the save button is rebound to the
 * matching action.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.ConstantAds;
import com.core.adslib.sdk.OnAdsPopupListenner;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.photosdk.MyUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.bramerel.collage.collageimage.photocollage.MyDownloadFrameActivity;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.StickerFragment;
import com.bramerel.collage.collageimage.photocollage.StyleFragment;
import com.bramerel.collage.collageimage.photocollage.TextFragment;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesView;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewFancy;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.photocollage.classes.StickerImageView;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.grid.GridFragment;
import com.bramerel.collage.collageimage.photocollage.imagesavelib.Utility;
import com.bramerel.collage.collageimage.photocollage.item.CollageBGItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageFrameItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageOperationItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageRatioItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.AppAlertDialog;
import com.bramerel.collage.collageimage.photocollage.myadapter.MyCollageAdapter;
import com.bramerel.collage.collageimage.photocollage.util.CollageEditDialog;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.bramerel.collage.collageimage.photocollage.util.MyPhotoSelector;
import com.bramerel.collage.collageimage.photocollage.util.UrlToBitmap;
import com.bramerel.collage.collageimage.photocollage.util.UrlToBitmapListener;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Implements the grid view listener, so the grid can ask for a photo for a cell (onRequestImage)
 * or open the per-cell menu (onRequestPopupMenu).
 */
public class MyCollageMainActivity extends MyBaseActivity implements GridImagesView.OnGridImagesViewListener {

    private static String appName = "";
    /**
     * Directory for saved collages, read from AppUtils in initData and passed to
     * saveBitmapToGallery.
     */
    private static String savePath = "";
    /**
     * Set in onCreate and used as the Context by the anonymous callbacks and helper calls
     * throughout this class.
     */
    public static MyCollageMainActivity instance;
    /**
     * External images table of MediaStore; saveBitmapToGallery inserts each saved collage as a row
     * here.
     */
    private static final Uri mediaStoreUri;

    /**
     * Created in initAds; shows the popup ad before the result screen and before quitting, and
     * reloads it when the result screen is cancelled.
     */
    private AdManager adManager;
    /**
     * Per-cell menu offering delete, change and edit; onRequestPopupMenu sets the cell position
     * before each show.
     */
    private CollageEditDialog editDialog;

    private RecyclerView bottomRecyclerView;
    private MyCollageAdapter operationAdapter;
    /**
     * Fixed list of eight operations shown in the bottom bar; their type strings drive
     * onCollageOperationClick.
     */
    private ArrayList<DisplaybleItem> operationItems;

    private RecyclerView actionRecyclerView;
    private MyCollageAdapter actionAdapter;
    /**
     * Backing list of actionAdapter, cleared and refilled from one of the four source lists below
     * whenever an operation is chosen.
     */
    private ArrayList<DisplaybleItem> visibleItems;
    //data
    private ArrayList<DisplaybleItem> gridItems;
    /**
     * One CollageBGItem per WorkSpace background thumbnail, with id equal to its list index.
     */
    private ArrayList<DisplaybleItem> bgItems;
    /**
     * Seven aspect-ratio presets with ids 0 to 6, equal to their list positions.
     */
    private ArrayList<DisplaybleItem> ratioItems;
    /**
     * The download entry followed by the bundled asset frames.
     */
    private ArrayList<DisplaybleItem> frameItems;

    //panels
    private View settingLayout;
    /**
     * Drives line thickness on the grid view; progress p maps to thickness p / 100 * 0.1.
     */
    private SeekBar borderSeekBar;
    private SeekBar shadowSeekBar;
    /**
     * Drives corner radius; progress maps one to one onto the radius.
     */
    private SeekBar cornerSeekBar;

    private View bgColorLayout;
    /**
     * Visible colour bar; its progress is the background colour index applied to the grid view.
     */
    private SeekBar styleColorSeekBar;
    /**
     * Mirror of styleColorSeekBar with an empty thumb; the two bars copy each other's progress.
     */
    private SeekBar styleColorTmpSeekBar;

    /**
     * Hosts the sticker and text fragments; their openers show it, and closeFragment clears and
     * hides it.
     */
    FrameLayout fragmentContainer;
    private ImageButton saveButton;

    /**
     * Shared progress dialog for loading the frame image named by imagePath.
     */
    private ProgressDialog progressDialog;
    /**
     * Frame image path from the launching intent; an empty string means no frame is loaded.
     */
    String imagePath = "";
    public int screenHeight;
    /**
     * 640 is the fallback width when the display metrics report zero.
     */
    private int screenWidth = 640;
    /**
     * Chooses which grid templates initGridItems offers; an empty string means all of them.
     */
    private String collageType = "";
    /**
     * Number of photos requested by pickPhotosForGrid; it caps how many picked photos the 188
     * result places.
     */
    private int selectCount = 0;
    /**
     * Grid number remembered by pickPhotosForGrid, applied once the multi-photo pick returns.
     */
    private int selectPosition = 0;

    static {
        MyCollageMainActivity.class.desiredAssertionStatus();
        mediaStoreUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Reads the extras, normalising missing ones to empty strings, so later equals and
     * contentEquals calls never see null. It then builds data, views and ads in that order.
     * setupEditorViews attaches and configures the adapters that initData creates, so swapping the
     * two calls would fail at operationAdapter.setListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initData, which passes instance as the Context to AppUtils and the
        // adapters.
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_main_collage);
        MyTracking.trackScreen("COLLAGE_EDITOR_SCREEN");

        Intent intent = getIntent();
        if (intent != null) {
            this.imagePath = intent.getStringExtra("fullImagePath");
            this.collageType = intent.getStringExtra("Home_Collage_Type");
            if (this.imagePath == null) {
                this.imagePath = "";
            }

            if (this.collageType == null) {
                this.collageType = "";
            }
        }
        initData();
        setupEditorViews();
        initAds();
    }

    /**
     * Creates the lists and dialogs, sizes the collage from the screen and resets the WorkSpace
     * styling defaults. It then opens the grid chooser as the first fragment and fills the
     * operation, background, grid, frame and ratio lists.
     */
    private void initData() {
        this.operationItems = new ArrayList();
        this.gridItems = new ArrayList();
        this.bgItems = new ArrayList();
        this.visibleItems = new ArrayList();
        this.frameItems = new ArrayList();
        this.ratioItems = new ArrayList();
        this.progressDialog = new ProgressDialog(this);

        this.editDialog = new CollageEditDialog(this);

        appName = getResources().getString(R.string.app_name);
        // getOrCreate has to run before getInstance on the next line, or there is no AppUtils to
        // ask for the save directory.
        AppUtils.getOrCreate(instance);
        savePath = AppUtils.getInstance().getSaveDirectory().toString();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        if (this.screenWidth == 0) {
            this.screenWidth = 640;
        }

        WorkSpace.screenWidth = this.screenWidth;
        WorkSpace.screenHeight = displayMetrics.heightPixels;
        // The collage is a square no wider than the screen and no taller than 5/8 of its height,
        // shrunk to 80% on tablets. For example, on a 1080 x 1920 phone, 1920 * 500 / 800 = 1200,
        // so min(1200, 1080) = 1080. On a 1600 x 2560 tablet, min(1600, 1600) * 0.8 = 1280.
        WorkSpace.collageSize = (int) (((double) Math.min(((float) (WorkSpace.screenHeight * 500) / 800.0f), (float) WorkSpace.screenWidth))
                * (WorkSpace.isTablet(this) ? 0.8d : 1.0d));
        // The collage starts square; the ratio presets later resize the grid view through setSize.
        WorkSpace.collageHeight = WorkSpace.collageSize;
        WorkSpace.collageWidth = WorkSpace.collageSize;
        new ImageSize(this.screenWidth, this.screenWidth);

        // Resets the shared styling, so a new editor session does not inherit the last one.
        // Because backgroundColorId is 0 rather than negative, setGridNumber applies colour 0
        // instead of a background image.
        WorkSpace.selectedBorderId = -1;
        WorkSpace.selectedBackgroundId = -1;
        WorkSpace.selectedId = -1;
        WorkSpace.backgroundColorId = 0;
        WorkSpace.backgroundImageId = -1;
        WorkSpace.borderId = -1;
        WorkSpace.cornerRadius = 0.0f;
        WorkSpace.shadowSize = 0.0f;
        WorkSpace.keyboardVisible = false;
        // Default border thickness; the border seek bar is initialised from it to a progress near
        // 20.
        WorkSpace.lineThickness = 0.02f;

        BitmapFactory.decodeResource(getResources(), R.drawable.popup_menu_bg);
        // Decoded once and kept in WorkSpace for shared use.
        WorkSpace.addImageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);

        // The chooser becomes WorkSpace.currentFragment. While it is set, saving, stickers and
        // text are blocked, and updateTopBar stays in chooser mode.
        Fragment fragment = GridFragment.newInstance(this.collageType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_continer, fragment);
        fragmentTransaction.commit();
        WorkSpace.currentFragment = fragment;
        WorkSpace.activity = this;
        // Cleared so the first setGridNumber builds a fresh view instead of reusing one from an
        // earlier session.
        WorkSpace.gridImagesView = null;
        WorkSpace.overlayLayout = null;
        // Built over visibleItems, so the operation handlers only need to refill that list and
        // call notifyDataSetChanged.
        actionAdapter = new MyCollageAdapter(instance,visibleItems);


        // The order here is the order of the bottom bar; each second argument is the type string
        // matched in onCollageOperationClick.
        this.operationItems.clear();
        this.operationItems.add(new CollageOperationItem("Grid", "operation_grid", R.drawable.btn_collage_grids));
        this.operationItems.add(new CollageOperationItem("Setting", "operation_setting", R.drawable.btn_style_shape));
        this.operationItems.add(new CollageOperationItem("Color", "operation_color", R.drawable.btn_style_color));
        this.operationItems.add(new CollageOperationItem("BG", "operation_bg", R.drawable.btn_style_pattern));
        this.operationItems.add(new CollageOperationItem("Frame", "operation_frame", R.drawable.btn_style_frame));
        this.operationItems.add(new CollageOperationItem("Ratio", "operation_ratio", R.drawable.btn_style_ratio));
        this.operationItems.add(new CollageOperationItem("Sticker","operation_sticker",R.drawable.btn_blender_sticker));
        this.operationItems.add(new CollageOperationItem("Text","operation_text",R.drawable.btn_blender_text));
        operationAdapter = new MyCollageAdapter(instance, operationItems);

        // Each callback checks that the position lies within WorkSpace.images.length, so a stale
        // dialog position cannot index past the image arrays.
        editDialog.setListener(new CollageEditDialog.Listenner() {
            @Override
            public void onDelete(int position) {

                if(position >=0 && position < WorkSpace.images.length){
                    if (WorkSpace.gridImagesView != null){
                        // Clears both the cell bitmap and its stored URI, so a later onEdit for
                        // this cell finds no URI and does nothing.
                        WorkSpace.gridImagesView.setImageBitmap(null,position);
                    }
                    WorkSpace.imageUris[position]=null;
                }
            }

            @Override
            public void onChange(int position) {
                if(position >=0 && position < WorkSpace.images.length){
                    // Reuses the single-image picker path; the result comes back with request code
                    // position + 4096.
                    onRequestImage(position);
                }
            }

            @Override
            public void onEdit(int position) {
                if(position >=0 && position < WorkSpace.images.length){
                    Uri uri = WorkSpace.imageUris[position];
                    if(uri !=null){
                        try {
                            // The editor result returns with request code position + 8192; for
                            // example cell 3 uses 8195, and onActivityResult subtracts 8192 to get
                            // the cell back.
                            MyUtils.startEditor(instance,uri,position+8192);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onCancel(int position) {

            }
        });

        // onPostInit and onFinalInit are empty, so only the four list builders between them do any
        // work here.
        onPostInit();
        initBgItems();
        initGridItems();
        initFrameItems();
        this.initRatioItems();
        onFinalInit();
    }

    /**
     * Fills gridItems from the GridFragment list that matches collageType; any other value,
     * including the empty default, gets every template.
     */
    private void initGridItems(){
        gridItems.clear();
        if(collageType.contentEquals("Collage_template_grid")){
            gridItems.addAll(GridFragment.getGridTemplateItems());
        }else if(collageType.contentEquals("Collage_template_shape")){
            gridItems.addAll(GridFragment.getShapeTemplateItems());
        }else {
            gridItems.addAll(GridFragment.getAllItems());
        }
    }

    /**
     * Each preset keeps the long side at collageSize and scales the other. With collageSize 1080:
     * 3x2 is 1080 x 720, 2x3 is 720 x 1080, 4x3 is 1080 x 810, 3x4 is 810 x 1080, and 2x1 is 1080
     * x 540.
     */
    private void initRatioItems() {
        this.ratioItems.clear();
        this.ratioItems.add(new CollageRatioItem(0, "1x1", WorkSpace.collageSize, WorkSpace.collageSize, R.drawable.selector_ratio_1x1));
        ArrayList<DisplaybleItem> arrayList = this.ratioItems;
        arrayList.add(new CollageRatioItem(1, "3x2", WorkSpace.collageSize, (int) ((((float) WorkSpace.collageSize) * 2.0f)
                / 3.0f), R.drawable.selector_ratio_3x2));
        arrayList = this.ratioItems;
        arrayList.add(new CollageRatioItem(2, "2x3", (int) ((((float) WorkSpace.collageSize) * 2.0f) / 3.0f),
                WorkSpace.collageSize, R.drawable.selector_ratio_2x3));
        arrayList = this.ratioItems;
        arrayList.add(new CollageRatioItem(3, "4x3", WorkSpace.collageSize, (int) ((((float) WorkSpace.collageSize) * 3.0f) / 4.0f), R.drawable.selector_ratio_4x3));
        arrayList = this.ratioItems;
        arrayList.add(new CollageRatioItem(4, "3x4", (int) ((((float) WorkSpace.collageSize) * 3.0f) / 4.0f),
                WorkSpace.collageSize, R.drawable.selector_ratio_3x4));
        arrayList = this.ratioItems;
        arrayList.add(new CollageRatioItem(5, "2x1", WorkSpace.collageSize, (int) (((float) WorkSpace.collageSize) / 2.0f), R.drawable.selector_ratio_2x1));
        this.ratioItems.add(new CollageRatioItem(6, "1x2", (int) (((float) WorkSpace.collageSize) / 2.0f),
                WorkSpace.collageSize, R.drawable.selector_ratio_1x2));
    }

    /**
     * Binds the ad manager to this activity's lifecycle and prepares the popup used after saving
     * and on quit.
     */
    private void initAds() {
        adManager = new AdManager(this,getLifecycle());
        adManager.initPopupPreviewBack();
    }

    /**
     * Finds the views, wires the two horizontal lists and the style seek bars, and starts with
     * every panel hidden.
     */
    private void setupEditorViews() {
        initViews();
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        setupBackButton();
        setTitleText(getResources().getString(R.string.collage_choose));
        // Hidden while the grid chooser is open; updateTopBar shows it once the main editor is
        // active.
        saveButton.setVisibility(View.INVISIBLE);

        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);

        this.settingLayout = findViewById(R.id.linearLayoutActionSetting);
        this.borderSeekBar = (SeekBar) findViewById(R.id.seekBarBorder);
        this.shadowSeekBar = (SeekBar) findViewById(R.id.seekBarShadow);
        this.cornerSeekBar = (SeekBar) findViewById(R.id.seekBarCorner);

        this.bgColorLayout = findViewById(R.id.linearLayoutActionBGColor);
        this.styleColorSeekBar = (SeekBar) findViewById(R.id.seekBarStyleColor);
        this.styleColorTmpSeekBar = (SeekBar) findViewById(R.id.seekBarStyleColorTmp);

        this.actionRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewActionList);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(instance,LinearLayoutManager.HORIZONTAL,false);
        this.actionRecyclerView.setLayoutManager(layoutManager1);
        this.actionRecyclerView.setAdapter(actionAdapter);

        this.bottomRecyclerView = findViewById(R.id.recyclerViewMainBottom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance,LinearLayoutManager.HORIZONTAL,false);
        this.bottomRecyclerView.setLayoutManager(layoutManager);
        this.bottomRecyclerView.setAdapter(operationAdapter);

        // Bottom-bar clicks. Only onCollageOperationClick does anything here; the other item kinds
        // are handled by actionAdapter's listener.
        this.operationAdapter.setListener(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageFrameClick(CollageFrameItem frameItem) {

            }

            @Override
            public void onCollageBGClick(CollageBGItem bgItem) {

            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
                com.bramerel.collage.collageimage.photocollage.util.MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN",item.getType());
                // Panels are hidden first, so at most one panel or list is visible after each
                // click.
                hidePanels();
                operationAdapter.notifyDataSetChanged();
                if(item.getType().contentEquals("operation_sticker")){
                    onButtonSticker(null);
                }else if(item.getType().contentEquals("operation_text")){
                    onButtonText(null);
                }else if(item.getType().contentEquals("operation_grid")){
                    // Copies the grid templates into the shared list and scrolls to the selected
                    // one. Grid items are located by getPosition, which setGridNumber also uses to
                    // mark the selection.
                    actionRecyclerView.setVisibility(View.VISIBLE);
                    visibleItems.clear();
                    for (DisplaybleItem displaybleItem : gridItems){
                        visibleItems.add(displaybleItem);
                        if(displaybleItem instanceof CollageGridItem){
                            CollageGridItem gridItem = (CollageGridItem) displaybleItem;
                            if(gridItem.getPosition() < gridItems.size()){
                                if(gridItem.isSelect()){
                                    actionRecyclerView.scrollToPosition(gridItem.getPosition());
                                }
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();

                }else if(item.getType().contentEquals("operation_setting")){
                    settingLayout.setVisibility(View.VISIBLE);
                }else if(item.getType().contentEquals("operation_bg")){
                    // Background patterns use the shared list, not the colour bars.
                    bgColorLayout.setVisibility(View.GONE);
                    actionRecyclerView.setVisibility(View.VISIBLE);
                    visibleItems.clear();
                    for (DisplaybleItem displaybleItem : bgItems){
                        visibleItems.add(displaybleItem);
                        if(displaybleItem instanceof CollageBGItem){
                            CollageBGItem bgItem = (CollageBGItem) displaybleItem;
                            if(bgItem.isSelect()){
                                // The id doubles as the list index; the size check keeps the
                                // scroll target inside the list.
                                if(bgItem.getId() < bgItems.size()){
                                    actionRecyclerView.scrollToPosition(bgItem.getId());
                                }
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                }else if(item.getType().contentEquals("operation_color")){
                    // Solid colours use the two colour seek bars instead of the shared list.
                    bgColorLayout.setVisibility(View.VISIBLE);
                    actionRecyclerView.setVisibility(View.GONE);
                }else if(item.getType().contentEquals("operation_frame")){
                    actionRecyclerView.setVisibility(View.VISIBLE);
                    visibleItems.clear();
                    for (DisplaybleItem displaybleItem : frameItems){
                        visibleItems.add(displaybleItem);
                        if(displaybleItem instanceof CollageFrameItem){
                            CollageFrameItem frameItem = (CollageFrameItem) displaybleItem;
                            if(frameItem.isSelect()){
                                if(frameItem.getId() < frameItems.size()){
                                    actionRecyclerView.scrollToPosition(frameItem.getId());
                                }
                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                }else if(item.getType().contentEquals("operation_ratio")){
                    actionRecyclerView.setVisibility(View.VISIBLE);
                    visibleItems.clear();
                    for (DisplaybleItem displaybleItem : ratioItems){
                        visibleItems.add(displaybleItem);
                        if(displaybleItem instanceof CollageRatioItem){
                            CollageRatioItem ratioItem = (CollageRatioItem) displaybleItem;
                            if(ratioItem.isSelect()){
                                if(ratioItem.getId() < ratioItems.size()){
                                    actionRecyclerView.scrollToPosition(ratioItem.getId());
                                }

                            }
                        }
                    }
                    actionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCollageRatioClick(CollageRatioItem ratioItem) {

            }

            @Override
            public void onCollageGridClick(CollageGridItem gridItem) {

            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem gridHomeItem) {

            }
        });

        // Clicks inside the shared action list. Each handler forwards the chosen item to the
        // current grid view, and does nothing to the view when none exists yet.
        this.actionAdapter.setListener(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageBGClick(CollageBGItem bgItem) {
                actionAdapter.notifyDataSetChanged();
                if(WorkSpace.gridImagesView!=null){
                    // selectedBackgroundId is only recorded when a view took the change, so it
                    // matches what is on screen.
                    WorkSpace.gridImagesView.setCustomBackgroundImageId(bgItem.getId());
                    WorkSpace.selectedBackgroundId = bgItem.getId();
                }
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem frameItem) {
                actionAdapter.notifyDataSetChanged();
                // Type 2 is the download entry added first by initFrameItems. It opens the frame
                // download screen, whose result arrives as request 89 with result code 90.
                if(frameItem.getType()==2){
                    Intent intent = new Intent(instance, MyDownloadFrameActivity.class);
                    startActivityForResult(intent, 89);
                    com.bramerel.collage.collageimage.photocollage.util.MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN","Online_Frame_Button");
                }else{
                    if(WorkSpace.gridImagesView!=null){
                        WorkSpace.gridImagesView.setCustomBorderId(frameItem.getId());
                        WorkSpace.selectedBorderId = frameItem.getId();
                    }
                }
            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {

            }

            @Override
            public void onCollageRatioClick(CollageRatioItem ratioItem) {
                actionAdapter.notifyDataSetChanged();
                if(WorkSpace.gridImagesView!=null){
                    // After setSize, the overlay for stickers and text is resized from
                    // WorkSpace.collageWidth and collageHeight and centred with the same rule
                    // setGridNumber uses.
                    WorkSpace.gridImagesView.setSize((int) ratioItem.getSizeWidth(),(int) ratioItem.getSizeHeight());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WorkSpace.collageWidth, WorkSpace.collageHeight);
                    params.addRule(13, -1);
                    WorkSpace.overlayLayout.setLayoutParams(params);
                }
            }

            @Override
            public void onCollageGridClick(CollageGridItem gridItem) {
                // setGridNumber either relays the existing view or replaces it, and refreshes the
                // grid selection flags.
                setGridNumber(gridItem.getPosition());
            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem gridHomeItem) {

            }
        });

        // Inverse of the progress mapping below: the default thickness 0.02 gives a progress near
        // 20, and the int cast drops any fraction.
        this.borderSeekBar.setProgress((int) (WorkSpace.lineThickness / 0.1f * 100.0f));
        this.borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (WorkSpace.gridImagesView != null) {
                    // Progress p gives thickness p / 100 * 0.1; for example 50 gives 0.05.
                    WorkSpace.gridImagesView.setLineThickness((((float) progress) / 100.0f) * 0.1f);
                }
            }
        });

        // Dividing by 100 and multiplying by 100 cancel out, so the progress equals the current
        // corner radius.
        this.cornerSeekBar.setProgress((int) (WorkSpace.cornerRadius / 100.0f * 100.0f));
        this.cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                if (WorkSpace.gridImagesView != null) {
                    // The same cancellation: progress p sets a corner radius of p.
                    WorkSpace.gridImagesView.setCornerRadious((((float) progress) / 100.0f) * 100.0f);
                }
            }
        });


        // The default shadowSize of 0 starts the bar at 0.
        this.shadowSeekBar.setProgress((int) (WorkSpace.shadowSize / 5.0f * 100.0f));
        this.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                if (WorkSpace.gridImagesView != null) {
                    // Progress p gives shadow p / 100 * 5; for example 50 gives 2.5.
                    WorkSpace.gridImagesView.setShadowSize((((float) progress) / 100.0f) * 5.0f);
                }
            }
        });

        // Max is length - 1, so every progress value is a valid colour index; with 20 colours the
        // range is 0 to 19.
        this.styleColorTmpSeekBar.setMax(WorkSpace.backgroundColors.length - 1);
        this.styleColorTmpSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Copies only when the values differ. Each setProgress fires the other bar's
                // listener, and without this check the two bars would keep calling each other.
                if (styleColorSeekBar.getProgress() != progress) {
                    styleColorSeekBar.setProgress(progress);
                }

            }

        });
        // The mirror bar gets an empty thumb, so the colour swatch thumb comes only from
        // styleColorSeekBar.
        this.styleColorTmpSeekBar.setThumb(getResources().getDrawable(R.drawable.empty_bg));

        this.styleColorSeekBar.setMax(WorkSpace.backgroundColors.length - 1);
        this.styleColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (WorkSpace.gridImagesView != null) {
                    // Applies the colour index to the grid view, redraws the thumb as that colour,
                    // then syncs the mirror bar. All three steps are skipped while no grid view
                    // exists.
                    WorkSpace.gridImagesView.setCustomBackgroundColorId(progress);
                    styleColorSeekBar.setThumb(WorkSpace.getColorThumb(MyCollageMainActivity.this.getResources(), progress));
                    if (styleColorTmpSeekBar.getProgress() != progress) {
                        styleColorTmpSeekBar.setProgress(progress);
                    }
                }
            }
        });


        // Initial thumb shows colour 0, matching the WorkSpace.backgroundColorId default set in
        // initData.
        this.styleColorSeekBar.setThumb(WorkSpace.getColorThumb(getResources(), 0));
        hidePanels();
        int gridNumber = WorkSpace.gridNumber;
    }

    /**
     * Chooses the title and save-button look from WorkSpace.currentFragment and captures a mode
     * for the button. Mode 0 is the grid chooser (clicks do nothing), 1 is the main editor (save),
     * 2 is sticker or style (close the fragment), and 3 is text (finish the text).
     */
    private void updateTopBar() {
        RelativeLayout helpLayout = (RelativeLayout) findViewById(R.id.relativeLayoutHelp);
        int savedMode = 0;

        // While the help layout is visible, the button is left as it is and the mode stays 0, so
        // clicks do nothing.
        if(helpLayout.getVisibility() == View.VISIBLE){
        }else if(WorkSpace.currentFragment == null){
            savedMode = 1;
            System.out.println("MAIN");
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(R.drawable.btn_save_unpress);
            this.setTitleText(getResources().getString(R.string.collage_editor));
        }else if (WorkSpace.currentFragment.getClass().equals(GridFragment.class)) {
            savedMode = 0;
            saveButton.setVisibility(View.INVISIBLE);
            this.setTitleText(getResources().getString(R.string.collage_choose));
        } else if (WorkSpace.currentFragment.getClass().equals(StyleFragment.class)) {
            savedMode = 2;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(R.drawable.button_ok_done);
            this.setTitleText(getResources().getString(R.string.collage_style));
        } else if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
            savedMode = 3;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(R.drawable.button_ok_done);
            this.setTitleText(getResources().getString(R.string.collage_text));
        } else if (WorkSpace.currentFragment.getClass().equals(StickerFragment.class)) {
            savedMode = 2;
            saveButton.setVisibility(View.VISIBLE);
            saveButton.setImageResource(R.drawable.button_ok_done);
            this.setTitleText(getResources().getString(R.string.collage_sticker));
        }
        // The mode is captured once here, and the listener is replaced on every call. Any code
        // that changes currentFragment must call updateTopBar afterwards, or the button keeps
        // acting for the previous screen.
        final int savedMode2 = savedMode;
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedMode2 == 1) {
                    onButtonSave(null);
                } else if (savedMode2 == 2) {
                    onButtonStickerOK(null);
                } else if (savedMode2 == 3) {
                    TextFragment textFragment = (TextFragment) WorkSpace.currentFragment;
                    if(textFragment!=null){
                        ((TextFragment) WorkSpace.currentFragment).onTextDone(null);
                    }else{
                        Toast.makeText(instance,"Please try again by closing text",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Loads the intent's frame image behind the shared progress dialog and sets it as the border
     * bitmap of the current grid view. setGridNumber calls this after the view exists.
     */
    private void loadFrameBitmap() {
        new UrlToBitmap().loadBitmap(this, this.imagePath, this.progressDialog, "Frame is loading..."
                , new UrlToBitmapListener() {
            @Override
            public void onBitmapLoadedSuccess(Bitmap bitmap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                WorkSpace.gridImagesView.setCustomBorderBitmap(bitmap);
            }

            @Override
            public void onBitmapLoadedFailed() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdsTestUtils.logs(MyCollageMainActivity.class.getSimpleName(),"requestCode: "+requestCode+",resultCode: "+resultCode);
        if(requestCode == 19998) {
            // A cancelled result screen reloads the popup ad, so the next save or quit has one
            // ready.
            if(resultCode == Activity.RESULT_CANCELED){
                adManager.reloadAdsPreviewBack();
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // Editor codes are checked before picker codes because they also exceed 4096. For
            // example, 8194 goes to cell 2 here and never reaches the >= 4096 branch.
            if(requestCode >= 8192){
                Uri uri = MyUtils.getResultUri(instance,data);
                if (uri != null && WorkSpace.gridImagesView != null) {
                    final int index = requestCode - 8192;
                    // The edited image is loaded from the file path behind the returned URI. The
                    // URI is stored, so the cell can be edited again later.
                    MyImageLoader.loadBitmapIntoTarget("file://"+com.bramerel.collage.collageimage.photocollage.util.MyUtils.getRealPathFromUri(this,uri),new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WorkSpace.gridImagesView.setImageBitmap(resource,index);
                        }
                    });
                    WorkSpace.imageUris[index]  = uri;
                }
            }else if (requestCode >= 4096) {
                saveButton.setVisibility(View.VISIBLE);
                String path = MyPhotoSelector.getSelectedPath(resultCode,data);
                // For example, request 4098 fills cell 2. The file URI is stored for the edit
                // dialog's onEdit.
                final int position = requestCode - 4096;
                if (path != null && WorkSpace.gridImagesView != null) {
                    MyImageLoader.loadBitmapIntoTarget(path, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if(WorkSpace.gridImagesView!=null){
                                WorkSpace.gridImagesView.setImageBitmap(resource,position);
                            }
                        }
                    });
                    Uri fileUri = Uri.fromFile(new File(path));
                    WorkSpace.imageUris[position] = fileUri;
                } else {
                    // Shown when the picker returned no path or no grid view exists to receive the
                    // image.
                    Toast toast = Toast.makeText(getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
            }else if(requestCode == 188){
                saveButton.setVisibility(View.VISIBLE);
                final List<LocalMedia> selectList = MyPhotoSelector.getSelectedMedia(resultCode, data);
                if(selectList!=null){
                    // Places min(picked, selectCount) photos. For example, a 4-cell layout with 3
                    // photos picked fills cells 0, 1 and 2.
                    int maxLength = selectList.size()<selectCount? selectList.size():selectCount;
                    // Must run before the loop: it builds the grid view for the remembered layout
                    // and leaves the chooser, so the images have a view to land in.
                    chooseGridAndClose(selectPosition);
                    for (int i =0;i<maxLength;i++){
                        final LocalMedia localMedia = selectList.get(i);
                        String path = localMedia.getPath();
                        if (path != null && WorkSpace.gridImagesView != null) {
                            final int position = i;
                            MyImageLoader.loadBitmapIntoTarget(path, new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if(WorkSpace.gridImagesView!=null){
                                        WorkSpace.gridImagesView.setImageBitmap(resource,position);
                                    }
                                }
                            });
                            Uri fileUri = Uri.fromFile(new File(path));
                            WorkSpace.imageUris[i] = fileUri;
                        }
                    }
                }else {
                    // A null selection tells the user how many photos the layout expects.
                    AppUtils.showToast(this,String.format(getString(R.string.str_select_x_photos),selectCount));
                }
            }
        }else if(requestCode == 89){
            if(resultCode == 90){
                loadFrameFromIntent(data);
                super.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * While a sticker, text or style fragment is open, back closes it and hides the keyboard. In
     * the grid chooser, back finishes the activity. In the main editor, back asks for confirmation
     * and finishes only after the popup ad closes. Exceptions are swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if(WorkSpace.currentFragment!=null){
                if (!WorkSpace.currentFragment.getClass().equals(GridFragment.class)){
                    closeFragment();
                    KeyboardUtils.hideSoftInput(instance);
                }else{
                    finish();
                }
            }else{
                com.bramerel.collage.collageimage.photocollage.util.MyUtils.showQuitWarningDialog(instance, "COLLAGE_EDITOR_SCREEN_BACK", new AppAlertDialog.AlertListenner() {
                    @Override
                    public void onNegativeClick() {

                    }

                    @Override
                    public void onPositiveClick() {
                        adManager.showPopInAppPreviewBack(new OnAdsPopupListenner() {
                            @Override
                            public void onAdsClose() {
                                finish();
                            }

                            @Override
                            public void onAdOpened() {

                            }

                            @Override
                            public void onPreloadIfNeed() {

                            }
                        });
                    }

                });
            }

        }catch (Exception e){

        }

    }

    /**
     * Renders the collage and writes it as a JPEG in the save directory. It then registers the
     * file with MediaStore, asks the media scanner to index it, and opens the result screen after
     * the popup ad. Any exception is caught and shown as a generic error toast.
     */
    public void onButtonSave(View v) {
        try {
            // Temp cleanup is attempted even when the early return below stops the save.
            deleteTempFiles();
            // Saving only works in the main editor, where no fragment is open.
            if (WorkSpace.currentFragment != null) {
                return;
            }
            if (WorkSpace.gridImagesView != null) {
                WorkSpace.resetSelection();
                Bitmap image = null;
                // retry at smaller sizes when the full-size bitmap cannot be created
                for (int divider = 1; divider < 4; divider++) {
                    int smallerMax = 1024 / divider;
                    // Sizes tried are 1024, 512 and 341 (1024 / 3 in integer division), and the
                    // first non-null bitmap wins. If all three return null, compress throws and
                    // the catch below shows the error toast.
                    image = WorkSpace.gridImagesView.getContentBitmap(smallerMax, smallerMax);
                    WeakReference<Bitmap> smallerImage = new WeakReference(image);
                    image = smallerImage.get();
                    if (image != null) {
                        break;
                    }
                }
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, result);
                final long createdData = System.currentTimeMillis();
                final String filename = AppUtils.getTimestamp() + ".jpg";
                // The timestamped file name also serves as the MediaStore title.
                Uri savedUri = saveBitmapToGallery(getContentResolver(), filename, createdData, savePath, filename, image, null);
                // The bitmap is recycled once written; a null URI means saveBitmapToGallery failed
                // and the save stops with a toast.
                image.recycle();
                if (savedUri == null) {
                    Toast.makeText(this,"Something wrong happen, Please try again",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Asks the media scanner to index the new image so galleries pick it up.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(savedUri);
                getApplicationContext().sendBroadcast(mediaScanIntent);


                adManager.showPopInAppPreviewBack(new OnAdsPopupListenner() {
                    @Override
                    public void onAdsClose() {
                        // The result screen opens only after the ad closes. Its request code 19998
                        // lets onActivityResult reload the ad on cancel.
                        Utility.showResult(instance, "", savedUri.toString(),19998);
                    }

                    @Override
                    public void onAdOpened() {
                        // Counts each popup opening in the shared ads counter.
                        ConstantAds.countPreviewPhoto++;
                    }

                    @Override
                    public void onPreloadIfNeed() {

                    }
                });
            }
        }catch (Exception e){
            Toast.makeText(this,"Something wrong happen, Please try again",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            com.bramerel.collage.collageimage.photocollage.util.MyUtils.trackEvent("COLLAGE_EDITOR_SCREEN","MyCollageMainActivity : 555"+e.getMessage());
        }
    }

    /**
     * Only opens from the main editor. executePendingTransactions runs the replace immediately, so
     * the fragment is attached before the selection reset and before updateTopBar reads
     * currentFragment.
     */
    public void onButtonSticker(View v) {
        if (WorkSpace.currentFragment != null) {
            return;
        }
        try {
            bottomRecyclerView.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            Fragment fragment = new StickerFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, fragment);
            fragmentTransaction.commit();
            WorkSpace.currentFragment = fragment;
            fragmentManager.executePendingTransactions();
            WorkSpace.resetSelection();

            invalidateOptionsMenu();
            updateTopBar();
        }catch (Exception e){
            com.bramerel.collage.collageimage.photocollage.util.MyUtils.logException(e);
        }
    }

    public void onButtonStickerOK(View v) {
        closeFragment();
    }

    public void onButtonStyleOK(View v) {
        closeFragment();
    }

    /**
     * Ignored while any fragment is open. WorkSpace.editingText is cleared before openTextFragment
     * runs.
     */
    public void onButtonText(View v) {
        if (WorkSpace.currentFragment == null) {
            WorkSpace.editingText = null;
            openTextFragment();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.keyboardHidden) {
            case 1:
                WorkSpace.keyboardVisible = true;
                break;
            case 2:
                WorkSpace.keyboardVisible = false;
                break;
        }
        Intent i = new Intent("com.zentertain.service.RotateService");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setPackage(getPackageName());
        startService(i);
    }

    /**
     * Detaches the overlay from the grid view and drops all shared WorkSpace references, so the
     * next editor session starts empty. The image and URI arrays are reallocated with 12 slots,
     * which bounds the cell positions the edit dialog accepts.
     */
    @Override
    protected void onDestroy() {
        if (WorkSpace.gridImagesView != null && WorkSpace.overlayLayout != null) {
            WorkSpace.gridImagesView.removeView(WorkSpace.overlayLayout);
        }
        WorkSpace.editingText = null;
        WorkSpace.currentFragment = null;
        WorkSpace.activity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridImagesView = null;
        WorkSpace.overlayLayout = null;
        WorkSpace.images = new Bitmap[12];
        WorkSpace.imageUris = new Uri[12];
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                onButtonSave(null);
                break;
            case R.id.action_sticker_ok:
                onButtonStickerOK(null);
                break;
            case R.id.action_style_ok:
                onButtonStyleOK(null);
                break;
            case R.id.action_text_ok:
                TextFragment textFragment = (TextFragment) WorkSpace.currentFragment;
                if(textFragment!=null){
                    ((TextFragment) WorkSpace.currentFragment).onTextDone(null);
                }else{
                    Toast.makeText(instance,"Please try again by closing text",Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }


    @Override
    public void onRequestImage(int position) {
        MyPhotoSelector.openPicker(instance,false,position+4096);
    }

    @Override
    public void onRequestPopupMenu(int position, Point point) {
        editDialog.setPosition(position);
        editDialog.show();
        hidePanels();
        operationAdapter.clearSelection();
    }

    @Override
    public void onSelectedSticker(StickerImageView stickerView) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isAppForeground();
    }

    /**
     * A null view only gets a toast. Otherwise, when MyUtils.takeLayoutMenuPad returns true for
     * its key, it opens the cell menu for cell 1 and shows a one-second-delayed showcase on the
     * view. The view is hidden when the showcase is dismissed.
     */
    public void showCaseLibrary(View v) {
        if (v != null) {
            if (com.bramerel.collage.collageimage.photocollage.util.MyUtils.takeLayoutMenuPad(this, "layout_menu_pad")) {
                onRequestPopupMenu(1, new Point(WorkSpace.screenWidth / 2, WorkSpace.screenHeight / 2));
                MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(this);
                builder.setTarget(v);
                builder.setTitleText("Edit Image");
                builder.setDismissOnTouch(true);
                final View view = v;

                builder.setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                        view.setVisibility(View.GONE);
                    }
                });
                builder.setDismissText("GOT IT");
                builder.setContentText((CharSequence) "When you tap on Image, you will new option named Edit, with that you can edit image, apply filter, apply text, apply stickers, apply frame");
                builder.setDelay(1000);
                // The id passed to singleUse keys the showcase, so the library shows it only once
                // for that id.
                builder.singleUse("simple example");
                builder.show();
            }
            return;
        }
        Toast.makeText(this, "View is getting null", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the bitmap as JPEG at quality 90, or the raw bytes when the bitmap is null, into
     * directory/fileName, creating the directory first. It then inserts a MediaStore row pointing
     * at that path and returns its URI, or null on any exception.
     */
    private Uri saveBitmapToGallery(ContentResolver cr, String title, long date, String directory, String fileName, Bitmap sourceBitmap, byte[] jpegImageData) {
        FileOutputStream out = null;
        String filePath = new StringBuilder(String.valueOf(directory)).append("/").append(fileName).toString();
        File dir = new File(directory);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(directory, fileName);
            // createNewFile returns false for an existing file; then out stays null, nothing is
            // written, and the MediaStore row is still inserted.
            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                if (sourceBitmap != null) {
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    out.write(jpegImageData);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // The MediaStore row records the title, display name, time taken, JPEG MIME type and
            // the absolute file path in the _data column.
            ContentValues values = new ContentValues(7);
            values.put("title", title);
            values.put("_display_name", fileName);
            values.put("datetaken", Long.valueOf(date));
            values.put("mime_type", "image/jpeg");
            values.put("_data", filePath);
            return cr.insert(mediaStoreUri, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The setting panel, colour panel and shared list occupy the same area; operation clicks, cell
     * menus and taps on the work area call this to close them.
     */
    private void hidePanels() {
        settingLayout.setVisibility(View.GONE);
        bgColorLayout.setVisibility(View.GONE);
        actionRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Builds one item per WorkSpace.backgroundThumbs entry, pairing it with the background image
     * at the same index; the index is the id passed to setCustomBackgroundImageId.
     */
    private void initBgItems() {
        this.bgItems.clear();
        for(int i = 0; i<WorkSpace.backgroundThumbs.length;++i){
            bgItems.add(new CollageBGItem(i,"Bg"+i,1, WorkSpace.backgroundThumbs[i], WorkSpace.backgroundImages[i]));
        }
    }

    private void onPostInit(){

    }

    private void onFinalInit(){

    }

    /**
     * The download entry has id -1 and type 2, which the action listener uses to open the download
     * screen. The 76 asset frames follow with ids 0 to 75, and each thumbnail path is built from
     * its id.
     */
    private void initFrameItems() {
        this.frameItems.clear();
        this.frameItems.add(new CollageFrameItem(-1,"Download",2,"file:///android_asset/images/frames/download_unpress.png"));
        for(int i = 0;i<76;i++){
            String thumb = "file:///android_asset/thumbs/frames/"+i+".png";
            this.frameItems.add(new CollageFrameItem(i,"Asset Frame",1,thumb));
        }
    }

    /**
     * Builds or relays the grid view for the given layout, then leaves the chooser fragment; the
     * multi-photo result uses it before placing the images.
     */
    public void chooseGridAndClose(int gridNumber) {
        setGridNumber(gridNumber);
        closeFragment();
    }

    /**
     * File.delete only removes a file or an empty directory; the outcome is only logged, and
     * saving continues either way.
     */
    public void deleteTempFiles() {
        try {
            boolean result = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp").delete();
            if (result) {
                Log.i("MyCollageMainActivity", "deleteAllTempFiles: Deleted");
            } else {
                Log.i("MyCollageMainActivity", "deleteAllTempFiles: Not Deleted");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onPopupCancel(View v) {
    }

    public void onPopupChange(View v) {
    }

    public void onPopupDelete(View v) {
    }

    public void onPopupEdit(View v) {
    }

    public void onButtonGridItem(View v) {
    }


    /**
     * Resets the selection, removes the current fragment and pops the back stack, running the
     * pending transactions at once. It then clears and hides the container, shows the bottom bar
     * and refreshes the menu and top bar.
     */
    public void closeFragment() {
        try {
            WorkSpace.resetSelection();
            if (WorkSpace.currentFragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction action = fragmentManager.beginTransaction();
                action.remove(WorkSpace.currentFragment);
                action.commit();
            }
            MyTracking.trackScreen("COLLAGE_GRID_SCREEN");
            // currentFragment is cleared before updateTopBar, so the top bar switches to
            // main-editor mode with the save action.
            WorkSpace.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            bottomRecyclerView.setVisibility(View.VISIBLE);
            invalidateOptionsMenu();
            updateTopBar();
        }catch (Exception e){
            com.bramerel.collage.collageimage.photocollage.util.MyUtils.logException(e);
        }
    }

    /**
     * Scans the running processes for this package's process at foreground importance; returns
     * false when the system gives no process list.
     */
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same steps as onButtonSticker but with a TextFragment and without resetting the selection.
     */
    public void openTextFragment() {
        try {
            bottomRecyclerView.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            Fragment fragment = new TextFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_continer, fragment);
            fragmentTransaction.commit();
            WorkSpace.currentFragment = fragment;
            fragmentManager.executePendingTransactions();
            invalidateOptionsMenu();
            updateTopBar();
        }catch (Exception e){
            com.bramerel.collage.collageimage.photocollage.util.MyUtils.logException(e);
        }

    }

    /**
     * Applies a layout number to the work area. The current grid view is reused when its kind
     * matches the number; otherwise it is replaced by a new one that receives the stored style
     * settings and the existing overlay.
     */
    void setGridNumber(int grid) {
        WorkSpace.gridNumber = grid;
        RelativeLayout relativeLayoutMainWork = (RelativeLayout) findViewById(R.id.relativeLayoutMainWork);
        // Tapping the work area outside the collage closes panels and clears the bottom-bar
        // selection; the listener is reinstalled on every call.
        relativeLayoutMainWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                operationAdapter.clearSelection();
            }
        });

        // grid numbers from 256 up use the fancy view, lower ones the simple view
        if (WorkSpace.gridImagesView != null && ((WorkSpace.gridNumber >= 256 || (WorkSpace.gridImagesView instanceof GridImagesViewSimple))
                && (WorkSpace.gridNumber < 256 || (WorkSpace.gridImagesView instanceof GridImagesViewFancy)))) {
            WorkSpace.gridImagesView.setGridNumber(WorkSpace.gridNumber);
        } else {

            if (WorkSpace.gridImagesView != null) {
                if (WorkSpace.overlayLayout != null) {
                    WorkSpace.gridImagesView.removeView(WorkSpace.overlayLayout);
                }
                relativeLayoutMainWork.removeView(WorkSpace.gridImagesView);
            }
            // Fancy layouts use offsets 0 to 63 after subtracting 256 (grid 260 becomes 4), and
            // simple layouts use 0 to 62. Numbers outside these ranges throw AssertionError.
            int grid2 = WorkSpace.gridNumber;
            if (grid2 >= 256) {
                grid2 -= 256;
                if (grid2 >= 64) {
                    throw new AssertionError();
                }
                WorkSpace.gridImagesView = new GridImagesViewFancy(this);
            } else {
                if (grid2 >= 63) {
                    throw new AssertionError();
                }
                WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WorkSpace.collageWidth, WorkSpace.collageHeight);
            params.addRule(13, -1);
            WorkSpace.gridImagesView.setLayoutParams(params);
            relativeLayoutMainWork.addView(WorkSpace.gridImagesView);
            WorkSpace.gridImagesView.setGridNumber(WorkSpace.gridNumber);
            // The new view gets the stored corner radius, then either the background colour or,
            // only when no colour is set, the background image, then the border.
            WorkSpace.gridImagesView.setCornerRadious(WorkSpace.cornerRadius);

            if (WorkSpace.backgroundColorId >= 0) {
                WorkSpace.gridImagesView.setCustomBackgroundColorId(WorkSpace.backgroundColorId);
            } else if (WorkSpace.backgroundImageId >= 0) {
                WorkSpace.gridImagesView.setCustomBackgroundImageId(WorkSpace.backgroundImageId);
            }
            WorkSpace.gridImagesView.setCustomBorderId(WorkSpace.borderId);
            // The overlay with stickers and text moves from the old view to the new one, so those
            // items survive a layout change.
            if (WorkSpace.overlayLayout != null) {
                WorkSpace.gridImagesView.addView(WorkSpace.overlayLayout);
            }
        }
        // The overlay is created only when none exists, and always sized and centred like the
        // collage.
        if (WorkSpace.overlayLayout == null) {
            WorkSpace.overlayLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(WorkSpace.collageWidth, WorkSpace.collageHeight);
            params2.addRule(13, -1);
            WorkSpace.overlayLayout.setLayoutParams(params2);
            WorkSpace.gridImagesView.addView(WorkSpace.overlayLayout);
        }
        // Keeps the overlay drawn above the photo cells.
        WorkSpace.overlayLayout.bringToFront();


        // The intent's frame is reloaded on every layout change, so it stays on the newly built
        // view.
        if (!this.imagePath.equals("")) {
            loadFrameBitmap();
        }
        // Marks the grid item whose position equals the requested number as selected and clears
        // the rest; the shared list then scrolls to it the next time the Grid operation opens.
        if (gridItems != null && gridItems.size() > 0){
            for (DisplaybleItem displaybleItem : gridItems){
                if(displaybleItem instanceof CollageGridItem){
                    CollageGridItem gridItem = (CollageGridItem) displaybleItem;
                    if(gridItem.getPosition() ==  grid){
                        gridItem.setSelect(true);
                    }else{
                        gridItem.setSelect(false);
                    }
                }
            }
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remembers the layout and its photo count, then opens the multi picker, allowing 1 to
     * selectCount photos, with request code 188.
     */
    public void pickPhotosForGrid(CollageGridHomeItem gridHomeItem) {
        selectCount = gridHomeItem.getNumber();
        selectPosition= gridHomeItem.getPosition();
        MyPhotoSelector.openPickerWithSelection(instance,new ArrayList<>(),1,selectCount,188);
    }

    /**
     * Shows a progress dialog while the returned frame path loads, then applies it as the border
     * bitmap if a grid view exists; the dialog is dismissed on both success and failure.
     */
    private void loadFrameFromIntent(Intent data) {
        if(data!=null){
            String fullImagePath =  data.getStringExtra("fullImagePath");
            ProgressDialog progress = ProgressDialog.show(instance, "Please wait", "Frame is downloading");
            new UrlToBitmap().loadBitmap(instance, fullImagePath, progress, "Frame is downloading...",
                    new UrlToBitmapListener() {
                @Override
                public void onBitmapLoadedSuccess(Bitmap bitmap) {
                    if(progress!=null){
                        progress.dismiss();
                    }
                    if(WorkSpace.gridImagesView != null){
                        WorkSpace.gridImagesView.setCustomBorderBitmap(bitmap);
                    }
                }

                @Override
                public void onBitmapLoadedFailed() {
                    if(progress!=null){
                        progress.dismiss();
                    }
                }
            });
        }
    }
}
