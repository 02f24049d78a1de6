/*
 * Lists, through ContactAdapter and in display-name order, the phone contacts whose birthday event
 * parses. Creating the view reloads the shared birthday list from storage before the contacts are
 * set. Pausing writes that shared list back and reschedules every alarm, so whatever this screen
 * adds reaches storage whenever the screen is left.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.ContactAdapter;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Contact;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;

/**
 * The contacts that have a birthday, read from the contacts provider. The birthdays added here
 * are stored when the screen is left.
 */
public class ImportContactFragment extends Fragment {

    /**
     * Created with the fragment, so it outlives a recreation of the view.
     */
    private ContactAdapter adapter = new ContactAdapter();

    public static ImportContactFragment newInstance() {
        return new ImportContactFragment();
    }

    private ArrayList<Contact> readContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        // Queries data rows of the event kind with the birthday type, sorted by name; column 0 is
        // the display name and column 1 the event's start date text. getActivity must not be null,
        // so this runs only while attached, as it does from onCreateView.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.CommonDataKinds.Event.START_DATE},
                ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                        String.valueOf(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY)},
                ContactsContract.Data.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows whose date MyUtils.parseBirthday rejects are left out, so every listed
                // contact has a usable date.
                if (MyUtils.parseBirthday(cursor.getString(1)) != null) {
                    contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
                }
            }
            cursor.close();
        }
        return contacts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.birthday_recycler_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Reloaded from storage, so this screen starts from what was last saved.
        BirthdayListActivity.birthdays = BirthdayListActivity.readBirthdays();
        adapter.setContacts(readContacts());
        return recyclerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on any way of leaving: back, home or another screen. saveBirthdays also sets or
        // cancels every alarm.
        BirthdayListActivity.saveBirthdays(getActivity());
    }
}
