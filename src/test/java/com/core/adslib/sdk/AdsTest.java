/*
 * Calls the ads library from a plain AppCompatActivity and checks that each request still answers
 * its listener when no ad fills. The counters closes, unlocks and loadFails record calls on the
 * gate and reward listeners, and each test reads them right after its calls. setUp clears the
 * ads-test flag and builds a resumed activity for every test. The last test wraps a
 * ContentServerSession between start and stop, so the library's config fetch gets an answer.
 */
package com.core.adslib.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.collage.collageimage.photocollage.api.ContentServerSession;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyHomeNewActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.SplashOpenActivity;

import com.core.adslib.sdk.crossads.ActivityCrossHomeTest;
import com.core.adslib.sdk.crossads.ActivityCrossMoreList;
import com.core.adslib.sdk.crossads.CrossConst;
import com.core.adslib.sdk.crossads.widget.CrossMoreView;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.AppOpenManager;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneDialogExitAdsUtils;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.support.baselib.sh;
import com.google.android.adslib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ads library on the ad-SDK stand-ins (no ad ever fills): every gate hands control back, the
 * paid flag skips every ad, the exit dialog exits, the more-apps list opens, the app-open manager
 * loads the server config on the splash and handles the return from the background.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppCompatActivity activity;
    /**
     * JUnit creates a new instance of this class for each test, so these counters start at zero
     * every time.
     */
    private int closes, unlocks, loadFails;

    /**
     * Only onAdsClose is counted, since that is the call through which a popup request returns
     * control to the caller.
     */
    private final OnAdsPopupListenner gate = new OnAdsPopupListenner() {
        @Override
        public void onAdsClose() {
            closes++;
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onPreloadIfNeed() {
        }
    };

    /**
     * Counts unlocks and load failures separately, so a test can tell a granted reward from a
     * failed load.
     */
    private final RewardedVideoListener reward = new RewardedVideoListener() {
        @Override
        public void onUnlockFeatures() {
            unlocks++;
        }

        @Override
        public void onRewardedVideoAdLoadedFail() {
            loadFails++;
        }

        @Override
        public void onRetryVideoReward() {
        }
    };

    @Before
    public void setUp() {
        // As the app's start (MyApplication) sets it: the ad ids and flags come from the server config.
        AdsTestUtils.setIsAdsTest(false);
        // setup() brings the activity to resumed, so the AdManager below is tied to a live
        // lifecycle.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyGateHandsControlBack() {
        AdManager adManager = new AdManager(activity, activity.getLifecycle());
        OneBannerContainer banner = new OneBannerContainer(activity, null);
        OneNativeContainer nativeContainer = new OneNativeContainer(activity, null);
        // Everything is initialised before the single idle, so any load work queued on the main
        // looper has run before the show calls.
        adManager.initBannerHome(banner, banner.getFrameContainer());
        adManager.initNativeTopHome(nativeContainer, R.layout.layout_adsnative_google1, R.layout.layout_adsnative_facebook1);
        adManager.initPopupEditor();
        adManager.initPopupPreviewBack();
        adManager.initPopupPreviewCamera();
        adManager.initRewardAds();
        idle();

        adManager.showPopInAppEditor(gate);
        adManager.showPopInAppPreviewBack(gate);
        adManager.showPopInAppPreviewCamera(gate);
        // The count is checked before any idle, so each of the three show calls must answer
        // onAdsClose within the call itself.
        assertEquals(3, closes);
        adManager.showRewardAds(reward);
        idle();
        // The reward request answers through the looper: after idle it reports one load failure
        // and grants no unlock.
        assertEquals(1, loadFails);
        assertEquals(0, unlocks);
        // No banner was filled, so the banner frame stays empty.
        assertEquals(0, banner.getFrameContainer().getChildCount());
    }

    /** Id lists of unequal length: each preload walks the list it indexes, and a held ad that cannot show still closes. */
    @Test
    public void preloadsWalkTheIdListTheyIndex() {
        // Each key holds a list of one or two ids, and the config is stored before any preloader
        // reads it.
        sh.getInstance(activity).storeString("server_data", "{\"fb_banner_exit2\":[\"e1\"],"
                + "\"fb_banner_other1\":[\"o1\",\"o2\"],\"fb_popup_exit9\":[\"x1\"],"
                + "\"fb_popup_openapp7\":[\"p1\",\"p2\"]}");
        OneBannerContainer banner = new OneBannerContainer(activity, null);
        PreloadFacebookBannerAdsUtils.getInstances().preLoadBanner(activity);
        PreloadBannerAdsUtils_3_4.getInstances(4).initFAN();
        PreloadIntertitialAdsUtils_3_4 interstitials = PreloadIntertitialAdsUtils_3_4.getInstances(3);
        interstitials.initPreloadAds();
        idle();
        PreloadFacebookBannerAdsUtils.getInstances().showBanner(activity, banner.getFrameContainer());
        // With nothing loaded, showBanner adds no view to the frame.
        assertEquals(0, banner.getFrameContainer().getChildCount());
        // An interstitial object that was never loaded is put in the static slot; showing must
        // still end in exactly one close. The finally clears the slot so later tests do not find
        // it set.
        ConstantAds.intertialFANInApp = new com.facebook.ads.InterstitialAd(activity, "x1");
        try {
            interstitials.showInterstitialAds(gate);
            assertEquals(1, closes);
        } finally {
            ConstantAds.intertialFANInApp = null;
        }
    }

    @Test
    public void paidFlagSkipsEveryAd() {
        // The paid flag is stored for this activity before the AdManager is built.
        AdsTestUtils.setInAppPurchase(activity, true);
        AdManager adManager = new AdManager(activity, activity.getLifecycle());
        adManager.initPopupEditor();
        adManager.initRewardAds();

        adManager.showPopInAppEditor(gate);
        adManager.showRewardAds(reward);
        // Both answers come at once, before any ad could have loaded or failed.
        assertEquals(1, closes);
        assertEquals(1, unlocks);
        // After draining the looper the counts stay the same, so no late callback follows the
        // immediate answers.
        idle();
        assertEquals(1, closes);
        assertEquals(0, loadFails);
    }

    @Test
    public void exitDialogShowsAndExitFinishes() {
        OneDialogExitAdsUtils exitAdsUtils = new OneDialogExitAdsUtils(activity, activity.getLifecycle(), "");
        exitAdsUtils.showDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The positive button must both dismiss the dialog and finish the activity that owns it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsListOpens() {
        // Without cross data the list opens empty.
        ActivityCrossMoreList empty = Robolectric.buildActivity(ActivityCrossMoreList.class).setup().get();
        assertEquals(0, ((CrossMoreView) empty.findViewById(R.id.crossMoreView)).getChildCount());

        // Cross data as a fetch would have stored it.
        activity.getSharedPreferences("cross_ads", Context.MODE_PRIVATE).edit().putString(CrossConst.DATA_PLA,
                "{\"adsdata\":[{\"id\":7,\"appName\":\"Other App\",\"pubName\":\"Maker\",\"appId\":\"com.example.other\"}],"
                        + "\"otherList\":[7]}").commit();
        ActivityCrossHomeTest home = Robolectric.buildActivity(ActivityCrossHomeTest.class).setup().get();
        View showMore = home.findViewById(R.id.showCrossMore);
        // With cross data present, the home's "show more" control is visible.
        assertEquals(View.VISIBLE, showMore.getVisibility());
        showMore.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityCrossMoreList.class.getName(), next.getComponent().getClassName());

        // The list is built with the intent the click produced, so it receives the same extras. It
        // shows one row with the entry's app name.
        ActivityCrossMoreList list = Robolectric.buildActivity(ActivityCrossMoreList.class, next).setup().get();
        CrossMoreView crossMoreView = list.findViewById(R.id.crossMoreView);
        assertEquals(1, crossMoreView.getChildCount());
        assertEquals("Other App", ((TextView) crossMoreView.getChildAt(0).findViewById(R.id.tvCrossName)).getText().toString());
        list.findViewById(R.id.btnCrossBack).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void appOpenManagerLoadsTheServerConfigOnSplashAndResumesWithoutAd() throws Exception {
        // The server is stopped in the finally, so it never outlives this test even when an
        // assertion fails.
        ContentServerSession.start();
        try {
            // ProcessLifecycleOwner tells the manager when the app comes to the foreground (ON_START);
            // its singleton outlives Robolectric's per-test applications, so the test tells it here.
            AppOpenManager manager = BaseOpenApplication.getAppOpenManager();
            // No config is stored before the splash and the foreground event.
            assertNull(sh.getInstance(activity).getUapps());
            ActivityController<SplashOpenActivity> splash = Robolectric.buildActivity(SplashOpenActivity.class).setup();
            manager.onStart();
            // Blocks until the fetched config has been stored; the next check only requires that
            // its key data is non-empty.
            ContentServerSession.waitFor(() -> sh.getInstance(activity).getUapps() != null);
            assertFalse(sh.getInstance(activity).getUapps().getKeydata().isEmpty());
            // The splash is taken through pause, stop and destroy, so the home built next is the
            // only live screen for the second foreground event.
            splash.pause().stop().destroy();

            // Back in the foreground on the home screen: the resume ad is asked for, none fills.
            ActivityController<MyHomeNewActivity> home = Robolectric.buildActivity(MyHomeNewActivity.class).setup();
            manager.onStart();
            idle();
            // No ad is showing and the home started nothing, so returning to the foreground
            // without a filled ad leaves the user where they were.
            assertFalse(AppOpenManager.isIsShowingAd());
            assertNull(shadowOf(home.get()).getNextStartedActivity());
        } finally {
            ContentServerSession.stop();
        }
    }
}
