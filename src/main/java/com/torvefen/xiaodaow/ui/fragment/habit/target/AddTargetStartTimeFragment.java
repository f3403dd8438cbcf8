/*
 * Third screen of the target flow: it shows how many days are left this week and lets the user
 * start now or next week. The choice is stored as 0 or 1 in start_next_week of the shared
 * AddTarget before the preview opens. The start-now button is enabled only when the days left are
 * at least the sign-ins per week chosen earlier. Like the other flow screens, it listens on the
 * event bus between layoutInit and onDestroy and finishes its activity on FollowEvent type 3.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.OnClick;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class AddTargetStartTimeFragment extends ABaseFragment {


    public static void launch(Context context, boolean isSign, String habitName){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSign", isSign);
        bundle.putString("habit_name", habitName);
        CommonUtils.jumpFragment(context, AddTargetStartTimeFragment.class, bundle);
    }

    private boolean isSign;
    private String habitName = "";
    @Override
    protected void parserParams(Bundle arg) {
        if (arg != null){
            isSign = arg.getBoolean("isSign");
            habitName = arg.getString("habit_name");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_add_target_starttime;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("开始日期");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        try {
            int weeks = TimerUtils.getNowWeek();
            int lastDays = 0;
            // When isSign is true, one day fewer is counted: if getNowWeek returns 3, lastDays is
            // 4, otherwise it is 5.
            if (isSign){
                lastDays = 7 - weeks;
            } else {
                lastDays = 8 - weeks;
            }
            // With 4 days left and 3 sign-ins per week, isNext is true; with 5 sign-ins it is
            // false, the shortage note is appended and the start-now button is disabled.
            boolean isNext = lastDays >= AddTarget.getInstance().getSign_per_week();
            StringBuilder s = new StringBuilder();
            s.append("本周剩余").append(lastDays).append("天");
            if (!isNext){
                s.append("，剩余天数不足");
            }
            setText(R.id.xi_target_days, s.toString());
            findViewById(R.id.xi_target_now).setEnabled(isNext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.xi_target_now)
    void OnClickNow(){
        AddTarget.getInstance().setStart_next_week(0);
        AddTargetDetainFragment.launch(getContext(), habitName);
    }

    @OnClick(R.id.xi_target_next)
    void OnClickNext(){
        AddTarget.getInstance().setStart_next_week(1);
        AddTargetDetainFragment.launch(getContext(), habitName);
    }

    public void onEventMainThread(FollowEvent event) {
        if (event != null && event.getType() == 3) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
