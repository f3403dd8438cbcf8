/*
 * Shows a habit's sign-in calendar as swipeable month pages, plus a line with the total and
 * consecutive sign-in day counts. onViewCreated sizes the pager and builds its adapter over
 * recordDays. applyContentData then refills that list and updates the text, so it relies on
 * onViewCreated having run first. notifyDataSetChanged stores a habit id and then calls
 * onLoadData.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.DensityUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.model.domain.HabitRecordCalendarResponse;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;
import com.torvefen.xiaodaow.ui.fragment.habit.calendar.CalendarViewPagerAdapter;
import com.torvefen.xiaodaow.utils.ResourceUtils;

import java.util.ArrayList;

public class CalendarModule extends ModuleContext<HabitRecordCalendarResponse> {


    private ViewPager monthViewPager;
    private PagerTabStrip pagerTabStrip;
    private CalendarViewPagerAdapter pagerAdapter;

    private HabitRecordCalendarResponse recordCalendarResponse;
    /**
     * This list is handed to the pager adapter, and it is cleared and refilled in place rather
     * than reassigned.
     */
    private ArrayList<Integer> recordDays = new ArrayList<Integer>();
    private long habitId;

    public CalendarModule(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_calendar);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        pagerTabStrip = (PagerTabStrip) findViewById(R.id.xi_calendar_pager_strip);
        pagerTabStrip.setTabIndicatorColor(ResourceUtils.getColor(R.color.rc_green$FF40D894));
        monthViewPager = (ViewPager) findViewById(R.id.xi_calendar_pager);
        ViewGroup.LayoutParams params = monthViewPager.getLayoutParams();

        params.width = AppStructure.getInstance().getScreenWidth();
        // Width over 7 is integer division. On a 1080 px screen, 1080/7 = 154, and 154 × 0.618 × 6
        // = 571.03, cast to 571; 74 dp in px is added to that.
        params.height = DensityUtils.dp2px(getContext(), 74) + (int)((params.width / 7) * 0.618 * 6);//高度先做估算

        monthViewPager.setLayoutParams(params);

        pagerAdapter = new CalendarViewPagerAdapter(mFragment.getChildFragmentManager(), recordDays);
        monthViewPager.setAdapter(pagerAdapter);
        // Passing false jumps straight to today's page without a scroll animation.
        monthViewPager.setCurrentItem(pagerAdapter.getTodayPosition(), false);
    }

    private void setRecordView() {
        // The text carries font tags, and both counts fill %d, so they must be integer types or
        // String.format throws.
        mViewHolder.setText(R.id.xi_calendar_records_days, String.format("已坚持打卡<font color=\"#36d68e\">%d天</font>，连续打卡<font color=\"#67057\">%d天</font>", recordCalendarResponse.getSign_days(), recordCalendarResponse.getConsecutive_days()));
    }

    public void onLoadData() {

    }

    public void notifyDataSetChanged(long id) {
        this.habitId = id;
        onLoadData();
    }

    @Override
    public void applyContentData(HabitRecordCalendarResponse item) {
        // A null response hides the module and leaves the earlier data as it is.
        if (item == null) {
            show(false);
        } else {
            show(true);

            // The day list and pages are refreshed only when isSuccess passes for the previous and
            // new responses, but the text is updated either way.
            if (isSuccess(recordCalendarResponse,item)) {
                recordDays.clear();
                recordDays.addAll(item.getSign_list());
                pagerAdapter.notifyDataSetChanged();
            }

            this.recordCalendarResponse = item;
            setRecordView();
        }
    }
}
