/*
 * Shows a habit's check-in totals and can also show a calendar of months that the user pages
 * through. bindItemData copies the response's sign list into recordDays and then sets the summary
 * text. When showCalendar is true it also calls initCalendarViews, which sizes the pager, attaches
 * the adapter, jumps to today's page and refreshes. recordDays is cleared and refilled in place,
 * never replaced, and that same list object is what the adapter is constructed with.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.ViewGroup;

import com.torvefen.library.utils.DensityUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.model.domain.HabitRecordCalendarResponse;
import com.torvefen.xiaodaow.ui.fragment.habit.calendar.CalendarViewPagerAdapter;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class HabitRecordCalendarViewHolder extends ViewHolder<HabitRecordCalendarResponse> {


    /**
     * Left empty because the calendar views are looked up in initCalendarViews, and only when the
     * calendar is shown.
     */
    @Override
    public void initWidgets() {

    }

    private HabitRecordCalendarResponse habitRecordCalendar;

    private PagerTabStrip pagerTabStrip;
    private ViewPager monthViewPager;
    /**
     * One list object for the holder's whole life, refilled by setCalendarData and passed to the
     * adapter when the adapter is first created.
     */
    private ArrayList<Integer> recordDays = new ArrayList<>();
    private CalendarViewPagerAdapter pagerAdapter;

    /**
     * Fixed at construction. When true, each bind builds the calendar and shows total and
     * consecutive days; when false, only the total days text is set.
     */
    private boolean showCalendar=false;
    private AbsFragment absFragment;

    public HabitRecordCalendarViewHolder(AbsFragment absFragment, boolean showCalendar) {
        super();
        this.absFragment = absFragment;
        this.showCalendar=showCalendar;
    }

    private void initCalendarViews() {
        pagerTabStrip = mViewFinder.getView(R.id.xi_calendar_pager_strip);
        pagerTabStrip.setTabIndicatorColor(ResourceUtils.getColor(R.color.rc_green));


        monthViewPager = mViewFinder.getView(R.id.xi_calendar_pager);

        // Six week rows, each day cell 0.618 of its width high, plus the tab strip
        ViewGroup.LayoutParams params = monthViewPager.getLayoutParams();
        params.width = AppStructure.getInstance().getScreenWidth();
        // The width is divided by 7 in integer math before the ratio is applied. For example, a
        // 1080 px width gives 154, then 154 * 0.618 * 6 = 571.03, cast to 571, plus 109dp
        // converted to pixels.
        params.height = DensityUtils.dp2px(getContext(), 109) + (int) (params.width / 7 * 0.618 * 6);
        monthViewPager.setLayoutParams(params);

        // The adapter is built once, from the fragment given at construction, and later binds
        // reuse it.
        if (pagerAdapter == null) {
            pagerAdapter = new CalendarViewPagerAdapter(absFragment.getChildFragmentManager(), recordDays);
        }

        monthViewPager.setAdapter(pagerAdapter);


        XLog.e("pagerAdapter:size ", pagerAdapter.getCount() + "   " + recordDays.size() + "  ");
        // Passing false jumps straight to today's page without a scroll animation.
        monthViewPager.setCurrentItem(pagerAdapter.getTodayPosition(), false);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getItemLayout() {
        return R.layout.layout_calendar;
    }

    private void setCalendarData() {
        if (habitRecordCalendar != null) {
            recordDays.clear();
            recordDays.addAll(habitRecordCalendar.getSign_list());
        }
    }

    @Override
    public void bindItemData(HabitRecordCalendarResponse data) {
        // A null response leaves the text and the calendar from the previous bind untouched.
        if (data != null) {
            this.habitRecordCalendar = data;

            setCalendarData();
            if(showCalendar)
            {
                initCalendarViews();
                // The two %d values are total sign days and consecutive days, each wrapped in its
                // own font color through Html.fromHtml.
                mViewFinder.setText(R.id.xi_calendar_records_days, Html.fromHtml(String.format("已坚持打卡<font color=\"#36d68e\">%d天</font>，连续打卡<font color=\"#f67057\">%d天</font>",
                        habitRecordCalendar.getSign_days(), habitRecordCalendar.getConsecutive_days())));
            }
            else
            {
                mViewFinder.setText(R.id.xi_calendar_records_days, Html.fromHtml(String.format("已坚持打卡<font color=\"#36d68e\">%d天</font>",
                        habitRecordCalendar.getSign_days())));
            }

        }

    }
}
