package com.bramerel.collage.collageimage.photocollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Small entry points: the install-referrer receiver and the rate popup.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerBroadcastStoresReferralIdAndEmptyOneKeepsIt() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", "utm_source=store"));
        idle();
        assertEquals("utm_source=store", MyUtils.getAppStringPref(app, "referral_id"));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", ""));
        idle();
        assertEquals("utm_source=store", MyUtils.getAppStringPref(app, "referral_id"));
    }

    private MyAppRatePopup popup;
    private Dialog dialog;

    private void openPopup() {
        popup = Robolectric.buildActivity(MyAppRatePopup.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    private SharedPreferences rater() {
        return app.getSharedPreferences("apprater", 0);
    }

    @Test
    public void rateNowOpensStoreAndNeverAsksAgain() {
        openPopup();
        dialog.findViewById(R.id.buttonRate).performClick();
        idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertTrue(rater().getBoolean("dont_show_again", false));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void laterStoresTheTimeAndMayAskAgain() {
        openPopup();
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
}
