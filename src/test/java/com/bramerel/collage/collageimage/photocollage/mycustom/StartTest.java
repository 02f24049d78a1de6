/*
 * Follows the app from launch to its home screen under Robolectric. The launcher resolves to the
 * splash, whose countdown runs on a TestScheduler until it opens the home; the home's tiles,
 * buttons, drawer, billing flag and back handling are then checked. setUp routes the Rx
 * computation and io schedulers to one controllable clock and replaces the Permiso singleton, and
 * tearDown restores Rx. startHome lays out the tile grid at a fixed size, because tile looks only
 * among laid-out children. settle lets the drawer animation finish before its state is read.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.greysonparrelli.permiso.Permiso;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The program's start: launcher, splash countdown, home screen and its tiles, drawer and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Shared by the computation and io handlers; time moves only when a test calls advanceTimeBy,
     * so the countdown's progress is fixed per step.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;

    @Before
    public void setUp() {
        // The splash countdown is an Rx interval; it runs on this clock instead of real time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        app = RuntimeEnvironment.getApplication();
        // Permiso is a process-wide singleton; an earlier test class's screen (the mirror home asks
        // for storage in onCreate) can leave an unanswered request that later asks join silently.
        ReflectionHelpers.setStaticField(Permiso.class, "sInstance", ReflectionHelpers.callConstructor(Permiso.class));
    }

    @After
    public void tearDown() {
        // Removes the scheduler handlers so later test classes get the real Rx schedulers again.
        RxJavaPlugins.reset();
    }

    private void idle() {
        // Runs the main-looper tasks already due; settle uses idleFor instead when delayed tasks
        // must run too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the drawer's slide run to its end (nothing draws frames here, which would step it). */
    private DrawerLayout settle(MyHomeNewActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // idleFor advances the main looper by one second, running the drawer's delayed tasks.
        // computeScroll then steps the drawer's drag helper, which by then has reached its end
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        return drawer;
    }

    private MyHomeNewActivity startHome() {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class,
                new Intent(app, MyHomeNewActivity.class)).setup().get();
        idle();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // RecyclerView creates and binds child views only when laid out. At 1080x1920 all four
        // tiles fit, so each exists as a child for tile to find.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return home;
    }

    private View tile(MyHomeNewActivity home, String name) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Only laid-out children are searched, so a tile outside the measured area would not be
        // found.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // contentEquals compares the wanted name with the TextView's CharSequence text without
            // converting it to a String first.
            if (name.contentEquals(((TextView) child.findViewById(R.id.textViewItem)).getText())) {
                return child;
            }
        }
        // Fails the test with the missing tile's name, instead of returning null and failing later
        // in performClick.
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void launcherSplashCountdownOpensHome() {
        // Robolectric creates the application class named in the manifest, so this checks that
        // MyApplication is the declared one and that its onCreate ran.
        assertTrue(app instanceof MyApplication);
        // MyApplication.onCreate ran through: image loader set up, app-open manager told its screens.
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(MyHomeNewActivity.class, BaseOpenApplication.getAppOpenManager().getMainActivitySkip());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first activity matching a launcher MAIN intent in this package must be the splash.
        assertEquals(SplashOpenActivity.class.getName(), found.get(0).activityInfo.name);

        SplashOpenActivity splash = Robolectric.buildActivity(SplashOpenActivity.class, launch).setup().get();
        idle();
        ProgressBar progress = splash.findViewById(R.id.progressBarSplash);
        assertTrue(progress.getMax() >= 100);
        // Right after setup the countdown has not finished, so nothing has been started.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // After 3 s of clock time the bar has moved but the home has not opened; after 23 s in all
        // it has. The countdown's length therefore lies between those two times.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        idle();
        assertTrue(progress.getProgress() > 0);
        assertNull(shadowOf(splash).getNextStartedActivity());

        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MyHomeNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeTilesAndButtonsOpenTheirScreens() {
        // With storage already granted, tiles open their screens directly instead of prompting.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyHomeNewActivity home = startHome();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        // Four items in the adapter and four children show that every tile is both known and laid
        // out.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(4, grid.getChildCount());
        tile(home, "Frame");
        tile(home, "Shape");
        tile(home, "Camera");

        tile(home, "Grid").performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCollageMainActivity.class.getName(), next.getComponent().getClassName());
        // The Grid tile opens the collage screen and tells it which collage type to show through
        // "Home_Collage_Type".
        assertEquals("Collage_template_grid", next.getStringExtra("Home_Collage_Type"));

        home.findViewById(R.id.textview_home_shop).performClick();
        // The shop button shows a dialog, and its close button must dismiss it.
        Dialog soon = ShadowDialog.getLatestDialog();
        assertTrue(soon.isShowing());
        soon.findViewById(R.id.btnClose).performClick();
        assertFalse(soon.isShowing());

        home.findViewById(R.id.textview_home_creative).performClick();
        idle();
        assertEquals(MyGalleryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedStoragePermissionOpensNothing() {
        // No permission is granted here, so the Frame tile must ask for it through Permiso, which
        // Robolectric records as a started activity with ACTION_REQUEST_PERMISSIONS.
        MyHomeNewActivity home = startHome();
        tile(home, "Frame").performClick();
        idle();
        // Permiso asked Android for the permission; the user denies it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // The request code Permiso chose is read back so that the denial is delivered to that
        // pending request.
        int requestCode = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The request intent was already popped above, so null here means no screen followed the
        // denial.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void billingAnswersUnpaidUntilAPurchaseIsReported() {
        MyHomeNewActivity home = startHome();
        // A fresh home reports no purchase; the call with its last argument true must switch the
        // flag that AdsTestUtils reads.
        assertFalse(AdsTestUtils.isInAppPurchase(home));
        home.onBillingStatusChanged(false, false, false, true);
        assertTrue(AdsTestUtils.isInAppPurchase(home));
    }

    @Test
    public void drawerShareSendsStoreLink() {
        MyHomeNewActivity home = startHome();
        home.findViewById(R.id.imageViewMenu).performClick();
        assertTrue(settle(home).isDrawerOpen(Gravity.START));

        RecyclerView menu = home.findViewById(R.id.recycleViewMenu);
        // The menu is measured and laid out by hand, like the tile grid, so that row holders exist
        // for findViewHolderForAdapterPosition.
        menu.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 800, 1920);
        assertEquals(4, menu.getAdapter().getItemCount());
        // Rows: header, Rate, Share, Feedback.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Picking a menu row closes the drawer, and settle lets the closing slide end before the
        // check.
        assertFalse(settle(home).isDrawerOpen(Gravity.START));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The share goes out wrapped in a chooser; the inner send intent carries the store link as
        // its text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesDrawerFirstThenShowsExitDialog() {
        MyHomeNewActivity home = startHome();
        home.openDrawer();
        assertTrue(settle(home).isDrawerOpen(Gravity.START));
        // The first back only closes the drawer: no dialog has appeared and the home is not
        // finishing.
        home.onBackPressed();
        assertFalse(settle(home).isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());

        // The second back, with the drawer already closed, shows the exit dialog and still leaves
        // the home open.
        home.onBackPressed();
        idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
    }
}
