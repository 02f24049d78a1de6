/*
 * Hosts ImportContactFragment in the container view and adds it only when the fragment manager
 * does not already hold one there.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.fragments.ImportContactFragment;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

public class ImportContactsActivity extends MyBaseActivity {

    private ImportContactFragment contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_contacts);

        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_contact));

        FragmentManager fm = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the earlier fragment.
        // Looking it up first keeps a second copy from being added on top of it.
        contactFragment = (ImportContactFragment) fm.findFragmentById(R.id.container);
        if (contactFragment == null) {
            contactFragment = ImportContactFragment.newInstance();

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.container, contactFragment);
            transaction.commit();
        }
        // Applied on both paths, so the fragment instance is kept across configuration changes
        // instead of being rebuilt.
        contactFragment.setRetainInstance(true);
        MyUtils.emptyActivityHook(this);
        MyUtils.trackEvent("BirthdayActivity","IMPORT_CONTACT");
    }

}
