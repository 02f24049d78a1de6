/*
 * Reads the stored birthdays on a worker thread. Back on the main thread it makes them the shared
 * list, appends them to the hub's list and saves them, which sets every reminder alarm, and then
 * asks the hub to redraw.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.model.tasks;

import android.os.AsyncTask;

import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBirthdayMainActivity;

import java.util.ArrayList;

/**
 * Reads the stored birthdays off the main thread, then fills the hub's lists, sets the reminders
 * and redraws the hub's list.
 */
public class LoadBirthdaysTaskForBdayMain extends AsyncTask<Void, Void, ArrayList<Birthday>> {

    /**
     * Held for the whole task, as the context for setting alarms.
     */
    private MyBirthdayMainActivity activity;

    public LoadBirthdaysTaskForBdayMain(MyBirthdayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<Birthday> doInBackground(Void... voids) {
        return BirthdayListActivity.readBirthdays();
    }

    @Override
    protected void onPostExecute(ArrayList<Birthday> result) {
        BirthdayListActivity.birthdays = result;
        // Appended, not replaced, so the hub's list keeps whatever it held before.
        MyBirthdayMainActivity.birthdays.addAll(result);
        BirthdayListActivity.saveBirthdays(activity);
        MyBirthdayMainActivity.refreshBirthdays();
    }
}
