/*
 * Stand-in for the maker's billing base activity (com.core.billing), which wraps Google Play
 * Billing; neither is served by a public registry. It answers "not purchased": after start it
 * reports no weekly, monthly, yearly subscription and no premium purchase, and the upgrade flow
 * reports the same, since no purchase can be made here. Only a test's own call of
 * onBillingStatusChanged may report a purchase.
 */
package com.core.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseBillingActivity extends AppCompatActivity {

    protected abstract int getLayoutResId();

    protected abstract void onBillingStatusChanged(boolean isSubscribeVipWeekly, boolean isSubscribeVipMonthly,
                                                   boolean isSubscribeVipYearly, boolean isBuyPremium);

    protected abstract void recreateActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Purchases are queried after the screen is created, as the billing client answers later.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onBillingStatusChanged(false, false, false, false);
                }
            }
        });
    }

    public void openPremiumUpgrade() {
        Toast.makeText(this, "Billing is not available", Toast.LENGTH_SHORT).show();
        onBillingStatusChanged(false, false, false, false);
    }
}
