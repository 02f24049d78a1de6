/*
 * Shows the same birthday settings as a dialog-style activity, sized to 80% of the screen in each
 * dimension. Its preference fragment loads a separate XML resource into R.id.content. As in the
 * full-screen version, the fragment binds three keys so their summaries show the stored values at
 * start. Later changes pass through onPreferenceChange, which updates the summary and, for the
 * theme key, recreates the screen and finishes the list activity.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.app.Activity;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class SettingsDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen size is read in pixels before the window is resized. On a 1080x1920 screen the
        // window becomes 864x1536.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double height = dm.heightPixels;
        double width = dm.widthPixels;

        setContentView(R.layout.birthday_activity_settings_dialog);

        width *= .80;
        height *= .80;

        // The int casts drop the fraction, so 0.8 of 1366 gives 1092, not 1092.8.
        getWindow().setLayout((int)width, (int)height);

        getFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();

        getApplicationContext();
        MyUtils.trackEvent("BirthdayActivity", "SETTING_CLICK");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener{

        private void bindPreferenceSummary(Preference pref){
            pref.setOnPreferenceChangeListener(this);
            // The current value, with an empty default, goes through onPreferenceChange so the
            // summary is filled before any user change. A value not found in a list leaves the
            // summary unchanged.
            onPreferenceChange(pref, PreferenceManager.getDefaultSharedPreferences(pref.getContext()).getString(pref.getKey(), ""));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.birthday_preferences_dialog);
            bindPreferenceSummary(findPreference(getString(R.string.pref_days_before_key)));
            bindPreferenceSummary(findPreference(getString(R.string.pref_time_before_key)));
            bindPreferenceSummary(findPreference(getString(R.string.pref_sort_by_key)));

            Preference myPref = findPreference(getString(R.string.pref_sort_by_key));
            myPref.setOnPreferenceChangeListener(this);
        }

        @Override
        public boolean onPreferenceChange(Preference pref, Object value) {
            String stringValue = value.toString();
            if(pref instanceof ListPreference){
                ListPreference listPreference = (ListPreference) pref;
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                // Unlike the activity version, this branch only sets the summary and sends no
                // analytics event.
                if(prefIndex >= 0){
                    pref.setSummary(listPreference.getEntries()[prefIndex]);
                }
            }else{
                pref.setSummary(stringValue);
            }
            // Only a change to the theme key recreates this dialog and finishes the list activity,
            // if an instance is set.
            if (!pref.getKey().equals(getString(R.string.pref_theme_key))) {
            } else {
                getActivity().recreate();
                if (BirthdayListActivity.instance!= null)
                    BirthdayListActivity.instance.finish();
            }
            return true;
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            if(preference.getKey().equals(getString(R.string.pref_test_notification_key))){
            }
            return false;
        }
    }

}
