/*
 * Last screen of the target flow: it previews the shared AddTarget and, on confirm, posts the
 * target through HabitApi. The preview shows the week count, the sign-ins per week, the start and
 * end dates and the habit name. The start is today or next Monday, and the end is the Sunday that
 * closes the chosen span. Both dates are written as the month, the week number from TimerUtils in
 * Chinese numerals, and the month and day. A successful post shows a toast, posts FollowEvent type
 * 3 so the earlier screens close their activities, and then goes back.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.OnClick;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AddTargetDetainFragment extends ABaseFragment {

    public static void launch(Context context, String habitName){
        Bundle bundle = new Bundle();
        bundle.putString("habit_name", habitName);
        CommonUtils.jumpFragment(context, AddTargetDetainFragment.class, bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_target_detain;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("目标预览");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
    }

    private String habitName = "";


    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null){
            habitName = arg.getString("habit_name");
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Values are read when the screen is prepared, so the earlier screens must already have
        // stored them in AddTarget.
        setText(R.id.xi_target_detain_weeks, "坚持" + AddTarget.getInstance().getWeeks() + "周");
        setText(R.id.xi_target_detain_per, "每周打卡" + AddTarget.getInstance().getSign_per_week() + "次");
        setText(R.id.xi_target_detain_start, getStringTime());
        setText(R.id.xi_target_detain_end, getEndTime());
        setText(R.id.xi_target_detain_title, habitName);
    }

    @OnClick(R.id.xi_add_target_over)
    void OnClickNext(){
        // The shared AddTarget is sent as it stands, carrying whatever the earlier screens last
        // stored.
        HabitApi.postTarget(AddTarget.getInstance(), new RetrofitStateCallback<ResultResponse>(this) {
            @Override
            protected void onFailure(ResultResponse error) {
                MaterialToast.makeText(AddTargetDetainFragment.this.getContext(), error.error).show();
            }

            @Override
            protected void onSuccess(ResultResponse resultResponse) throws Exception {
                MaterialToast.makeText(AddTargetDetainFragment.this.getContext(), "创建成功").show();
                // Posting before onGoBack lets the days, week and start-time screens, which finish
                // their activities on type 3, react to it.
                EventBus.getDefault().post(new FollowEvent(3));
                AddTargetDetainFragment.this.onGoBack();
            }
        });
    }

    public String getStringTime(){
        Date date;
        // Any value other than 0 is treated as starting next week.
        if (AddTarget.getInstance().getStart_next_week() == 0){
            date = new Date();
        }else {
            date = getNextDateMonday(1);
        }
        StringBuilder s = new StringBuilder();
        int mWeek = TimerUtils.getWeek(date);
        // Date.getMonth is zero-based, so 1 is added; on 5 March the bracketed part reads (3.5).
        s.append(date.getMonth() + 1).append("月")
                .append("第")
                .append(getFormText(mWeek))
                .append("周");
        s.append("（").append(date.getMonth() + 1).append(".").append(date.getDate()).append("）");
        return s.toString();
    }

    public String getEndTime(){
        Date date;
        // Starting now ends on the Sunday of the weeks-th week, counting the current week.
        // Starting next Monday pushes the end one week later. With 4 weeks on a Wednesday, the
        // first case lands 25 days ahead and the second 32.
        if (AddTarget.getInstance().getStart_next_week() == 0){
            date = getNextDateSunday(AddTarget.getInstance().getWeeks());
        }else {
            date = getNextDateSunday(AddTarget.getInstance().getWeeks() + 1);
        }

        StringBuilder s = new StringBuilder();
        int mWeek = TimerUtils.getWeek(date);
        s.append(date.getMonth() + 1).append("月")
                .append("第")
                .append(getFormText(mWeek))
                .append("周");
        s.append("（").append(date.getMonth() + 1).append(".").append(date.getDate()).append("）");
        return s.toString();
    }


    /**
     * 得到下周一
     */
    public Date getNextDateMonday(int week) {
        // Adds week times 7 days to the offset back to this week's Monday. On a Wednesday the
        // offset is -2, so week 1 gives 5 days ahead; on a Sunday it is -6, giving 1 day ahead.
        // The time of day is kept from now.
        int mondayPlus = this.getMondayPlus(new Date());
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, week * 7 + mondayPlus);
        Date monday = currentDate.getTime();
        return monday;
    }

    /**
     * Counts from the Sunday that closed last week. On a Wednesday with 4 weeks, the offset is -3 and
     * adding 28 gives 25 days ahead, a Sunday.
     */
    public Date getNextDateSunday(int week) {
        int mondayPlus = this.getSunday(new Date());
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, week * 7 + mondayPlus);
        Date monday = currentDate.getTime();
        return monday;
    }

    private int getMondayPlus(Date gmtCreate) {
        Calendar cd = Calendar.getInstance();
        // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        cd.setTime(gmtCreate);
        // Here Monday is 1 and Sunday 0, so 1 - dayOfWeek steps back to this week's Monday. A
        // Sunday closes its week, whose Monday is 6 days back.
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK) - 1; // 因为按中国礼拜一作为第一天所以这里减1
        if (dayOfWeek == 0) {
            return -6;
        } else {
            return 1 - dayOfWeek;
        }
    }

    private int getSunday(Date gmtCreate){
        Calendar cd = Calendar.getInstance();
        // 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        cd.setTime(gmtCreate);
        // Raw value with Sunday as 1. 1 - dayOfWeek steps back to the most recent Sunday; on a
        // Sunday, which closes the current week, that is the Sunday before.
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK); // 星期日是第一天，星期六是最后一天
        if (dayOfWeek == 1) {
            return -7;
        } else {
            return 1 - dayOfWeek;
        }
    }

    /**
     * Maps 1 to 7 to the Chinese numerals for one to seven; any other value gives an empty string,
     * leaving the week number blank in the text.
     */
    public String getFormText(int days){
        String txt = "";
        switch (days){
            case 1:
                txt = "一";
                break;
            case 2:
                txt = "二";
                break;
            case 3:
                txt = "三";
                break;
            case 4:
                txt = "四";
                break;
            case 5:
                txt = "五";
                break;
            case 6:
                txt = "六";
                break;
            case 7:
                txt = "七";
                break;
        }
        return txt;
    }
}
