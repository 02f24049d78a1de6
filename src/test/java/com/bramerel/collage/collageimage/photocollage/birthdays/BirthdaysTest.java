/*
 * Covers the birthday feature: import from contacts, the list and its reminder alarms,
 * notifications from a due reminder, settings, sort order, and saving a name-on-cake image. A test
 * ContentProvider registered under the contacts authority serves the Data rows a test inserts.
 * setUp runs AsyncTasks inline and empties both static birthday lists, so each test starts with no
 * birthdays. Helpers start the hub, click a view and return the next started activity, and read
 * the RecyclerView a screen's fragment placed in R.id.container. Persistence is checked by
 * clearing the static list, calling Paper.init and building a screen again.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.ImportContactsActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.NameOnCakeActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.SettingsActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;
import com.bramerel.collage.collageimage.photocollage.birthdays.recievers.NotificationBuilderReceiver;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBirthdayMainActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class BirthdaysTest {

    /** A contacts provider holding the Data rows the test inserts. */
    public static class Contacts extends ContentProvider {
        /**
         * Inserted rows in insertion order; nothing removes them, since delete and update return 0
         * without touching them.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI rather than a per-row one; only the stored values matter to
            // the tests.
            rows.add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the selection text and matches args[0] against the MIME type and args[1]
            // against the event type, so callers must pass their selection args in that order;
            // each requested column a row lacks comes back null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                if (row.getAsString(ContactsContract.Data.MIMETYPE).equals(args[0])
                        && row.getAsString(ContactsContract.CommonDataKinds.Event.TYPE).equals(args[1])) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs AsyncTask work on the calling thread, so background loads finish before the next
        // line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both lists are static and outlive a single test, so they are emptied here.
        BirthdayListActivity.birthdays = new ArrayList<>();
        MyBirthdayMainActivity.birthdays.clear();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MyBirthdayMainActivity startHub(Intent intent) {
        return Robolectric.buildActivity(MyBirthdayMainActivity.class, intent).setup().get();
    }

    /**
     * Clicks, drains the main looper, then returns the next started activity, or null if none was
     * started.
     */
    private Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a row shaped for the provider's filter, with TYPE_BIRTHDAY stored as a string because
     * the provider compares strings.
     */
    private void insertContact(String name, String birthday) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Event.TYPE, String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY));
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(ContactsContract.CommonDataKinds.Event.START_DATE, birthday);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    /** The list the screen's fragment put into R.id.container. */
    private static RecyclerView listIn(android.app.Activity activity) {
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    /**
     * Reads only attached child views, so it reflects the laid-out rows in display order.
     */
    private List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void importedBirthdaysAreListedTheirReminderTogglesAndTheyAreKept() {
        // Registering the provider sends the app's contacts queries to the rows inserted below.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // One date with a year and one in the year-less "--11-20" form; both must be offered for
        // import.
        insertContact("Alice", "1990-03-04");
        insertContact("Bob", "--11-20");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        MyBirthdayMainActivity hub = startHub(new Intent(app, MyBirthdayMainActivity.class));
        Intent importIntent = click(hub, R.id.llAddBirthday);
        assertEquals(ImportContactsActivity.class.getName(), importIntent.getComponent().getClassName());
        ActivityController<ImportContactsActivity> importing = Robolectric.buildActivity(ImportContactsActivity.class, importIntent).setup();
        ImportContactsActivity importer = importing.get();
        RecyclerView contacts = listIn(importer);
        idle();
        assertEquals(2, contacts.getChildCount());
        contacts.getChildAt(0).findViewById(R.id.addImage).performClick();
        // Leaving the screen stores the birthdays.
        importing.pause();

        Intent listIntent = click(hub, R.id.llBirthdayList);
        BirthdayListActivity list = Robolectric.buildActivity(BirthdayListActivity.class, listIntent).setup().get();
        RecyclerView rows = listIn(list);
        idle();
        assertEquals(2, rows.getChildCount());
        assertTrue(names(rows).contains("Alice") && names(rows).contains("Bob"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One alarm is scheduled for each birthday with its reminder on.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        int alice = names(rows).indexOf("Alice");
        // Tapping Alice's alarm icon turns her reminder off and cancels one of the two alarms.
        rows.getChildAt(alice).findViewById(R.id.alarmImage).performClick();
        idle();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // A new start reads the store afresh.
        BirthdayListActivity.birthdays = new ArrayList<>();
        // Paper.init runs again before the new screen, which must then load both birthdays from
        // storage.
        Paper.init(app);
        BirthdayListActivity again = Robolectric.buildActivity(BirthdayListActivity.class, listIntent).setup().get();
        rows = listIn(again);
        idle();
        assertEquals(2, rows.getChildCount());
        alice = names(rows).indexOf("Alice");
        ImageView aliceAlarm = rows.getChildAt(alice).findViewById(R.id.alarmImage);
        // With exactly two rows, the other one's index is 1 - alice.
        ImageView bobAlarm = rows.getChildAt(1 - alice).findViewById(R.id.alarmImage);
        // Alice's icon shows off and Bob's shows on, so the toggle was stored and reloaded.
        assertEquals(R.drawable.ic_alarm_off_white_24dp, shadowOf(aliceAlarm.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_alarm_on_white_24dp, shadowOf(bobAlarm.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reminderDueBySettingsPostsNotificationWhoseTapOpensHub() {
        // Reminders are set two days ahead at hour 18, stored as strings.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_days_before_key), "2")
                .putString(app.getString(R.string.pref_time_before_key), "18").commit();
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.DAY_OF_MONTH, 5);
        java.util.Date date = birthday.getTime();
        date.setYear(1985);
        BirthdayListActivity.birthdays.add(new Birthday("Carol", date, true, false));
        // Saving the list is what schedules the alarm checked below.
        BirthdayListActivity.saveBirthdays(app);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 3);
        due.set(Calendar.HOUR_OF_DAY, 18);
        due.set(Calendar.MINUTE, 0);
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        // Worked value: a birthday 5 days away minus 2 days before gives 3 days from today, at
        // 18:00:00.000.
        assertEquals(due.getTimeInMillis(), alarm.triggerAtTime);

        // Fires the alarm's saved intent through the receiver by hand.
        new NotificationBuilderReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Birthday Reminder", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Carol"));

        // The tap intent opens the hub with notificationIntentKey set to true, and the hub then
        // lists only Carol.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MyBirthdayMainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(MyConstants.notificationIntentKey, false));
        MyBirthdayMainActivity hub = startHub(tap);
        RecyclerView upcoming = listIn(hub);
        idle();
        assertEquals(1, upcoming.getChildCount());
        assertEquals("Carol", names(upcoming).get(0));
    }

    @Test
    public void settingsAreStoredInDefaultPreferences() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        android.preference.PreferenceFragment fragment = (android.preference.PreferenceFragment)
                settings.getFragmentManager().findFragmentById(R.id.content);
        android.preference.ListPreference days = (android.preference.ListPreference)
                fragment.findPreference(app.getString(R.string.pref_days_before_key));
        // setValue writes through to the default shared preferences under the same key.
        days.setValue("7");
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(app)
                .getString(app.getString(R.string.pref_days_before_key), null));
        ((android.preference.CheckBoxPreference) fragment.findPreference(app.getString(R.string.pref_vibrate_key))).setChecked(false);
        // Unchecking the vibrate preference makes isVibrateEnabled report false.
        assertFalse(NotificationBuilderReceiver.isVibrateEnabled(app));
    }

    @Test
    public void hubAndListFollowTheSortBySetting() {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DAY_OF_MONTH, 3);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 2);
        BirthdayListActivity.birthdays.add(new Birthday("Zoe", soon.getTime(), true, false));
        // Zoe is due in 3 days and Amy in 2 months, so name order and date order differ.
        BirthdayListActivity.birthdays.add(new Birthday("Amy", later.getTime(), true, false));
        BirthdayListActivity.saveBirthdays(app);
        for (String sortBy : new String[]{"name", "date"}) {
            // Each pass sets the sort through the settings screen, then opens a fresh hub and
            // list, and both must follow it.
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            android.preference.PreferenceFragment fragment = (android.preference.PreferenceFragment)
                    settings.getFragmentManager().findFragmentById(R.id.content);
            ((android.preference.ListPreference) fragment.findPreference(app.getString(R.string.pref_sort_by_key))).setValue(sortBy);

            // By name Amy comes first; by date Zoe, due sooner, comes first.
            List<String> expected = sortBy.equals("name") ? java.util.Arrays.asList("Amy", "Zoe") : java.util.Arrays.asList("Zoe", "Amy");
            MyBirthdayMainActivity hub = startHub(new Intent(app, MyBirthdayMainActivity.class));
            RecyclerView upcoming = listIn(hub);
            idle();
            assertEquals(expected, names(upcoming));
            BirthdayListActivity list = Robolectric.buildActivity(BirthdayListActivity.class, click(hub, R.id.llBirthdayList)).setup().get();
            RecyclerView rows = listIn(list);
            idle();
            assertEquals(expected, names(rows));
        }
    }

    /**
     * Opens text entry, types the name, presses save twice, then tvSave in the latest dialog.
     * Expects exactly one PNG named Cake_, an eight-digit date and an hh_mm_ss time in the app
     * folder. The file is read and then deleted, so the next call again finds exactly one.
     */
    private BufferedImage saveCake(NameOnCakeActivity cake, String name) throws IOException {
        cake.findViewById(R.id.tvText).performClick();
        idle();
        EditText editText = cake.findViewById(R.id.editTextText);
        editText.setText(name);
        cake.findViewById(R.id.imageViewSave).performClick();
        idle();
        cake.findViewById(R.id.imageViewSave).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvSave).performClick();
        idle();
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        File[] files = dir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Cake_\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.png"));
        BufferedImage saved = ImageIO.read(files[0]);
        files[0].delete();
        return saved;
    }

    /**
     * Samples every second pixel in each direction and counts those whose red is below 80; the
     * pink background's red is 0xF4, so only drawn text is counted.
     */
    private static int darkPixels(BufferedImage bitmap) {
        int dark = 0;
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.red(bitmap.getRGB(x, y)) < 80) {
                    dark++;
                }
            }
        }
        return dark;
    }

    /**
     * Native graphics mode makes the saved PNG hold real drawn pixels that can be inspected.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nameOnCakeSavesPngWithCakeAndName() throws IOException {
        MyBirthdayMainActivity hub = startHub(new Intent(app, MyBirthdayMainActivity.class));
        Intent cakeIntent = click(hub, R.id.llNameOnCake);
        NameOnCakeActivity cake = Robolectric.buildActivity(NameOnCakeActivity.class, cakeIntent).setup().get();
        int pink = 0xFFF48FB1;
        ((ImageView) cake.findViewById(R.id.ivSelectedFromGalleryOrCamera)).setImageDrawable(new ColorDrawable(pink));

        // An empty name puts no text on the cake.
        BufferedImage plain = saveCake(cake, "  ");
        // A blank name leaves the corner pink and yields no dark samples.
        assertEquals(pink, plain.getRGB(2, 2));
        assertEquals(0, darkPixels(plain));

        BufferedImage named = saveCake(cake, "ANNA");
        assertEquals(pink, named.getRGB(2, 2));
        // The top-centre pixel is pink too, so the name is not drawn at the top edge; more than
        // ten dark samples show it was drawn somewhere.
        assertEquals(pink, named.getRGB(named.getWidth() / 2, 2));
        assertTrue(darkPixels(named) > 10);
    }
}
