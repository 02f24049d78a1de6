/*
 * Drives small entry points of the app under Robolectric and checks what each leaves behind. It
 * covers the stored referral id after a referrer broadcast, the flags the rate popup writes to its
 * "apprater" preferences, the editor intent started for a shared image, and the mark on a tapped
 * picker cell. Clicks and broadcasts post their work to the main looper, so every action is
 * followed by idle before anything is asserted. The popup and dialog fields are filled only by
 * openPopup and read only by the rate tests.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.MainActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Small entry points: the install-referrer receiver, the rate popup, an image shared to the
 * mirror home and the multi-photo picker's mark.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private Application app;

    @Before
    public void setUp() {
        // Fetched again before each test, so no test works on an application object left over from
        // an earlier one.
        app = RuntimeEnvironment.getApplication();
    }

    private void idle() {
        // Runs every task already queued on the main looper; without it, the assertions would see
        // the state from before the receiver or click handler ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerBroadcastStoresReferralIdAndEmptyOneKeepsIt() {
        // Limiting the broadcast to the app's own package means only the app's receiver for this
        // action gets it. The "referrer" extra is the value expected to land in "referral_id".
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=store"));
        idle();
        assertEquals("utm_source=store", MyUtils.getAppStringPref(app, "referral_id"));

        // A second broadcast with an empty referrer must leave the first stored value in place, so
        // an empty extra does not overwrite an existing id.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", ""));
        idle();
        assertEquals("utm_source=store", MyUtils.getAppStringPref(app, "referral_id"));
    }

    /**
     * Set by openPopup: the buttons are clicked on dialog, and popup is the activity whose
     * finishing is then checked.
     */
    private MyAppRatePopup popup;
    private Dialog dialog;

    private void openPopup() {
        // setup() runs create, start and resume, so the dialog must already be showing for
        // getLatestDialog to return it.
        popup = Robolectric.buildActivity(MyAppRatePopup.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private SharedPreferences rater() {
        // Mode 0 is MODE_PRIVATE; this file holds the "dont_show_again" flag and the
        // "running_count" value the popup writes.
        return app.getSharedPreferences("apprater", 0);
    }

    @Test
    public void rateNowOpensStoreAndNeverAsksAgain() {
        openPopup();
        dialog.findViewById(R.id.buttonRate).performClick();
        idle();
        // getNextStartedActivity removes and returns the oldest recorded start, so the tests that
        // assert null show that nothing was started at all.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertTrue(rater().getBoolean("dont_show_again", false));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void rateNowWithoutAStoreAppStillClosesThePopup() {
        // With this on, Robolectric throws ActivityNotFoundException when no activity resolves a
        // started intent, as on a device without a store app. The finally restores the default so
        // later tests can start activities freely.
        shadowOf(app).checkActivities(true);
        try {
            openPopup();
            dialog.findViewById(R.id.buttonRate).performClick();
            idle();
            // The flag is set and the popup finishes even though starting the store failed, so the
            // popup must handle that exception itself.
            assertTrue(rater().getBoolean("dont_show_again", false));
            assertTrue(popup.isFinishing());
        } finally {
            shadowOf(app).checkActivities(false);
        }
    }

    @Test
    public void laterStoresTheTimeAndMayAskAgain() {
        openPopup();
        // The time is read before the click, and the stored value must be at or after it; ">="
        // allows both to fall in the same millisecond.
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.buttonOK).performClick();
        idle();
        assertTrue(rater().getLong("running_count", 0) >= before);
        assertFalse(rater().getBoolean("dont_show_again", false));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void neverStopsAskingWithoutOpeningTheStore() {
        openPopup();
        dialog.findViewById(R.id.buttonCancel).performClick();
        idle();
        assertTrue(rater().getBoolean("dont_show_again", false));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(popup.isFinishing());
    }

    /** The media store answering a row's file path (_data), as Android's does. */
    public static class MediaWithPaths extends CollageTest.MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg"});
            return cursor;
        }
    }

    /**
     * Starts MainActivity with an ACTION_SEND of type image/jpeg, built as the system would
     * deliver it, and returns it after create, start and resume.
     */
    private MainActivity share(Uri stream) {
        // As Android delivers a share: the stream extra is also the intent's clip data.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, stream);
        send.setClipData(ClipData.newRawUri(null, stream));
        return Robolectric.buildActivity(MainActivity.class, send).setup().get();
    }

    @Test
    public void sharedImageOpensTheMirrorEditorOnlyWhenItsLinkGivesAFilePath() {
        // Both permissions are granted first, so the outcome depends only on what the shared link
        // answers.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A file provider answers only the name and size columns: no path, nothing opens.
        String authority = app.getPackageName() + ".provider";
        // Registered without an authority, so Robolectric takes the one from the manifest's
        // FileProvider entry; getUriForFile needs that registration to build a content URI.
        Robolectric.setupContentProvider(FileProvider.class);
        MainActivity home = share(FileProvider.getUriForFile(app, authority, new File(app.getCacheDir(), "a.jpg")));
        // The home stays open and starts nothing, so a link without a path is ignored rather than
        // handed on.
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // From here on, MediaStore queries go to MediaWithPaths, so the id-7 image URI resolves to
        // "/sdcard/DCIM/7.jpg".
        Robolectric.setupContentProvider(MediaWithPaths.class, MediaStore.AUTHORITY);
        home = share(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7));
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets its files as a serialized File[] under "INTENT_FILES", and the first
        // entry is the shared image's path.
        assertEquals(new File("/sdcard/DCIM/7.jpg"), ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0]);
    }

    @Test
    public void pickerMarksOnlyTheSelectedPhoto() throws Exception {
        // The picker's gallery query is answered with rows that carry file paths.
        Robolectric.setupContentProvider(MediaWithPaths.class, MediaStore.AUTHORITY);
        MyPhoto2ContainerActivity container = Robolectric.buildActivity(MyPhoto2ContainerActivity.class).setup().get();
        // The add button is expected to start the picker for a result; that same intent is reused
        // so the picker gets the extras the container sends.
        container.findViewById(R.id.action_add).performClick();
        Intent pick = shadowOf(container).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MyMultiPhotoPickerActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.grid_gallery);
        // The adapter fills only some time after setup. This polls up to 100 times at 20 ms each,
        // about 2 s, draining the looper each round so posted results are applied, and stops once
        // row 0 exists.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 1; i++) {
            Thread.sleep(20);
            idle();
        }
        // Passing no recycled view makes the adapter inflate and bind a fresh cell for row 0.
        View cell = grid.getAdapter().getView(0, null, grid);
        // Laid out as the grid lays a cell: its column width, height unspecified.
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A height above 1 shows the cell sizes itself from its width instead of collapsing when
        // the height is left unspecified.
        assertTrue(cell.getMeasuredHeight() > 1);
        ImageView mark = cell.findViewById(R.id.img_queue_multi_selected);
        // The mark's drawable has no current drawable before selection and has one after, so the
        // click changes the state the drawable picks.
        assertNull(mark.getDrawable().getCurrent());
        // Runs the grid's item-click listener for position 0, as a tap on the first cell would.
        grid.performItemClick(cell, 0, 0);
        assertNotNull(mark.getDrawable().getCurrent());
    }
}
