/*
 * Shows a dialog for a habit target that was not met. It inflates dialog_target_fail, fades in at
 * full width, writes the target title plus its weeks and weekly check-in count into one text view,
 * and forwards taps on xi_add_target_btn to an optional listener. onViewCreated creates the
 * viewFinder that bindItemData writes through, and the constructor calls bindItemData after
 * storing title and targetModel.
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
 * 目标失败
 */
public class TargetFailDialog extends BaseDialog {
    private TargetModel targetModel;
    //好习惯目标标题
    private String title;
    private IViewFinder viewFinder;
    private OnClickListener mOnClickListener;

    public TargetFailDialog(Context context, String title, TargetModel targetModel) {
        super(context);
        this.title = title;
        this.targetModel = targetModel;
        // bindItemData reads viewFinder, which only onViewCreated assigns, so this call depends on
        // the view having been created by this point.
        bindItemData();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_target_fail, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewFinder = ViewFinder.create(getContext(), view);

        viewFinder.setOnClickListener(R.id.xi_add_target_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (mOnClickListener != null){
                    mOnClickListener.OnClickBtn();
                }
            }
        });
    }

    /**
     * With 3 weeks and 2 check-ins per week, the second line reads •坚持3周 •每周打卡2次 and sits under
     * the title after a newline.
     */
    private void bindItemData(){
        //坚持1周 • 每周打卡1次
        viewFinder.setText(R.id.xi_target_text,title + "\n" + String.format("•坚持%d周 •每周打卡%d次", targetModel.getWeeks(), targetModel.getSign_per_week()));
    }

    public void setOnClickListener(OnClickListener mOnClickListener){
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Parses a yyyyMMdd string into a timestamp and re-formats it with the M.d pattern.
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
