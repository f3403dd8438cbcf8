/*
 * Shows a full-width dialog with a single add-target button. Tapping the button dismisses the
 * dialog and then notifies the OnClickListener given to setOnClickListener, if one is set.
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

public class AddTargetDialog extends BaseDialog {
    private IViewFinder viewFinder;
    private OnClickListener mOnClickListener;

    /**
     * Returns this so the listener can be set in the same expression that builds the dialog. A
     * later call replaces the earlier listener.
     */
    public AddTargetDialog setOnClickListener(OnClickListener listener){
        mOnClickListener = listener;
        return this;
    }

    public AddTargetDialog(Context context) {
        super(context);
    }

    public AddTargetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_habit_add_target, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        setWindowAnimations(R.style.umeng_socialize_dialog_anim_fade);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewFinder = ViewFinder.create(getContext(), view);
        // The listener field is read when the button is tapped, not here, so setOnClickListener
        // works whether it is called before or after the view is built.
        viewFinder.setOnClickListener(R.id.xi_add_target, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(mOnClickListener != null){
                    mOnClickListener.OnClick();
                }
            }
        });
    }

    public interface OnClickListener{
        void OnClick();
    }


}
