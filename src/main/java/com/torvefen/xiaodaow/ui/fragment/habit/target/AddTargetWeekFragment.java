/*
 * Second screen of the target flow: the user picks the number of weeks on a seek bar. The progress
 * value is stored as weeks in the shared AddTarget, and the flow moves to
 * AddTargetStartTimeFragment with isSign and the habit name passed on. The screen is registered on
 * the event bus from layoutInit until onDestroy and finishes its activity when FollowEvent type 3
 * arrives.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.ui.widget.BubbleSeekBarNew;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class AddTargetWeekFragment extends ABaseFragment {

    public static void launch(Context context, boolean isSign, String habitName){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSign", isSign);
        bundle.putString("habit_name", habitName);
        CommonUtils.jumpFragment(context, AddTargetWeekFragment.class, bundle);
    }

    @InjectView(R.id.xi_add_target_seek)
    BubbleSeekBarNew mBubbleSeekBar;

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
        return R.layout.fragment_add_target_week;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("坚持时长");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.xi_add_target_next)
    void OnClickNext(){
        // The raw progress is taken as the week count, so the bar's range sets the allowed weeks;
        // the preview multiplies it by 7 to reach the end date.
        AddTarget.getInstance().setWeeks(mBubbleSeekBar.getProgress());
        AddTargetStartTimeFragment.launch(getContext(), isSign, habitName);
    }

    public void onEventMainThread(FollowEvent event) {
        if (event != null && event.getType() == 3) {
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The seek bar's onDestroy runs on each onStop of this fragment, not only when the
        // fragment is destroyed.
        if (mBubbleSeekBar != null){
            mBubbleSeekBar.onDestroy();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
