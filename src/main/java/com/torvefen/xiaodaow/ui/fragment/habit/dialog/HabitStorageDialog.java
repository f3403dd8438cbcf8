/*
 * Offers two storage options and an exit button in a full-width dialog with the same fade window
 * animation as the other habit dialogs. Each option dismisses the dialog and then calls the
 * HabitStorageCallback, if one is set, reading it at tap time. The exit button only dismisses.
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

public class HabitStorageDialog extends BaseDialog {
    IViewFinder viewFinder;
    private HabitStorageCallback mHabitSetCallback;

    public HabitStorageDialog(Context context) {
        super(context);
    }

    public HabitStorageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_habit_storage, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);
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
                dismiss();
                if(mHabitSetCallback!=null){
                    mHabitSetCallback.onClick1Listener();
                }
            }
        });
        // The second callback method is bound to the view with id xi_habit_set_4, so that view is
        // the one that fires onClick2Listener.
        viewFinder.setOnClickListener(R.id.xi_habit_set_4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mHabitSetCallback!=null){
                    mHabitSetCallback.onClick2Listener();
                }
            }
        });

    }

    /**
     * Replaces any earlier callback. Passing null leaves the options working only as close
     * buttons.
     */
    public void setHabitStorageCallback(HabitStorageCallback habitSetCallback) {
        this.mHabitSetCallback = habitSetCallback;
    }

    /**
     * Two methods, matched to the two option buttons in the order they are wired in onViewCreated.
     */
    public interface HabitStorageCallback{
        void onClick1Listener();
        void onClick2Listener();
    }

}
