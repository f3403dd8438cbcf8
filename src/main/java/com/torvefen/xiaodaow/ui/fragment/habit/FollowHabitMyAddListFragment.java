/*
 * Lists the user's own habits by reusing the follow add-list screen with its own layout and a My
 * Habits title, and opens the habit main screen for a tapped item. launch stores a topic under the
 * "data" key, and parserParams reads it back. onItemClick then passes that topic on together with
 * the habit id.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.newmodel.entry.ClubHabit;
import com.torvefen.xiaodaow.ui.fragment.follow.FollowHabitAddListFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.HabitMainFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class FollowHabitMyAddListFragment extends FollowHabitAddListFragment {

    private String topic;

    public static void launch(Context context, String topic) {
        Bundle args = new Bundle();
        // This key must match the one read in parserParams.
        args.putString("data", topic);
        CommonUtils.jumpFragment(context, FollowHabitMyAddListFragment.class, args);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // Without arguments, topic stays null and is passed on as null.
        if (arg != null) {
            this.topic = arg.getString("data");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.listview_myhabit_list;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("我的习惯");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, Object item) {
        ClubHabit habit = (ClubHabit) item;
        if (habit != null) {
            // A null item is skipped, so nothing opens for it.
            HabitMainFragment.launch(getContext(), habit.getHabit_id(), topic);
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // Each request runs the parent request and then onFirstLoad.
        onFirstLoad();
    }
}
