/*
 * Billing base activity that keeps the Permiso singleton pointed at the visible activity, setting
 * it in onCreate and again in onResume. Each permission result is forwarded to Permiso so pending
 * requests get their callbacks. Low memory is handled as in MyBaseActivity, with a log entry and
 * finishAffinity.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.os.Bundle;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.billing.BaseBillingActivity;
import com.flurry.android.FlurryAgent;
import com.greysonparrelli.permiso.Permiso;

public abstract class MyBaseBillingActivity extends BaseBillingActivity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Permiso.getInstance().setActivity(this);
    }

    public void onLowMemory() {
        super.onLowMemory();
        AdsTestUtils.logs("BaseActivity", "onLowMemory: ");
        FlurryAgent.logEvent("onLowMemory");
        finishAffinity();
    }

    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        Permiso.getInstance().onRequestPermissionResult(i, strArr, iArr);
    }

    protected void onResume() {
        super.onResume();
        Permiso.getInstance().setActivity(this);
    }
}
