/*
 * Holds the shared static list of birthdays that the adapters and fragments read, and reads and
 * writes that list through Paper under one key. onCreate loads the list before the list fragment
 * is added, so the fragment builds its adapter on loaded data. Saving always writes the whole list
 * and then reschedules or cancels the alarm of every birthday. The static instance points to the
 * live screen and is cleared only by that same screen.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.BirthdayViewAdapter;
import com.bramerel.collage.collageimage.photocollage.birthdays.fragments.RecyclerListFragment;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;

import java.util.ArrayList;

import io.paperdb.Paper;

/**
 * The stored birthdays, in RecyclerListFragment. A row opens the reminder settings; its alarm icon
 * turns that birthday's reminder on or off. The list is kept in Paper.
 */
public class BirthdayListActivity extends MyBaseActivity {

    public static final String PAPER_KEY = "birthdays";
    public static ArrayList<Birthday> birthdays = new ArrayList<>();
    public static BirthdayListActivity instance;

    public static BirthdayListActivity getInstance() {
        return instance;
    }

    public static ArrayList<Birthday> readBirthdays() {
        // When nothing is stored yet, the empty default list is returned.
        return Paper.book().read(PAPER_KEY, new ArrayList<Birthday>());
    }

    /**
     * Stores the list and sets each birthday's reminder alarm.
     */
    public static void saveBirthdays(Context context) {
        Paper.book().write(PAPER_KEY, birthdays);
        for (Birthday b : birthdays) {
            b.scheduleReminder(context);
        }
    }

    public static boolean containsBirthday(Birthday b) {
        // Matches by Birthday.equals, so an entry with the same name, day and month counts as
        // present whatever its year.
        return birthdays.contains(b);
    }

    public static boolean isBirthdayAdded(Birthday b) {
        return containsBirthday(b);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_list);
        instance = this;
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_title));
        birthdays = readBirthdays();
        // After a recreation the fragment manager restores the old fragment, so a fragment is
        // added only on a fresh start.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, RecyclerListFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // A newer screen may already have replaced the reference, so it is cleared only when it
        // still points to this screen.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void refresh() {
        birthdays = readBirthdays();
        BirthdayViewAdapter.refreshDatesAndSort();
        RecyclerListFragment.refreshList();
    }

    public void onItemClicked(int position) {
        // The position is not used; every row opens the same settings screen.
        startActivity(new Intent(this, SettingsDialog.class));
    }

    public void onReminderToggled(int position) {
        // The caller has already flipped the reminder. Saving writes the list and sets or cancels
        // the alarm of every birthday, and only the tapped row is redrawn.
        saveBirthdays(this);
        RecyclerListFragment.adapter.notifyItemChanged(position);
    }
}
