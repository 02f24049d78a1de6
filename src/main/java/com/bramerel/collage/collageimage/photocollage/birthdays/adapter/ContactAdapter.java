/*
 * Shows contacts in a list. As each row is bound, the contact is turned into a Birthday, which is
 * added to the shared BirthdayListActivity.birthdays list when containsBirthday reports it absent.
 * setContacts swaps in a whole new list and redraws every row.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Contact;
import com.bramerel.collage.collageimage.photocollage.birthdays.viewholder.ContactViewHolder;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;
import java.util.Date;

public class ContactAdapter extends RecyclerView.Adapter<ContactViewHolder> {

    ArrayList<Contact> contacts = new ArrayList<>();

    public void setContacts(ArrayList<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int pos) {
        // Guards against a position past the end of the current list, for example right after
        // setContacts swaps in a shorter one.
        if (contacts.size() <= pos)
            return;

        Contact contact = contacts.get(pos);
        holder.bindContact(contact);
        holder.setName(contact.getName());
        holder.setBirthdate(contact.getBirthday());
        holder.updateAddIcon(contact.getName());

        Date date = MyUtils.parseBirthday(contact.getBirthday());
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year. A parsed year of
        // 1901 gives 1901 < 1902 and takes the first branch.
        if ((date.getYear() + 1900) < 1902) {
            date.setYear(1990);
        } else {
            date.setYear(date.getYear() + 1900);
        }

        Birthday b = new Birthday(contact.getName(), date, true, false);

        // Birthdays are added only when a row is bound, so a contact that never scrolls into view
        // is not added. containsBirthday prevents duplicates when a row is rebound.
        if (!BirthdayListActivity.containsBirthday(b)) {
            BirthdayListActivity.birthdays.add(b);
        }

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_contact_list_view, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(ContactViewHolder holder) {
        // The long-click listener is cleared before the holder is reused for another contact.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }
}
