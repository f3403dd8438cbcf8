/*
 * Shows a date picker at the bottom of the screen and reports the chosen date to an
 * OnDateSelectorListener. The constructor starts the picker at DEFAULT and caps it at the current
 * time. The setters then pass straight through to the DatePicker found in onViewCreated. Pressing
 * OK delivers the picker's date and closes the dialog, while Cancel only closes it.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog extends BaseDialog implements View.OnClickListener {


    /**
     * 默认时间（秒）
     */
    public static long DEFAULT = 812476800;
    OnDateSelectorListener mOnDateSelectorListener;
    DatePicker mDatePicker;

    /**
     * setDefault and setMaxDate dereference mDatePicker, which is assigned only in onViewCreated,
     * so that callback must already have run inside super(context).
     */
    public DatePickerDialog(Context context, OnDateSelectorListener listener) {
        super(context);
        mOnDateSelectorListener = listener;
        setDefault();
        // Caps selection at "now" by default; callers may call setMaxDate again after construction
        // to widen or narrow it.
        setMaxDate(System.currentTimeMillis());
    }

    public void setDefault() {
        setDate(TimerUtils.php2Java(DEFAULT));
    }

    public void setDate(Calendar calendar) {
        mDatePicker.setCalendar(calendar);
    }

    public void setDate(long timestamp) {
        mDatePicker.setTime(timestamp);
    }

    public static DatePickerDialog newInstance(Context cx, OnDateSelectorListener listener) {
        return new DatePickerDialog(cx, listener);
    }

    public void setOnDateSelectorListener(OnDateSelectorListener listener) {
        mOnDateSelectorListener = listener;
    }

    public interface OnDateSelectorListener {
        void onDateSelected(Date mills);
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.dialog_date_picker, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        // Anchors the dialog to the bottom edge at full width, with height fitted to its content.
        setGravity(Gravity.BOTTOM);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setWindowAnimations(R.style.umeng_socialize_dialog_animations);
        mDatePicker = (DatePicker) view.findViewById(R.id.xi_dialog_date_picker);

        findViewById(R.id.xi_dialog_date_picker_cancel_action).setOnClickListener(this);
        findViewById(R.id.xi_dialog_date_picker_ok_action).setOnClickListener(this);
    }

    public void setOptions(int model) {
        mDatePicker.setOptions(model);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and OK views are given this listener, so any other id is treated as OK.
        if (v.getId() == R.id.xi_dialog_date_picker_cancel_action) {
            dismiss();
        } else {

            // The listener is optional; with none set, OK simply closes the dialog.
            if (mOnDateSelectorListener != null) {
                mOnDateSelectorListener.onDateSelected(mDatePicker.getDate());
            }
            dismiss();
        }
    }

    /**
     * 设置最小时间
     *
     * @param minDate
     */
    public void setMinDate(long minDate) {
        mDatePicker.setMinDate(minDate);
    }

    /**
     * 设置最大时间
     *
     * @param maxDate
     */
    public void setMaxDate(long maxDate) {
        mDatePicker.setMaxDate(maxDate);
    }
}
