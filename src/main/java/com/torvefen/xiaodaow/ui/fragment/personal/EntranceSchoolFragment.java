/*
 * Lets the user pick an entrance year from a list and hands it back to the caller. The list shows
 * the current year first, then each earlier year down to sixteen years back. The chosen year is
 * returned as a string extra named "entrance" with RESULT_OK, and the screen closes.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.TypeChooseAdapter;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.model.entry.Label;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EntranceSchoolFragment extends IRegisterBaseFragment implements AdapterView.OnItemClickListener {
    @InjectView(R.id.xi_grade_list)
    ListView mGradeList;
    public static final int REQUEST_CODE = 0x69;
    TypeChooseAdapter mGradeListAdapter;
    /**
     * Holds the year to mark as selected; it is restored from the launch arguments or from saved
     * state.
     */
    private int mCurrentID = 1;

    @Override
    public int getContentView() {
        return R.layout.fragment_grade;
    }

    @Override
    protected void parserParams(Bundle bundle) {
        // Bundle.getInt gives 0 when "entrance" is absent.
        mCurrentID = bundle.getInt("entrance");
    }

    @Override
    protected void onSaveState(Bundle outState) {
        outState.putInt("entrance", mCurrentID);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Saved state and launch arguments share the "entrance" key, so one parser serves both.
        parserParams(savedInstanceState);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_select_entranceschool);

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        List<Label> years = new ArrayList<Label>();
        // The list has 17 entries: for current year Y, it runs Y, Y-1 … Y-16, newest first.
        for (int _year = year; _year >= year - 17 + 1; _year--) {
            years.add(new Label(_year, String.valueOf(_year)));
        }

        mGradeListAdapter = new TypeChooseAdapter(getContext(), years, R.layout.listview_clubtype_item);
        // Each label's id is the year itself, so the selection code given here is compared against
        // year values.
        mGradeListAdapter.setSelectCode(mCurrentID);
    }

    @Override
    protected void setListener() {
        mGradeList.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        // The adapter is built in layoutInit but attached only here, once data is requested.
        mGradeList.setAdapter(mGradeListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Label tmpLable = mGradeListAdapter.getItem(position);

        mGradeListAdapter.UpdateIndex(tmpLable.id);
        Intent data = new Intent();
        // The year is sent as a String even though it is kept as an int, so the receiver must read
        // a string extra.
        data.putExtra("entrance", String.valueOf(tmpLable.id));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
