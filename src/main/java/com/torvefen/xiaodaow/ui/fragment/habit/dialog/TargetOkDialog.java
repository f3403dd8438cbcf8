/*
 * Shows a dialog for a reached habit target. It inflates dialog_target_ok, fades in at full width
 * and forwards taps on xi_add_target_btn to an optional listener. bindItemData runs from the
 * constructor once title and targetModel are stored. It switches the header by target status and
 * writes the title with the target's date range and weekly check-in count, all through the
 * viewFinder that onViewCreated creates. getShareView hands out the xi_target_bj view that carries
 * the goal background.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.find.IViewFinder;
import com.torvefen.xiaodaow.adapter.viewholders.find.ViewFinder;
import com.torvefen.xiaodaow.newmodel.entry.TargetModel;

/**
 * 目标完成
 */
public class TargetOkDialog extends BaseDialog {

    private TargetModel targetModel;
    //好习惯目标标题
    private String title;
    private IViewFinder viewFinder;
    private OnClickListener mOnClickListener;

    public TargetOkDialog(Context context, String title, TargetModel targetModel) {
        super(context);
        this.title = title;
        this.targetModel = targetModel;
        // bindItemData reads viewFinder, which only onViewCreated assigns, so this call depends on
        // the view having been created by this point.
        bindItemData();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_target_ok, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewFinder = ViewFinder.create(getContext(), view);
        viewFinder.setOnClickListener(R.id.xi_add_target_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null){
                    mOnClickListener.OnClickBtn();
                }
            }
        });
    }

    private void bindItemData(){
        // Both branches set the same background; only the else branch shows the title.
        if (targetModel.getStatus() == 1){
            // Status 1 hides the week header; every other status value takes the else branch.
            viewFinder.setVisibility(R.id.xi_target_title, View.GONE);
            viewFinder.setBackgroundResource(R.id.xi_target_bj, R.mipmap.icon_goal_attainment);
        }else{
            viewFinder.setVisibility(R.id.xi_target_title, View.VISIBLE);
            viewFinder.setBackgroundResource(R.id.xi_target_bj, R.mipmap.icon_goal_attainment);
            // Progress 2 renders as 第2周; the seal image set next is the same first-week image
            // whatever the progress value.
            viewFinder.setText(R.id.xi_target_title, "第" +  targetModel.getProgress() +"周");
            viewFinder.setImageResource(R.id.xi_target_complete, R.mipmap.icon_goal_attainment_seal_first_week);
        }

        // The second line is the start and end dates, each passed through getFormatTime and joined
        // by a hyphen, then 打卡, the weekly count and 次; for example, 3 check-ins per week ends in
        // 打卡3次.
        viewFinder.setText(R.id.xi_target_text, title + "\n"+
                getFormatTime(targetModel.getStart_date()) + "-" +
                getFormatTime(targetModel.getEnd_date())  + " 打卡" +
                targetModel.getSign_per_week() + "次");
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public TargetOkDialog setOnClickListener(OnClickListener mOnClickListener){
        this.mOnClickListener = mOnClickListener;
        return this;
    }

    public View getShareView(){
        return viewFinder.getView(R.id.xi_target_bj);
    }

    /**
     * Both date endpoints in bindItemData pass through here: the input is parsed with yyyyMMdd and
     * re-formatted with M.d.
     */
    public String getFormatTime(String timeTmp) {
        long time = TimerUtils.getTime(timeTmp, "yyyyMMdd");
        String formatTime = TimerUtils.timestampFormat(time, "M.d");
        return formatTime;
    }

    public interface OnClickListener{
        public void OnClickBtn();
    }
}
