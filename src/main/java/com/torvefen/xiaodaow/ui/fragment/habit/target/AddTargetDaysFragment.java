/*
 * First screen of the target flow: the user picks how many sign-ins per week from a radio group.
 * The number is parsed from the checked button's label, stored in the shared AddTarget, and the
 * flow moves on to AddTargetWeekFragment with isSign and the habit name passed along. The screen
 * is registered on the event bus from layoutInit until onDestroy. It finishes its activity when
 * the preview screen posts FollowEvent type 3 after a successful create.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.target;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.ui.fragment.habit.event.FollowEvent;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class AddTargetDaysFragment extends ABaseFragment {

    /**
     * Packs the arguments under the keys parserParams reads back; the week and start-time screens
     * use the same keys.
     */
    public static void launch(Context context, boolean isSign, String habitName){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSign", isSign);
        bundle.putString("habit_name", habitName);
        CommonUtils.jumpFragment(context, AddTargetDaysFragment.class, bundle);
    }

    @InjectView(R.id.xi_target_radio)
    RadioGroup mRadioGroup;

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
        return R.layout.fragment_add_target_days;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle("打卡频率");
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.xi_add_target_next)
    void OnClickNext(){
        // If no button is checked or a label does not parse as a number, the exception is caught,
        // so nothing is stored and no screen opens.
        try {
            final int id = mRadioGroup.getCheckedRadioButtonId();
            final RadioButton radioButton = (RadioButton) findViewById(id);
            // The checked button's label text is the count itself, so each radio button's text
            // must be a plain integer such as 3.
            final int text = Integer.parseInt(radioButton.getText().toString());
            AddTarget.getInstance().setSign_per_week(text);
            AddTargetWeekFragment.launch(getContext(), isSign, habitName);
        } catch (Exception e) {
        }

    }

    public void onEventMainThread(FollowEvent event) {
        // Type 3 is what AddTargetDetainFragment posts after the target is created; any other type
        // is ignored.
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
