/*
 * Offers four habit setting options plus an exit button in a full-width dialog that uses the
 * umeng_socialize_dialog_anim_fade window animation. Each option first dismisses the dialog and
 * then calls the matching HabitSetCallback method, with button xi_habit_set_n going to
 * onClicknListener; the exit button only dismisses. The callback field is read at tap time, so
 * setHabitSetCallback may be called before or after the view is built. With no callback set, the
 * options just close the dialog.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.find.IViewFinder;
import com.torvefen.xiaodaow.adapter.viewholders.find.ViewFinder;

public class HabitSetDialog extends BaseDialog {
    IViewFinder viewFinder;
    private HabitSetCallback mHabitSetCallback;

    public HabitSetDialog(Context context) {
        super(context);
    }

    public HabitSetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_habit_set, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);
        // Fills the screen width, while the height follows the layout's content.
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewFinder = ViewFinder.create(getContext(),view);
        viewFinder.setOnClickListener(R.id.xi_habit_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewFinder.setOnClickListener(R.id.xi_habit_set_1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closing when the
                // callback runs. The null check lets the option work with no callback set.
                dismiss();
                if(mHabitSetCallback!=null){
                    mHabitSetCallback.onClick1Listener();
                }
            }
        });
        viewFinder.setOnClickListener(R.id.xi_habit_set_2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mHabitSetCallback!=null){
                    mHabitSetCallback.onClick2Listener();
                }
            }
        });
        viewFinder.setOnClickListener(R.id.xi_habit_set_3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mHabitSetCallback!=null){
                    mHabitSetCallback.onClick3Listener();
                }
            }
        });
        viewFinder.setOnClickListener(R.id.xi_habit_set_4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mHabitSetCallback!=null){
                    mHabitSetCallback.onClick4Listener();
                }
            }
        });


    }

    public void setHabitSetCallback(HabitSetCallback habitSetCallback) {
        this.mHabitSetCallback = habitSetCallback;
    }

    /**
     * One method per option button, in button order from xi_habit_set_1 to xi_habit_set_4.
     */
    public interface HabitSetCallback{
        void onClick1Listener();
        void onClick2Listener();
        void onClick3Listener();
        void onClick4Listener();
    }

}
