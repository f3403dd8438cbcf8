/*
 * Shows one month as a grid. newInstance packs the year, the 1-based month and the yyyyMMdd record
 * integers into arguments. onCreate splits those records into days of this month, of the previous
 * month and of the next month. onCreateView then gives the three day lists to a CalendarAdapter
 * behind a GridView.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthFragment extends Fragment {

    private static final String ARGS_MONTH = "month";
    private static final String ARGS_YEAR = "year";
    private static final String ARGS_RECORDS = "records";
    private List<Integer> recordedDays = new ArrayList<>();
    private List<Integer> lastRecordDays = new ArrayList<>();
    private List<Integer> nextRecordDays = new ArrayList<>();
    private int month;
    private int year;
    private GridView monthView;
    private CalendarAdapter adapter;

    /**
     * A null records list comes back as null from the bundle, and onCreate then skips parsing.
     */
    public static MonthFragment newInstance(int year, int month, ArrayList<Integer> records) {
        MonthFragment fragment = new MonthFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARGS_RECORDS, records);
        args.putInt(ARGS_YEAR, year);
        args.putInt(ARGS_MONTH, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle args = getArguments();
            if (args != null) {
                year = args.getInt(ARGS_YEAR, 0);
                month = args.getInt(ARGS_MONTH, 0);
                ArrayList<Integer> records = args.getIntegerArrayList(ARGS_RECORDS);
                recordedDays.clear();
                if (records != null && !records.isEmpty()) {
                    // Each record is read as a yyyyMMdd integer; one that fails to parse throws
                    // ParseException, which ends the whole loop and keeps only the days collected
                    // before it.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    for (Integer time : records) {
                        Date datetime = sdf.parse(String.valueOf(time));
                        // Date.getYear counts from 1900 and getMonth is 0-based, while month is
                        // 1-based. Example: 20200315 with year 2020 and month 3 gives 120 and 2,
                        // so day 15 is added.
                        if (datetime.getYear() == year - 1900 && datetime.getMonth() == month - 1) {
                            recordedDays.add(datetime.getDate());
                        }
                        // month - 2 is the previous month as a 0-based index; for January it is -1
                        // and never matches, so the else branch takes December of the prior year.
                        if(datetime.getYear() == year - 1900 && datetime.getMonth() == month - 2 ){
                            lastRecordDays.add(datetime.getDate());
                        }else if(month == 1 && datetime.getYear() == year - 1900 - 1 && datetime.getMonth() == 11 ){
                            lastRecordDays.add(datetime.getDate());
                        }
                        // The 1-based month equals the next month's 0-based index; for December it
                        // is 12 and never matches, so the else branch takes January of the next
                        // year.
                        if(datetime.getYear() == year - 1900 && datetime.getMonth() == month){
                            nextRecordDays.add(datetime.getDate());
                        } else if(month == 12 && datetime.getYear() == year - 1900 + 1 && datetime.getMonth() == 0 ){
                            nextRecordDays.add(datetime.getDate());
                        }
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        monthView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.layout_calendar_gridview, null);
        // Each column is one seventh of the screen width taken from AppStructure.
        monthView.setColumnWidth(AppStructure.getInstance().getScreenWidth() / 7);
        adapter = new CalendarAdapter(getActivity(), year, month, recordedDays, lastRecordDays, nextRecordDays);
        monthView.setAdapter(adapter);
        return monthView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
