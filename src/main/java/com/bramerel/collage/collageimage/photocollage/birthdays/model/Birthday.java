/*
 * Keeps a person's name, a Date whose day and month give the birthday, the reminder and show-year
 * flags, and the birth year taken from the date at construction. Every count starts from
 * nextBirthday, which puts the day and month into the current year at midnight and moves to the
 * next year once that day has passed. Days remaining, the age reached and the alarm time all
 * derive from it. scheduleReminder turns the reminder flag and two stored preferences into one
 * alarm per name. equals and hashCode make lists treat two entries with the same name, day and
 * month as one birthday.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.recievers.NotificationBuilderReceiver;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A stored birthday. As its callers do, the date carries the four-digit year in Date.setYear, so
 * date.getYear() reads as the calendar year; only the day and month place the birthday. The birth
 * year is kept apart, since the date's year is moved to the next birthday.
 */
public class Birthday {

    private String name;
    private Date date;
    private boolean remind;
    private boolean includeYear;
    /**
     * The birth year as given at construction; setYearOfDate changes only the date's year, never
     * this field.
     */
    private int year;

    public Birthday(String name, Date date, boolean remind, boolean includeYear) {
        this.name = name;
        this.date = date;
        this.remind = remind;
        this.includeYear = includeYear;
        // Read before any setYearOfDate, so it keeps the year the caller supplied.
        this.year = date.getYear();
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public void setYearOfDate(int year) {
        date.setYear(year);
    }

    private static Calendar today() {
        Calendar today = Calendar.getInstance();
        // Midnight today, so comparisons and day counts ignore the time of day.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Midnight of the next birthday on or after today.
     */
    private static Calendar nextBirthday(Date date) {
        Calendar today = today();
        Calendar next = (Calendar) today.clone();
        // Date months are 0-based like Calendar.MONTH, so they carry over unchanged. A 29 February
        // in a non-leap year rolls to 1 March, since Calendar is lenient by default.
        next.set(Calendar.MONTH, date.getMonth());
        next.set(Calendar.DAY_OF_MONTH, date.getDate());
        // A birthday falling today is not before midnight today, so it stays in this year and
        // counts as 0 days.
        if (next.before(today)) {
            next.add(Calendar.YEAR, 1);
        }
        return next;
    }

    public static int getYearOfNextBirthday(Date date) {
        return nextBirthday(date).get(Calendar.YEAR);
    }

    private int getDaysRemaining() {
        // Rounding absorbs the hour lost or gained over a clock change: a birthday two days ahead
        // spans 47 hours, 47/24 = 1.96, which rounds to 2.
        return (int) Math.round((nextBirthday(date).getTimeInMillis() - today().getTimeInMillis()) / 86400000.0);
    }

    public String getFormattedDaysRemainingString() {
        int days = getDaysRemaining();
        if (days == 0) {
            return "Today";
        }
        return days == 1 ? "Tomorrow" : days + " days";
    }

    public String getBirthDay() {
        // The day of the month followed by MyUtils's ordinal suffix.
        return date.getDate() + MyUtils.getOrdinalSuffix(date.getDate());
    }

    public String getBirthMonth() {
        return (String) DateFormat.format("MMM", date);
    }

    public boolean shouldIncludeYear() {
        return includeYear;
    }

    public int getYear() {
        return year;
    }

    /**
     * The age reached on the next birthday, e.g. "30th".
     */
    public String getAge() {
        // Born in year Y with the next birthday in year Y+30, this gives 30.
        int age = getYearOfNextBirthday(date) - year;
        return age + MyUtils.getOrdinalSuffix(age);
    }

    public Drawable getRemindAlarmDrawable() {
        return MyApplication.getAppContext().getResources().getDrawable(
                remind ? R.drawable.ic_alarm_on_white_24dp : R.drawable.ic_alarm_off_white_24dp);
    }

    public void toggleReminder() {
        // Only the flag changes here; the alarm follows on the next scheduleReminder, which
        // saveBirthdays runs.
        remind = !remind;
    }

    /**
     * Sets (or, with the reminder off, cancels) the alarm that makes NotificationBuilderReceiver
     * post this birthday's reminder, the set days before it at the set hour.
     */
    public void scheduleReminder(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both preferences are stored as text and default to one day before, at hour 9; a stored
        // value that is not a number makes parseInt throw.
        int daysBefore = Integer.parseInt(prefs.getString(context.getString(R.string.pref_days_before_key), "1"));
        int hour = Integer.parseInt(prefs.getString(context.getString(R.string.pref_time_before_key), "9"));
        Intent intent = new Intent(context, NotificationBuilderReceiver.class)
                .putExtra(NotificationBuilderReceiver.messageKey, name + "'s birthday is on " + getBirthDay() + " " + getBirthMonth())
                .putExtra("notification_id", name.hashCode());
        // The request code is the name's hash. Scheduling again for the same name therefore
        // updates its pending alarm through FLAG_UPDATE_CURRENT instead of adding a second one,
        // and cancel finds that same alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, name.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (!remind) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        Calendar at = nextBirthday(date);
        at.add(Calendar.DAY_OF_MONTH, -daysBefore);
        // A birthday on day D with one day before and hour 9 fires at 9:00 on day D-1.
        at.set(Calendar.HOUR_OF_DAY, hour);
        // When that moment has already passed, as for a birthday tomorrow once 9:00 today is over,
        // the alarm moves to the same time a year later.
        if (at.getTimeInMillis() < System.currentTimeMillis()) {
            at.add(Calendar.YEAR, 1);
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), pendingIntent);
    }

    /**
     * The same person's birthday: same name, day and month, whatever the year.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Birthday)) {
            return false;
        }
        Birthday b = (Birthday) o;
        return name.equals(b.name) && date.getMonth() == b.date.getMonth() && date.getDate() == b.date.getDate();
    }

    @Override
    public int hashCode() {
        // Equal birthdays share a name, so hashing the name alone agrees with equals.
        return name.hashCode();
    }
}
