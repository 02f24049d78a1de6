/*
 * Hub screen for the birthday features: eight tappable layouts route through onClick to the list,
 * contacts import, cards, frames, GIFs, quotes, settings and name-on-cake screens. Cards, frames,
 * GIFs, quotes and name-on-cake open only when MyUtils reports a network connection, and do
 * nothing otherwise. The static instance and birthdays list are shared with other classes.
 * onResume adds the list fragment on its first pass; later passes clear birthdays and start a new
 * load task, which onDestroy cancels if it is still running.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.greysonparrelli.permiso.Permiso;
import com.bramerel.collage.collageimage.photocollage.MyDownloadFrameActivity;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayCardsActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayGifListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayQuotesActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.ImportContactsActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.NameOnCakeActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.SettingsActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.BirthdayViewAdapter;
import com.bramerel.collage.collageimage.photocollage.birthdays.fragments.RecyclerListFragment;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.tasks.LoadBirthdaysTaskForBdayMain;
import com.bramerel.collage.collageimage.photocollage.util.MyConstants;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;

public class MyBirthdayMainActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and returned by getActivityContext. It is not cleared in onDestroy, so it
     * keeps pointing at the last created instance.
     */
    static MyBirthdayMainActivity instance;
    /**
     * Shared list, emptied before each reload and when the activity is destroyed.
     */
    public static ArrayList<Birthday> birthdays = new ArrayList<>();
    LinearLayout birthdayListLayout, addBirthdayLayout, birthdayCardsLayout, birthdayFramesLayout;
    LinearLayout birthdayQuotesLayout, birthdaySettingsLayout, birthdayGifLayout, nameOnCakeLayout;
    RecyclerListFragment listFragment = null;

    private boolean openedFromFrame;
    /**
     * Most recent load task; loadBirthdays replaces it on each call and onDestroy sets it to null.
     */
    LoadBirthdaysTaskForBdayMain loadTask = null;

    private void requestContactsPermission() {
        // The import screen opens only if READ_CONTACTS ends up granted; a denial does nothing.
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.isPermissionGranted("android.permission.READ_CONTACTS")) {
                    MyBirthdayMainActivity.this.startActivity(new Intent(MyBirthdayMainActivity.instance, ImportContactsActivity.class));
                }
            }

            public void onRationaleRequested(Permiso.IOnRationaleProvided iOnRationaleProvided, String... strArr) {
                // When Permiso asks for a rationale, it shows a dialog with the permission title
                // and purpose strings and an OK button, and the provided callback resumes the
                // request.
                Permiso.getInstance().showRationaleInDialog(MyBirthdayMainActivity.this.getString(R.string.permission_title), MyBirthdayMainActivity.this.getString(R.string.permission_purposes), "OK", iOnRationaleProvided);
            }
        }, "android.permission.READ_CONTACTS");
    }

    public static void refreshBirthdays() {
        // Static, so it works through the fragment's static adapter, which must already exist; the
        // list fragment therefore has to have been created first.
        BirthdayViewAdapter.refreshDatesAndSort();
        RecyclerListFragment.adapter.notifyDataSetChanged();
        RecyclerListFragment.refreshList();
    }

    public static Context getActivityContext() {
        return instance;
    }

    private boolean isLoadTaskRunning() {
        // True only while RUNNING; a task that is still PENDING or already FINISHED reports false.
        return this.loadTask != null && this.loadTask.getStatus() == AsyncTask.Status.RUNNING;
    }


    public void loadBirthdays() {
        // Creates a fresh task on every call, because an AsyncTask instance can execute only once.
        this.loadTask = new LoadBirthdaysTaskForBdayMain(this);
        this.loadTask.execute(new Void[0]);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llAddBirthday:
                requestContactsPermission();
                return;
            case R.id.llBirthdayCards:
                if (MyUtils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(this, BirthdayCardsActivity.class));
                    return;
                }
                return;
            case R.id.llBirthdayFrames:
                if (MyUtils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    // Every path sets birthdayIntentKey, but the message extra is forwarded only
                    // when this activity was launched with notificationIntentKey true. For
                    // example, an intent with notificationIntentKey true and a message string
                    // yields both extras, while one carrying only unrelated extras yields just
                    // birthdayIntentKey.
                    Intent intent = new Intent(this, MyDownloadFrameActivity.class);
                    Intent intent2 = getIntent();
                    if (!(intent2 == null || intent2.getExtras() == null)) {
                        // openedFromFrame changes only when the launching intent carries extras;
                        // otherwise it keeps its previous value.
                        this.openedFromFrame = intent2.getBooleanExtra(MyConstants.notificationIntentKey, false);
                        if (this.openedFromFrame) {
                            String stringExtra = intent2.getStringExtra(MyConstants.msgIntentKey);
                            intent.putExtra(MyConstants.birthdayIntentKey, true);
                            intent.putExtra(MyConstants.msgIntentKey, stringExtra);
                        } else {
                            intent.putExtra(MyConstants.birthdayIntentKey, true);
                        }
                    } else {
                        intent.putExtra(MyConstants.birthdayIntentKey, true);
                    }
                    startActivity(intent);
                    return;
                }
                return;
            case R.id.llBirthdayGif:
                if (MyUtils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(this, BirthdayGifListActivity.class));
                    return;
                }
                return;
            case R.id.llBirthdayList:
                startActivity(new Intent(this, BirthdayListActivity.class));
                return;
            case R.id.llBirthdayQuotes:
                if (MyUtils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(this, BirthdayQuotesActivity.class));
                    return;
                }
                return;
            case R.id.llBirthdaySettings:
                startActivity(new Intent(this, SettingsActivity.class));
                return;
            case R.id.llNameOnCake:
                if (MyUtils.isNetworkAvailable(MyBirthdayMainActivity.this)) {
                    startActivity(new Intent(this, NameOnCakeActivity.class));
                    return;
                }
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_birthday_viewpager);
        // Set after setContentView and before any tap can reach requestContactsPermission, whose
        // grant callback uses instance as the Intent context.
        instance = this;
        // initViews needs the layout set above to find the toolbar views.
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_title));
        birthdayListLayout = (LinearLayout) findViewById(R.id.llBirthdayList);
        addBirthdayLayout = (LinearLayout) findViewById(R.id.llAddBirthday);
        birthdayCardsLayout = (LinearLayout) findViewById(R.id.llBirthdayCards);
        birthdayFramesLayout = (LinearLayout) findViewById(R.id.llBirthdayFrames);
        birthdayQuotesLayout = (LinearLayout) findViewById(R.id.llBirthdayQuotes);
        birthdaySettingsLayout = (LinearLayout) findViewById(R.id.llBirthdaySettings);
        birthdayGifLayout = (LinearLayout) findViewById(R.id.llBirthdayGif);
        nameOnCakeLayout = (LinearLayout) findViewById(R.id.llNameOnCake);
        // All eight layouts share this activity's onClick, which tells them apart by view id.
        birthdayListLayout.setOnClickListener(this);
        addBirthdayLayout.setOnClickListener(this);
        birthdayCardsLayout.setOnClickListener(this);
        birthdayFramesLayout.setOnClickListener(this);
        birthdayQuotesLayout.setOnClickListener(this);
        birthdaySettingsLayout.setOnClickListener(this);
        birthdayGifLayout.setOnClickListener(this);
        nameOnCakeLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoadTaskRunning()) {
            // cancel(true) may interrupt the background work while it runs.
            this.loadTask.cancel(true);
        }
        this.loadTask = null;
        // Clears the shared static list so its entries do not outlive this screen.
        birthdays.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume only creates the list fragment and hands it to a transaction on
        // R.id.container (or takes the one already restored there), then returns without loading.
        // Later resumes reload.
        if (this.listFragment == null) {
            this.listFragment = (RecyclerListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (this.listFragment != null) {
                // A fragment restored into the container is reused, because adding another would
                // stack a second list there.
                return;
            }
            this.listFragment = RecyclerListFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, this.listFragment);
            transaction.commit();
            return;
        }
        // Old entries are dropped before the new task starts.
        birthdays.clear();
        loadBirthdays();
    }
}
