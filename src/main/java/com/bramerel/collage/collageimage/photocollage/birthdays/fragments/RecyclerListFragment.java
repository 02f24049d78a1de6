/*
 * Shows the shared birthday list through one static adapter and RecyclerView, which other classes
 * redraw through refreshList. The list is sorted before the adapter is built over that same list
 * object. In MyBirthdayMainActivity, creating the view also asks the hub to load its birthdays. On
 * resume the statics are pointed back at this fragment's own view and adapter.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayListActivity;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.BirthdayViewAdapter;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBirthdayMainActivity;

/**
 * The birthday rows of BirthdayListActivity.birthdays, in the "Sort by" order. In the hub it starts the
 * first load of the stored birthdays.
 */
public class RecyclerListFragment extends Fragment {

    /**
     * Static, so refreshList and BirthdayListActivity can reach the list without a fragment
     * reference; null before the first view is built.
     */
    public static RecyclerView recyclerView;
    public static BirthdayViewAdapter adapter;

    public static RecyclerListFragment newInstance() {
        return new RecyclerListFragment();
    }

    public static void refreshList() {
        // Does nothing before the first view is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.birthday_recycler_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        BirthdayViewAdapter.refreshDatesAndSort();
        // The adapter holds the shared list object itself, so later changes to that same list show
        // after a notify.
        adapter = new BirthdayViewAdapter(BirthdayListActivity.birthdays);
        recyclerView.setAdapter(adapter);
        if (getActivity() instanceof MyBirthdayMainActivity) {
            ((MyBirthdayMainActivity) getActivity()).loadBirthdays();
        }
        return recyclerView;
    }

    /**
     * The hub and the list screen each hold one of these fragments; the statics follow the one
     * on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The view is the RecyclerView that onCreateView returned.
        recyclerView = (RecyclerView) getView();
        adapter = (BirthdayViewAdapter) recyclerView.getAdapter();
    }
}
