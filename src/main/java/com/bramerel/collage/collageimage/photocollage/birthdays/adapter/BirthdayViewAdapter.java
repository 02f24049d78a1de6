/*
 * Binds birthdays to list rows but keeps no list of its own. The item count and every bind read
 * the static BirthdayListActivity.birthdays list, and the static sort helpers reorder that same
 * list in place. The constructor only inspects its argument: null replaces the shared list with an
 * empty one, and an empty list asks the list activity to refresh. Name and date order each come
 * from a comparator over Birthday getters. The check-moved variants also report whether one given
 * birthday changed position. refreshDatesAndSort picks its order from the saved sort setting.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.Birthday;
import com.bramerel.collage.collageimage.photocollage.birthdays.viewholder.BirthdayViewHolder;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BirthdayViewAdapter extends RecyclerView.Adapter<BirthdayViewHolder> {

    public BirthdayViewAdapter(ArrayList<Birthday> birthdays) {
        // The list passed in is never stored. Only a null argument resets the shared list, here to
        // an empty one.
        if (birthdays == null) {
            BirthdayListActivity.birthdays = new ArrayList();
        } else {
            // A refresh is requested only when the list is empty and a list activity instance
            // exists.
            if (birthdays.size() == 0 && BirthdayListActivity.getInstance() != null)
                BirthdayListActivity.getInstance().refresh();
        }
    }

    public static boolean sortByNameAndCheckMoved(final Birthday target) {
        final ArrayList birthdayList = BirthdayListActivity.birthdays;
        // indexOf uses equals. A target not in the list gives -1 both before and after the sort,
        // so the method returns false.
        int indexBefore = birthdayList.indexOf(target);

        // Names are compared with String.compareTo, which is case-sensitive, so "bob" sorts after
        // "Zed". Collections.sort is stable, so equal names keep their order. For example, with
        // [Cara, Ann, Bob] and target Bob, the index goes from 2 to 1 and the method returns true.
        Collections.sort(birthdayList, new Comparator<Birthday>() {
            @Override
            public int compare(final Birthday object1, final Birthday object2) {
                return object1.getName().compareTo(object2.getName());
            }
        });

        int indexAfter = birthdayList.indexOf(target);

        if (indexBefore != indexAfter) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(BirthdayViewHolder holder, int pos) {
        // pos indexes the shared static list directly, so the list's order at bind time decides
        // which birthday appears in each row.
        Birthday birthday = BirthdayListActivity.birthdays.get(pos);

        holder.bindBirthday(birthday);
        holder.show();
        holder.setName(birthday.getName());
        holder.setDaysRemaining(birthday.getFormattedDaysRemainingString());
        holder.setDayAndMonth(birthday.getBirthDay(), birthday.getBirthMonth());
        holder.setAge(birthday.shouldIncludeYear(), birthday.getYear(), birthday.getAge());
        holder.setAlarmIcon(birthday.getRemindAlarmDrawable());
        holder.setClickListeners();
    }

    @Override
    public int getItemCount() {
        return BirthdayListActivity.birthdays.size();
    }

    @Override
    public BirthdayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_list_view, parent, false);
        return new BirthdayViewHolder(view);
    }

    @Override
    public void onViewRecycled(BirthdayViewHolder holder) {
        // The long-click listener is cleared before the holder is reused, so a row does not carry
        // one over from its previous birthday.
        holder.itemView.setOnLongClickListener(null);
        super.onViewRecycled(holder);
    }

    public static void sortByName() {
        Collections.sort(BirthdayListActivity.birthdays, new Comparator<Birthday>() {
            @Override
            public int compare(final Birthday object1, final Birthday object2) {
                return object1.getName().compareTo(object2.getName());
            }
        });
    }

    /**
     * Same index check as the name version, but the order comes from compareTo on each birthday's
     * getDate value.
     */
    public static boolean sortByDateAndCheckMoved(final Birthday target) {
        final ArrayList birthdayList = BirthdayListActivity.birthdays;
        int indexBefore = birthdayList.indexOf(target);

        Collections.sort(birthdayList, new Comparator<Birthday>() {
            @Override
            public int compare(final Birthday object1, final Birthday object2) {
                return object1.getDate().compareTo(object2.getDate());
            }
        });

        int indexAfter = birthdayList.indexOf(target);

        if (indexBefore != indexAfter) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets each date's year from getYearOfNextBirthday before sorting, so the sort compares dates
     * with their updated years; the "Sort by" setting "name" sorts by name instead.
     */
    public static void refreshDatesAndSort() {
        for (int i = 0; i < BirthdayListActivity.birthdays.size(); i++) {
            Birthday temp = BirthdayListActivity.birthdays.get(i);
            temp.setYearOfDate(Birthday.getYearOfNextBirthday(temp.getDate()));
        }
        Context context = MyApplication.getAppContext();
        // The sort setting defaults to "date" when unset. Only the exact value "name" selects name
        // order; any other value falls through to date order.
        if ("name".equals(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_sort_by_key), "date"))) {
            sortByName();
            return;
        }
        Collections.sort(BirthdayListActivity.birthdays, new Comparator<Birthday>() {
            @Override
            public int compare(final Birthday object1, final Birthday object2) {
                return object1.getDate().compareTo(object2.getDate());
            }
        });
    }

}
