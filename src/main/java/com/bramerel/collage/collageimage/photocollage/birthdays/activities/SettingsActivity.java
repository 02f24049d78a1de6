/*
 * Shows the birthday settings screen. The activity sets its layout and title, then puts a
 * preference fragment into the R.id.content container. That fragment loads its entries from an XML
 * resource. For three keys it registers itself as the change listener and pushes each stored value
 * through onPreferenceChange once, so every summary shows the current choice before the user edits
 * anything. Later edits go through the same method. It updates the summary and, for the theme key,
 * recreates the screen and finishes the birthday list activity if an instance is set.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class SettingsActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_settings);
        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_setting));
        // replace keeps a single settings fragment in the container. The transaction is committed
        // asynchronously, so the fragment attaches after this onCreate returns.
        getFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commit();
        getApplicationContext();
        MyUtils.trackEvent("BirthdayActivity", "SETTING_CLICK");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

        private void bindPreferenceSummary(Preference pref){
            pref.setOnPreferenceChangeListener(this);
            // The stored value is read as a String with an empty default. For a ListPreference, an
            // empty or unrecognised value gives index -1, so its summary is left as it was.
            onPreferenceChange(pref, PreferenceManager.getDefaultSharedPreferences(pref.getContext()).getString(pref.getKey(), ""));
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.birthday_preferences);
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
                // The stored value is mapped to its position among the entry values. The entry at
                // that same index is the label shown: a value at index 1 shows entries[1], which
                // is also sent as the analytics label.
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                if(prefIndex >= 0){
                    pref.setSummary(listPreference.getEntries()[prefIndex]);
                    MyUtils.trackEvent("BirthdayActivity", listPreference.getEntries()[prefIndex].toString());
                }
            }else{
                pref.setSummary(stringValue);
            }
            // Only the theme key reaches the else branch. recreate rebuilds this screen, and the
            // static list activity instance is finished if it is set.
            if (!pref.getKey().equals(getString(R.string.pref_theme_key))) {
            } else {
                getActivity().recreate();
                if (BirthdayListActivity.instance!= null)
                    BirthdayListActivity.instance.finish();
            }
            // Returning true lets the preference store the new value.
            return true;
        }

    }

}
