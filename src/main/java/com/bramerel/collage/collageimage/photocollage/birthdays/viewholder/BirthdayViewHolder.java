/*
 * Holds the views of one birthday row and routes its taps to the list activity. bindBirthday
 * stores the Birthday as the tag of the row and the alarm icon, and onClick reads it back, so
 * binding must happen before any click is handled, and no tap reaches onClick until
 * setClickListeners has run. The remaining setters only fill text, visibility and the alarm
 * drawable.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.fragments.RecyclerListFragment;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;

public class BirthdayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private TextView nameText;
  private TextView ageText;
  private TextView dayText;
  private TextView monthText;
  private TextView daysRemainingText;
  private ImageView alarmImageView;
  private View rowView;

  public BirthdayViewHolder(View itemView) {
    super(itemView);
    this.rowView = itemView;
    nameText = (TextView) itemView.findViewById(R.id.name);
    daysRemainingText = (TextView) itemView.findViewById(R.id.days_remaining);
    ageText = (TextView) itemView.findViewById(R.id.textViewAge);
    dayText = (TextView) itemView.findViewById(R.id.dateDay);
    monthText = (TextView) itemView.findViewById(R.id.dateMonth);
    alarmImageView = (ImageView) itemView.findViewById(R.id.alarmImage);
  }

  /**
   * Both views carry the model because onClick receives whichever one was tapped and casts its
   * tag.
   */
  public void bindBirthday(Birthday birthday) {
    rowView.setTag(birthday);
    alarmImageView.setTag(birthday);
  }

  public void show() {
    rowView.setVisibility(View.VISIBLE);
  }

  public void setClickListeners() {
    rowView.setOnClickListener(this);
    alarmImageView.setOnClickListener(this);
  }

  /**
   * Any exception here, such as a missing tag, is caught and ignored, so a failed click has no
   * visible effect.
   */
  @Override public void onClick(View v) {
    try {

      Birthday b = (Birthday) v.getTag();

      // A tap on the alarm icon flips the reminder on the model before the activity is told; any
      // other tap counts as an item click.
      if (v.getId() == R.id.alarmImage) {
        b.toggleReminder();
        // The position comes from the shared static recycler view; RecyclerView reports -1 if this
        // row is not currently its child.
        final int index = RecyclerListFragment.recyclerView.getChildAdapterPosition(itemView);
        BirthdayListActivity.getInstance().onReminderToggled(index);
      } else {
        final int index = RecyclerListFragment.recyclerView.getChildAdapterPosition(itemView);
        BirthdayListActivity.getInstance().onItemClicked(index);
      }
    } catch (Exception ex) {
    }
  }

  public void setName(String name) {
    nameText.setText(name);
  }

  public void setDaysRemaining(String daysRemaining) {
    daysRemainingText.setText(daysRemaining);
  }

  public void setDayAndMonth(String day, String month) {
    dayText.setText(day);
    monthText.setText(month);
  }

  /**
   * Visibility and text are decided separately: an unknown age hides the view, and an age of 0
   * shows the not-available string instead of the suffix text, for example isAgeKnown true with
   * age 0 displays that string.
   */
  public void setAge(boolean isAgeKnown, int age, String ordinalSuffix) {

    if (isAgeKnown) {
      ageText.setVisibility(View.VISIBLE);
    } else {
      ageText.setVisibility(View.GONE);
    }
    if (age != 0) {
      ageText.setText(ordinalSuffix);
    } else {
      ageText.setText(R.string.not_available);
    }
  }

  public void setAlarmIcon(Drawable drawable) {
    alarmImageView.setImageDrawable(drawable);
  }
}
