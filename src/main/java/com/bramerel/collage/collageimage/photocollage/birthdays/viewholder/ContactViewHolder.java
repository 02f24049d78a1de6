/*
 * Shows one phone contact and lets the user add it to the shared birthday list held statically in
 * BirthdayListActivity.birthdays. bindContact puts the Contact in the row and add-icon tags, and
 * the click listener, registered in the constructor, reads it back. A click parses the contact's
 * birthday, adjusts its year, builds a Birthday and either reports it as already added or appends
 * it and refreshes the icon. setBirthdate formats the same parsed date for display.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.viewholder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Contact;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.Date;

public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private TextView nameText;
  private TextView dayText;
  private TextView monthText;
  private ImageView addImageView;

  private View rowView;

  public ContactViewHolder(View itemView) {
    super(itemView);
    this.rowView = itemView;
    nameText = (TextView) itemView.findViewById(R.id.name);
    dayText = (TextView) itemView.findViewById(R.id.dateDay);
    monthText = (TextView) itemView.findViewById(R.id.dateMonth);
    addImageView = (ImageView) itemView.findViewById(R.id.addImage);

    addImageView.setOnClickListener(this);
  }

  public void bindContact(Contact contact) {
    rowView.setTag(contact);
    addImageView.setTag(contact);
  }

  public void setName(String name) {
    nameText.setText(name);
  }

  @Override public void onClick(View v) {

    Contact contact = (Contact) v.getTag();

    // The date string is parsed by MyUtils.parseBirthday; the year checks below assume the result
    // is non-null.
    Date birthday = MyUtils.parseBirthday(contact.getBirthday());

    // Date.getYear() counts from 1900, so adding 1900 gives the calendar year; for example a
    // parsed year of 1900 gives 0 + 1900 < 1902 and the year field is set to 1990, while 1985
    // takes the else branch and is written back as 1985.
    if (birthday.getYear() + 1900 < 1902) {
      birthday.setYear(1990);
    } else {
      birthday.setYear(birthday.getYear() + 1900);
    }

    Birthday b = new Birthday(contact.getName(), birthday, true, false);

    // The duplicate check is delegated to the activity; only a new Birthday is appended, so
    // repeated taps never add a second copy through this path.
    if (BirthdayListActivity.isBirthdayAdded(b)) {
      Snackbar.make(rowView, contact.getName()
          + " "
          + rowView.getContext().getString(R.string.contact_already_added), Snackbar.LENGTH_SHORT)
          .show();
    } else {
      BirthdayListActivity.birthdays.add(b);
      Snackbar.make(rowView,
          contact.getName() + " " + rowView.getContext().getString(R.string.added),
          Snackbar.LENGTH_SHORT).show();
      updateAddIcon(b.getName());
    }
  }

  /**
   * Scans the shared list for an exact, case-sensitive name match, stopping at the first hit.
   */
  public void updateAddIcon(String name) {

    boolean isAlreadyAdded = false;
    for (Birthday b : BirthdayListActivity.birthdays) {
      if (b.getName().equals(name)) {
        isAlreadyAdded = true;
        break;
      }
    }
    if (isAlreadyAdded) {
      addImageView.setImageDrawable(
          addImageView.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp));
    } else {
      addImageView.setImageDrawable(
          addImageView.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp));
    }
  }

  /**
   * Shows the day as its number followed by the suffix from MyUtils.getOrdinalSuffix and the month
   * as its short locale name, for example "Mar" for March in English.
   */
  public void setBirthdate(String birthday) {

    Date date = MyUtils.parseBirthday(birthday);

    dayText.setText(formatDay(date) + "");
    monthText.setText(formatMonth(date) + "");
  }

  public String formatMonth(Date date) {
    return (String) DateFormat.format("MMM", date);
  }

  public String formatDay(Date date) {
    // getDate() is the day of the month, 1 to 31.
    StringBuilder b = new StringBuilder(date.getDate() + "");
    b.append(MyUtils.getOrdinalSuffix(date.getDate()));
    return b.toString();
  }
}
