/*
 * Base activity for screens that share a toolbar layout. A subclass calls initViews after
 * setContentView; initViews finds the title, menu and notify views by id, turns the menu button
 * into a back arrow that calls onBackPressed, and hides the notify button. The setters do nothing
 * when their view was not found. On low memory the activity logs the event and closes itself
 * together with the activities beneath it in its task.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.flurry.android.FlurryAgent;
import com.greysonparrelli.permiso.PermisoActivity;
import com.bramerel.collage.collageimage.photocollage.R;

public class MyBaseActivity extends PermisoActivity {
    private TextView titleView;
    private Toolbar toolbar;
    private ImageButton menuButton;
    private ImageButton notifyButton;

    public void setNotifyVisible(boolean visible) {
        if (notifyButton != null) {
            notifyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(String str) {
        if (titleView != null) {
            titleView.setText(str);
        }
    }

    /**
     * findViewById searches the content view, so calling this before setContentView leaves every
     * field null.
     */
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.textViewTitle);
        menuButton = findViewById(R.id.imageViewMenu);
        notifyButton = findViewById(R.id.imageViewNotify);
        setupBackButton();
        setNotifyVisible(false);
    }

    public void setupBackButton() {
        if (menuButton != null) {
            menuButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void onLowMemory() {
        super.onLowMemory();
        AdsTestUtils.logs("BaseActivity", "onLowMemory: ");
        FlurryAgent.logEvent("onLowMemory");
        finishAffinity();
    }
}
