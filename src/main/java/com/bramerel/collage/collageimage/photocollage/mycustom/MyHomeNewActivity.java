/*
 * Home screen of the collage app. It builds a two-column grid of feature tiles and a side drawer
 * menu, and wires their clicks to Permiso permission requests, popup ads and editor launches.
 * Results from those editors come back through onActivityResult. onCreate sets things up in order:
 * the activity field, the coming-soon dialog, the menu, the grid, the remote config fetch, the
 * cross icon and then the ad manager that later click handlers use. The static fields currentMode,
 * blenderMode and overlayMode decide which editor a picked or captured photo is sent to, and
 * billing changes can recreate the whole activity.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.ConstantAds;
import com.core.adslib.sdk.CrossAdManagerUtils;
import com.core.adslib.sdk.OnAdsPopupListenner;
import com.core.adslib.sdk.crossads.ActivityCrossMoreList;
import com.core.adslib.sdk.crossads.widget.CrossIconView;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.rate.FiveStarsDialog;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneDialogExitAdsUtils;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.support.baselib.ex;
import com.core.support.baselib.sh;
import com.greysonparrelli.permiso.Permiso;
import com.luck.picture.lib.entity.LocalMedia;
import com.bramerel.collage.collageimage.photocollage.MyDownloadFrameActivity;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.api.request.ConfigResponse;
import com.bramerel.collage.collageimage.photocollage.beautycamera.CameraBeautyActivity;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.item.AdsBannerItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.HomeItem;
import com.bramerel.collage.collageimage.photocollage.item.MenuHeaderItem;
import com.bramerel.collage.collageimage.photocollage.item.MenuLeftItem;
import com.bramerel.collage.collageimage.photocollage.item.NativeAppInstallAdItem;
import com.bramerel.collage.collageimage.photocollage.item.NativeContentAdItem;
import com.bramerel.collage.collageimage.photocollage.item.PhotoEditorItem;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.bramerel.collage.collageimage.photocollage.myadapter.MenuLeftAdapter;
import com.bramerel.collage.collageimage.photocollage.myadapter.MyHomeAdapter;
import com.bramerel.collage.collageimage.photocollage.rating.DialogRateUtils;
import com.bramerel.collage.collageimage.photocollage.util.CommingSoonDialog;
import com.bramerel.collage.collageimage.photocollage.util.MyConstants;
import com.bramerel.collage.collageimage.photocollage.util.MyPhotoSelector;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyHomeNewActivity extends MyBaseBillingActivity implements View.OnClickListener {

    /**
     * These values are compared in onActivityResult. requestCodeCapture, modeSetWallpaper,
     * requestCodeCameraFile and modeBlendResult are matched against the incoming requestCode. The
     * other mode values are matched against currentMode when a picker result with code 188
     * arrives.
     */
    private static int requestCodeCapture = 0;
    private static int modeOpenFile = 1;
    private static int modeSetWallpaper = 3;
    private static int modeShare = 4;
    private static int modeHelp = 6;
    private static int modeTwoPhotos = 8;
    private static int modeShapeEdit = 10;
    private static int requestCodeCameraFile = 11;
    private static int modeEditFile = 12;
    private static int modeBlendResult = 13;
    /**
     * Static, so it is shared by every instance and survives recreate(). It starts at 0, which
     * equals none of the mode values checked in the code-188 branch.
     */
    private static int currentMode = 0;
    /**
     * Static editor selector. Wherever both flags are read, blenderMode is tested first, so
     * blender wins when both are true.
     */
    private static boolean overlayMode = false;

    private static boolean blenderMode = false;
    /**
     * Set to null after a successful save in showSaveShareDialog.
     */
    String pendingSavedPath;
    /**
     * Alias of this, assigned first thing in onCreate. It must be set before setupMenu and
     * setupHomeGrid, because their adapters and dialogs receive it.
     */
    private Activity activity;

    /**
     * The same list instance is handed to MenuLeftAdapter, so items added later appear once
     * notifyDataSetChanged is called.
     */
    private ArrayList<DisplaybleItem> menuItems;
    /**
     * Read by the span lookup by position, so it must stay in step with what the adapter shows.
     */
    private List<DisplaybleItem> homeItems;

    private RecyclerView menuRecycler;
    private MenuLeftAdapter menuAdapter;

    private RecyclerView homeRecycler;
    private MyHomeAdapter homeAdapter;

    /**
     * Created in onCreate before any click listener can fire; the live photo tile, the shop link
     * and premium menu clicks all call showLoadingAds on it.
     */
    private CommingSoonDialog commingSoonDialog;

    /**
     * Created in initAds, after setupHomeGrid has already attached listeners that call
     * showPopInAppEditor on it. This works because those listeners only dereference it when a
     * click happens.
     */
    private AdManager adManager;
    private CrossIconView crossIconView;
    /**
     * When this is null, a back press falls through to the default behaviour instead of showing
     * the exit dialog.
     */
    private OneDialogExitAdsUtils exitAdsUtils;

    private Toolbar toolbar;
    private TextView titleTextView;
    private ImageButton menuButton;
    private ImageButton notifyButton;
    private DrawerLayout drawerLayout;

    public MyHomeNewActivity() {
        new Handler();
    }

    /**
     * Builds the exit dialog that onBackPressed shows, bound to this activity's lifecycle.
     */
    private void initExitAds() {

        exitAdsUtils = new OneDialogExitAdsUtils(MyHomeNewActivity.this, getLifecycle(), "");
    }

    /**
     * Fills the home grid with four tiles. Each HomeItem carries a label, a type tag and an icon,
     * and the click listener switches on the tag, so each tag string must match a branch below.
     */
    private void setupHomeGrid() {
        homeRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        homeItems = new ArrayList<>();

        ScreenUtils.getScreenWidth();

        homeItems.add(new HomeItem("Grid", "Collage_template_grid", R.drawable.ic_home_collage));
        homeItems.add(new HomeItem("Frame", "Collage_frame", R.drawable.ic_home_frame));
        homeItems.add(new HomeItem("Shape", "Collage_template_shape", R.drawable.ic_home_shape));
        homeItems.add(new HomeItem("Camera", "Collage_camera", R.drawable.ic_home_camera));

        homeAdapter = new MyHomeAdapter(activity, homeItems);

        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, LinearLayoutManager.VERTICAL, false);
        // Ad and editor item types take the full row (two spans) and everything else takes one.
        // The four HomeItems added above each take one span, so they lay out as a 2×2 grid.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (homeItems.size() < position) {
                    return 1;
                } else {
                    if (homeItems.get(position) instanceof AdsBannerItem
                            || homeItems.get(position) instanceof PhotoEditorItem
                            || homeItems.get(position) instanceof NativeAppInstallAdItem
                            || homeItems.get(position) instanceof NativeContentAdItem) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            }
        });

        homeRecycler.setLayoutManager(gridLayoutManager);
        homeRecycler.setAdapter(homeAdapter);

        homeAdapter.setListener(new MyHomeAdapter.AdapterListenner() {
            @Override
            public void onItemHomeClick(int pos, HomeItem homeItem) {
                // The tag, not the label or position, decides the action.
                String tag = homeItem.getType();

                // Runs on every tile click, before any branch.
                ConstantAds.resetAllCount();

                // The grid and shape branches share one flow. They request write storage, and only
                // on grant open the collage editor with the same tag; a denial does nothing.
                if (tag.contentEquals("Collage_template_grid")) {
                    MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "btnGrid");
                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                        @Override
                        public void onPermissionResult(Permiso.ResultSet resultSet) {
                            if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                openCollageEditor("Collage_template_grid");
                            }
                        }

                        @Override
                        public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                            // Shows the permission title and purpose strings; the callback passed
                            // back lets Permiso continue the request after the user acknowledges.
                            Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                    getString(R.string.permission_purposes), "OK", callback);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (tag.contentEquals("Collage_template_shape")) {
                    MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "btnShape");
                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                        @Override
                        public void onPermissionResult(Permiso.ResultSet resultSet) {
                            if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                openCollageEditor("Collage_template_shape");
                            }
                        }

                        @Override
                        public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                            Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                    getString(R.string.permission_purposes), "OK", callback);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (tag.contentEquals("Collage_camera")) {
                    MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "btnCamera");
                    // Camera asks for the CAMERA permission inside openCameraBeauty rather than
                    // storage.
                    openCameraBeauty();

                } else if (tag.contentEquals("Collage_frame")) {
                    MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "btnFrame");
                    // Frame needs storage too. After it is granted, a popup ad is shown before
                    // navigation.
                    Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                        @Override
                        public void onPermissionResult(Permiso.ResultSet resultSet) {
                            if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                adManager.showPopInAppEditor(new OnAdsPopupListenner() {
                                    @Override
                                    public void onAdsClose() {
                                        // The frame download screen is started only from
                                        // onAdsClose, so navigation waits until the popup ad
                                        // closes. KEY_FROM_HOME tells that screen it was opened
                                        // from home.
                                        Intent intent = new Intent(activity, MyDownloadFrameActivity.class);
                                        intent.putExtra(MyConstants.KEY_FROM_HOME, true);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onPreloadIfNeed() {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                            Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                    getString(R.string.permission_purposes), "OK", callback);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else if (tag.contentEquals("Collage_ads")) {
                    // Tracking only; this branch starts no screen.
                    MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "btnAds");

                } else if (tag.contentEquals("Collage_pro_version")) {
                    MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "btnProVersion");
                    openPremiumUpgrade();
                } else if (tag.contentEquals("Collage_live_photo")) {
                    MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "btnLivePhoto");
                    // Shows the coming-soon dialog instead of opening a feature.
                    commingSoonDialog.showLoadingAds();
                }
            }
        });

        // These three views route to onClick(View) further down, which switches on their view ids.
        findViewById(R.id.textview_home_shop).setOnClickListener(this);
        findViewById(R.id.textview_home_creative).setOnClickListener(this);
        findViewById(R.id.textview_home_proversion).setOnClickListener(this);
    }

    /**
     * Finds the toolbar views and drawer before anything uses them: setupMenuButton's listener
     * dereferences drawerLayout, and setHomeTitle needs titleTextView. The menu list is filled at
     * the end and published with a single notifyDataSetChanged.
     */
    private void setupMenu() {
        menuItems = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        titleTextView = findViewById(R.id.textViewTitle);
        menuButton = findViewById(R.id.imageViewMenu);
        notifyButton = findViewById(R.id.imageViewNotify);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuRecycler = (RecyclerView) findViewById(R.id.recycleViewMenu);
        menuAdapter = new MenuLeftAdapter(activity, menuItems);
        menuRecycler.setLayoutManager(new LinearLayoutManager(activity));
        menuRecycler.setAdapter(menuAdapter);
        setupMenuButton();
        setHomeTitle(getResources().getString(R.string.home_title));

        TextView textViewVersion = ((TextView) findViewById(R.id.textview_menu_version));
        // The label is a localized prefix followed by a fixed build string.
        textViewVersion.setText(activity.getResources().getString(R.string.menu_version) + " 3.11.55.0204");

        // The policy row opens the policy page through openUrl, tracked under the same event name
        // as menu type 13.
        findViewById(R.id.layout_menu_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "MENU_POLICY");
                openUrl(WorkSpace.POLICY_URL);

            }
        });

        menuAdapter.setListener(new MenuLeftAdapter.AdapterListenner() {
            @Override
            public void onItemClick(MenuLeftItem menuLeftItemTouch, int pos) {
                // The drawer closes before any action runs, so dialogs and new screens appear over
                // the home content.
                drawerLayout.closeDrawer(Gravity.START);
                int type = menuLeftItemTouch.getType();

                // Menu item type codes
                switch (type) {
                    case 0:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_SETTING");
                        break;
                    case 5:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_ABOUT");
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // The message joins the app name, an authority line and the support email
                        // on separate lines.
                        builder.setMessage(getResources().getString(R.string.app_name) + "\n" + "Authority:Dev" + "\n" + "Email:" + WorkSpace.SUPPORT_EMAIL);

                        // The only button just dismisses the dialog.
                        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        break;
                    case 4:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_FEEDBACK");
                        showFeedbackDialog();
                        break;
                    case 6:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_HELP");
                        break;
                    case 2:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_RATE_APP");
                        showRateDialog();
                        break;
                    case 13:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_POLICY");
                        openUrl(WorkSpace.POLICY_URL);
                        break;
                    case 10:

                        // Unlike the other cases, this one sends no tracking event.
                        openUrl(WorkSpace.CONTACT_URL);
                        break;
                    case 15:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_UPGRADE_BOTTOM");
                        openPremiumUpgrade();
                        break;
                    case 3:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_MORE_APP");
                        // Opens the library's cross-promotion list screen.
                        Intent intent = new Intent(MyHomeNewActivity.this, ActivityCrossMoreList.class);
                        startActivity(intent);
                        break;
                    case 8:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_CHANGE_LANGUAGE");
                        break;
                    case 11:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_SHARE_APP");
                        Intent intentShare = new Intent(Intent.ACTION_SEND);
                        intentShare.setType("text/plain");
                        // The shared text is the store listing address built from this app's
                        // package name, so it follows the installed package.
                        String shareText = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        intentShare.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        intentShare.putExtra(Intent.EXTRA_TEXT, shareText);
                        // A chooser lets the user pick the share target each time.
                        startActivity(Intent.createChooser(intentShare, getResources().getString(R.string.share_dialog_title)));
                        break;
                }
            }

            @Override
            public void onItemPremiumClick() {
                // The premium item shows the coming-soon dialog.
                commingSoonDialog.showLoadingAds();
            }
        });

        // A header and then three items whose type codes 2, 11 and 4 select the rate, share and
        // feedback cases above.
        menuItems.add(new MenuHeaderItem("Photo Collage"));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_rateapp), R.drawable.ic_rate, 2));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_shareapp), R.drawable.ic_share, 11));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_feedback), R.drawable.ic_feedback, 4));

        // Routes the menu ads image to onClick(View); onCreate hides this view afterwards.
        findViewById(R.id.imageview_menu_ads).setOnClickListener(this);

        // One refresh after all additions, since the adapter shares menuItems.
        menuAdapter.notifyDataSetChanged();
    }

    private void initPopupEditor() {

        // Prepares the popup ad that showPopInAppEditor later shows; initAds calls this only after
        // adManager exists.
        adManager.initPopupEditor();
    }

    /**
     * Reads a preference that defaults to true. On the first run it stores false, sets
     * choose_new_overlay and sends the update-tracking event, then returns true. Every later call
     * returns false. It runs from onResume, so the check repeats on every resume but the body runs
     * once per install data.
     */
    private boolean checkFirstTimeLaunch() {

        boolean isItFirstTime = MyUtils.getBooleanPref(activity, "isItFirstTime", true);

        if (isItFirstTime) {

            MyUtils.putBooleanPref(activity, "isItFirstTime", false);
            MyUtils.putBooleanPref(activity, "choose_new_overlay", true);

            // Called here so the UPDATE_APP tracking event is sent on the first launch.
            isAppUpdated();
            return true;
        }

        return false;
    }

    /**
     * Uses the framework AlertDialog rather than the AppCompat one used elsewhere. Mail opens an
     * email app addressed to support, with device details in the subject.
     */
    private void showFeedbackDialog() {
        android.app.AlertDialog.Builder alertD = new android.app.AlertDialog.Builder(MyHomeNewActivity.this);
        alertD.setTitle("Feedback");
        alertD.setMessage("If you find any problem in our app, please mail us, we will surely resolve your problem!");

        alertD.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception from building or starting the mail chooser is caught and ignored,
                // so the dialog simply closes.
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse("mailto: " + WorkSpace.SUPPORT_EMAIL));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + getDeviceInfo());
                    startActivity(Intent.createChooser(emailIntent, "Send feedback"));
                } catch (Exception e) {
                }
            }
        });

        alertD.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertD.create().show();
    }

    private void showRateDialog() {
        // Shows the rate dialog unconditionally, unlike the DialogRateUtils call in onCreate,
        // which decides for itself whether to show.
        FiveStarsDialog.forceShowDialogRateApp(this, 0, WorkSpace.SUPPORT_EMAIL, getResources().getString(R.string.app_name));
    }

    /**
     * Fills the cross icon from the data already held, then fills it again whenever the cross-ad
     * data finishes syncing. Sync failures are only logged.
     */
    private void initCrossView() {
        crossIconView = findViewById(R.id.crossIconView);
        updateCrossIcon();

        CrossAdManagerUtils.get().setSyncListener(new CrossAdManagerUtils.CrossAdSyncListener() {
            @Override
            public void onSyncSuccess() {

                updateCrossIcon();
            }

            @Override
            public void onSyncFail(String message) {

                AdsTestUtils.logs("onSyncFail", message);
            }
        });
    }

    /**
     * Requests CAMERA and, on grant, shows a popup ad; the beauty camera starts only once that ad
     * closes. On denial nothing happens.
     */
    private void openCameraBeauty() {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {

                if (resultSet.isPermissionGranted(Manifest.permission.CAMERA)) {
                    adManager.showPopInAppEditor(new OnAdsPopupListenner() {
                        @Override
                        public void onAdsClose() {
                            CameraBeautyActivity.launch(activity);
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onPreloadIfNeed() {

                        }
                    });
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {

                // Shows the same rationale strings used for the storage requests.
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                        getString(R.string.permission_purposes), "OK", callback);
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 987) {
            if (resultCode == Activity.RESULT_OK) {
                refreshAfterResult();
            }
        } else if (requestCode == 2809) {
            // 2809 is the code used by openBlenderEditor; its result Uri goes to the save/share
            // dialog.
            Uri uri = com.my.photosdk.MyUtils.getResultUri(activity, data);
            if (uri != null) {
                showSaveShareDialog(uri);
            }
        } else if (requestCode == 2989) {
            Uri uri = com.my.photosdk.MyUtils.getResultUri(activity, data);
            if (uri != null) {
                showSaveShareDialog(uri);
            }
        } else if (requestCode == 188) {
            // For code 188 the picked file path comes from the photo selector. A null path skips
            // every mode, and the mode chosen is currentMode, not the request code.
            String cutPath = MyPhotoSelector.getCutPath2(requestCode, resultCode, data);
            if (cutPath != null) {
                File file = new File(cutPath);
                if (currentMode == modeOpenFile) {
                    onFileSelected(file);
                } else if (currentMode == modeShare) {
                    MyUtils.saveImage(activity, Uri.parse("file://" + file.getAbsolutePath()));
                } else if (currentMode == modeHelp) {

                } else if (currentMode == modeTwoPhotos) {
                    // Two-photo mode reads the whole selection again. It needs at least two items
                    // and uses the first two in order; fewer shows the select-two-photos toast.
                    List<LocalMedia> selectedList = MyPhotoSelector.getSelectedMedia(resultCode, data);
                    if (selectedList != null && selectedList.size() >= 2) {
                        openPhotoBlender(new File(selectedList.get(0).getPath()), new File(selectedList.get(1).getPath()));
                    } else {
                        AppUtils.showToast(this, getString(R.string.str_select_two_photos));
                    }
                } else if (currentMode == modeShapeEdit) {
                    openShapeEditor(file);
                } else if (currentMode == modeEditFile) {
                    // Edit mode sends the file to the blender if blenderMode is set, else to the
                    // overlay editor if overlayMode is set, else nowhere.
                    if (blenderMode) {
                        openBlenderEditor(file);
                    } else if (overlayMode) {
                        openOverlayEditor(file);
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == modeSetWallpaper) {
            Uri uri = com.my.photosdk.MyUtils.getResultUri(activity, data);
            if (uri != null) {
                MyUtils.setWallpaper(activity, uri);
            }
        } else if (resultCode == RESULT_OK && requestCode == requestCodeCapture) {
            File capturedFile = com.my.photosdk.MyUtils.getResultFile(activity, data);
            if (capturedFile != null) {
                onCaptureComplete(capturedFile.toString());
            }
        } else if (resultCode == RESULT_OK && requestCode == requestCodeCameraFile) {
            File capturedFile = com.my.photosdk.MyUtils.getResultFile(activity, data);
            if (capturedFile != null) {
                // Same flag precedence as the edit mode above, applied to a camera capture.
                if (blenderMode) {
                    openBlenderEditor(capturedFile);
                } else if (overlayMode) {
                    openOverlayEditor(capturedFile);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == modeBlendResult) {
            File capturedFile = com.my.photosdk.MyUtils.getResultFile(activity, data);
            if (capturedFile != null) {
                // Clears both editor flags before handing the result on, so a later picker or
                // capture result will not reopen an editor.
                resetModeFlags();
                com.my.photosdk.MyUtils.handleResult(this, resultCode, data);
            }
        } else if (requestCode == 501) {
            // Like the modeSetWallpaper branch, but matched without checking the resultCode.
            Uri uri = com.my.photosdk.MyUtils.getResultUri(activity, data);
            if (uri != null) {
                MyUtils.setWallpaper(activity, uri);
            }
        } else if (requestCode == 101 && data != null && data.getExtras() != null) {
            data.getExtras().getSerializable("INTENT_FILE");
        }
    }

    private void refreshAfterResult() {
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {

            if (exitAdsUtils != null) {
                exitAdsUtils.showDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void recreateActivity() {
        this.recreate();
    }

    private void onCaptureComplete(String path) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textview_home_shop:
                MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "textview_home_shop");
                commingSoonDialog.showLoadingAds();
                break;
            case R.id.textview_home_creative:

                // For the creative link, both the tracking event and the gallery launch wait until
                // the popup ad closes.
                adManager.showPopInAppEditor(new OnAdsPopupListenner() {
                    @Override
                    public void onAdsClose() {
                        MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "textview_home_creative");
                        startActivity(new Intent(activity, MyGalleryActivity.class));
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onPreloadIfNeed() {

                    }
                });

                break;
            case R.id.textview_home_proversion:
                MyTracking.trackEventWithLabel("HOME_SCREEN", "CLICK", "textview_home_proversion");
                openPremiumUpgrade();
                break;
            case R.id.imageview_menu_ads:
                MyTracking.trackEvent("HOME_SCREEN", "MENU_ADS");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_home_new);
        commingSoonDialog = new CommingSoonDialog(activity);
        setupMenu();
        setupHomeGrid();
        MyTracking.trackScreen("HOME_SCREEN");
        SystemClock.elapsedRealtime();
        fetchRemoteConfig();
        initCrossView();
        initAds();
        // Hidden after their listeners were attached, so they cannot be clicked while gone.
        findViewById(R.id.imageview_menu_ads).setVisibility(View.GONE);
        findViewById(R.id.textview_home_proversion).setVisibility(View.GONE);
        DialogRateUtils.showRateIfNeeded(activity, 5);
    }

    @Override
    public void onDestroy() {
        // Ads are torn down before the base class finishes destruction.
        ConstantAds.destroyAds();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; only the first run after install changes anything.
        checkFirstTimeLaunch();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The open state is checked first, so calling this while the drawer is open does nothing.
     */
    public void openDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Leaves currentMode unchanged; only the two editor flags are cleared.
     */
    void resetModeFlags() {
        overlayMode = false;

        blenderMode = false;
    }

    /**
     * Skipped when the menu button view is missing. Otherwise the button toggles the drawer:
     * closing it if open, opening it otherwise.
     */
    public void setupMenuButton() {
        if (menuButton != null) {
            menuButton.setImageResource(R.drawable.ic_menu_white_24dp);

            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawers();
                    } else {
                        openDrawer();
                    }
                }
            });
        }
    }

    /**
     * Returns true when the package's first install time differs from its last update time,
     * meaning at least one update was installed. A fresh install has equal times and returns
     * false. The result is always sent as an UPDATE_APP event, and "false" is sent if the package
     * lookup fails.
     */
    public boolean isAppUpdated() {
        try {

            long firstInstallTime = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime;
            long lastUpdateTime = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            boolean equals = firstInstallTime != lastUpdateTime;
            MyTracking.trackEvent("UPDATE_APP", String.valueOf(equals));
            return equals;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MyTracking.trackEvent("UPDATE_APP", String.valueOf(false));
            return false;
        }
    }

    private void openCollageEditor(String collageType) {
        // The editor starts only after the popup ad closes. The type tag is passed through so
        // MyCollageMainActivity knows whether the grid or shape template was chosen.
        adManager.showPopInAppEditor(new OnAdsPopupListenner() {
            @Override
            public void onAdsClose() {
                // Writes false only when the flag is currently true, so afterwards the flag is
                // false either way.
                if (MyUtils.getBooleanPref(MyHomeNewActivity.this, "choose_new_collage", false)) {
                    MyUtils.putBooleanPref(MyHomeNewActivity.this, "choose_new_collage", false);
                }
                Intent intent = new Intent(activity, MyCollageMainActivity.class);
                intent.putExtra("Home_Collage_Type", collageType);
                // Started for a result with code 34531.
                startActivityForResult(intent, 34531);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onPreloadIfNeed() {

            }
        });
    }

    public void setHomeTitle(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Asks the media scanner to index the saved file so gallery apps can list it. No completion
     * callback is used and the MIME type is inferred.
     */
    private void scanMedia(String path) {
        Log.i("MyHomeNewActivity", "updateMedia: " + path);
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{
                path
        }, null, null);
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * The shape editor receives a one-element input array and a new .jpg output file in the app's
     * output directory with a generated name. Nothing is returned to this screen.
     */
    private void openShapeEditor(File file) {
        Intent intent = new Intent(this, MyPhotoShapeBaseActivity.class);
        File fileOutput = new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[]{file});
        intent.putExtra("INTENT_FILE", fileOutput);
        startActivity(intent);
    }

    private void openOverlayEditor(File file) {
        Intent capturedImageIntent = new Intent(MyHomeNewActivity.this, MyOverlayMainActivity.class);
        capturedImageIntent.putExtra(MyUtils.KEY_OVERLAY_IMAGE_PATH, file.getAbsolutePath());
        // Started with 2989 so the edited image comes back to the save/share branch of
        // onActivityResult.
        startActivityForResult(capturedImageIntent, 2989);
    }

    private void openBlenderEditor(File file) {
        Intent intent = new Intent(MyHomeNewActivity.this, MyBlenderBgMainActivity.class);
        intent.putExtra(MyUtils.KEY_BLENDER_IMAGE_PATH, file.getAbsolutePath());
        // Started with 2809, the matching save/share branch in onActivityResult.
        startActivityForResult(intent, 2809);
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Share or Save.
     */
    public void showSaveShareDialog(Uri uri) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Effect is applied, do you want to?");
        builder.setCancelable(false);
        builder.setPositiveButton("Share", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Dismiss runs only if sharing did not throw; exceptions are printed.
                    MyUtils.shareImage(activity, uri);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // After saving, the path is shown in a toast and passed to scanMedia so it
                    // appears in the gallery, then pendingSavedPath is cleared.
                    String savedPath = MyUtils.saveImage(activity, uri);
                    Toast.makeText(activity, "Image is saved at " + savedPath, Toast.LENGTH_LONG).show();
                    dialog.cancel();
                    scanMedia(savedPath);
                    pendingSavedPath = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.create().show();
    }

    private void openPhotoBlender(File fileInput1, File fileInput2) {
        // Both inputs are required; if either is null, a toast asks the user to select two photos.
        if (fileInput1 != null && fileInput2 != null) {
            Intent photoBlenderIntent = new Intent(this, PhotoBlenderBaseActivity.class);
            // The input order is kept: the first file picked is element 0 of INTENT_FILES. The
            // output goes to a new generated .jpg in the app output directory.
            File fileOutput = new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg");
            photoBlenderIntent.putExtra("INTENT_FILE", fileOutput);
            photoBlenderIntent.putExtra("INTENT_FILES", new File[]{fileInput1, fileInput2});
            startActivity(photoBlenderIntent);
        } else {
            AppUtils.showToast(this, getString(R.string.str_select_two_photos));
        }
    }

    private void onFileSelected(File file) {
    }

    @Override
    protected void onBillingStatusChanged(boolean isSubscribeVipWeekly, boolean isSubscribeVipMonthly, boolean isSubscribeVipYearly, boolean isBuyPremium) {
        AdsTestUtils.logs("onBillingStatus", "weekly:" + isSubscribeVipWeekly + " monthly:" + isSubscribeVipMonthly + " yearly:" + isSubscribeVipYearly + " premium:" + isBuyPremium);
        boolean old = AdsTestUtils.isInAppPurchase(this);
        boolean ok = isSubscribeVipWeekly || isSubscribeVipMonthly || isSubscribeVipYearly || isBuyPremium;
        if (!old && ok) {
            AdsTestUtils.setInAppPurchase(this, ok);
            recreate();
            return;
        }
    }

    private void fetchRemoteConfig() {
        // Reads the stored config id (default "none") and stored config JSON (default "{}"), and
        // parses the JSON into a ConfigResponse.
        String configappOld = sh.getInstance(activity).getStringData(WorkSpace.PREF_CONFIG_APP, "none");
        String share_jsonConfig = sh.getInstance(activity).getStringData(WorkSpace.PREF_CONFIG_JSON, "{}");
        ConfigResponse entity = (ConfigResponse) ParseUtil.getParserFactory().getObject(share_jsonConfig, ConfigResponse.class);
        // A fetch happens only when a config id is available, it differs from the stored one, and
        // the parsed config is null or has no images. If any of these fails, nothing is requested.
        boolean alreadyFetchRemoteConfig = sh.getInstance(activity).getUapps() != null && sh.getInstance(activity).getUapps().getConfigapp() != null && !sh.getInstance(activity).getUapps().getConfigapp().contentEquals(configappOld) && (entity == null || entity.images == null);
        if (alreadyFetchRemoteConfig) {
            String getKeydata = sh.getInstance(MyHomeNewActivity.this).getUapps().getKeydata();
            String getConfigapp = sh.getInstance(activity).getUapps().getConfigapp();
            AdsTestUtils.logs("getConfigapp : " + getConfigapp);
            String app3 = ex.getStApp3(getKeydata);
            String app2 = sh.getApp3(getConfigapp, app3);
            AdsTestUtils.logs("data2 : " + app2);
            // Only a derived value containing "http" is used as an address; otherwise a line is
            // logged and no request is made.
            if (app2.contains("http")) {
                // The package name and Android ID are appended as the package and did parameters.
                String configUrl = app2 + "&package=" + getPackageName() + "&did=" + getAndroidId();
                APIServiceWrapper.getInstance(activity).fetchConfig(configUrl, new ParsedRequestListener<ConfigResponse>() {
                    @Override
                    public void onResponse(ConfigResponse entity) {
                        // A successful response is passed to MyApplication.refreshConfig; errors
                        // are only logged.
                        MyApplication.refreshConfig(entity);
                    }

                    @Override
                    public void onError(ANError anError) {
                        AdsTestUtils.logs("ANError " + anError.getMessage());
                    }
                });
            } else {
                AdsTestUtils.logs("ANError none ");
            }
        }
    }

    private void initAds() {
        // The manager must exist before the banner, native, exit and popup setup that follow,
        // since all of them use it.
        adManager = new AdManager(this, getLifecycle());
        initBannerAd();
        initNativeAd();
        initExitAds();
        initPopupEditor();
    }

    private void initBannerAd() {

        OneBannerContainer container = findViewById(R.id.ad_view_container);
        // The banner is loaded into the frame inside the home ad container.
        adManager.initBannerHome(container, container.getFrameContainer());
    }

    private void initNativeAd() {

        OneNativeContainer container = findViewById(R.id.ad_view_container_native);
        // Two alternative native ad layouts are passed, and the manager chooses one.
        adManager.initNativeTopHome(container, R.layout.layout_adsnative_google1, R.layout.layout_adsnative_facebook1);

        container.getCrossNativeView().setTagAd(false);
    }

    private void updateCrossIcon() {
        // Requires crossIconView to be found first, as initCrossView does before calling this.
        crossIconView.initCrossIcon(CrossAdManagerUtils.get().getCrossIconHome());
    }

    public String getAndroidId() {
        // Sent with the remote config request as the did parameter.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds the text used in the feedback mail subject, for example "OS : <release>(<SDK level>)"
     * followed by the device and model on new lines. It returns an empty string if reading the
     * build fields throws.
     */
    private String getDeviceInfo() {
        try {
            String msg = "OS : " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            msg += "\n Device: " + Build.DEVICE;
            msg += "\n Model: " + Build.MODEL;
            return msg;
        } catch (Exception e) {
            MyUtils.logException(e);
        }
        return "";
    }

}
