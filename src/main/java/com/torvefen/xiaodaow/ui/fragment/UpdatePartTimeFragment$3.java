package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import com.torvefen.xiaodaow.R;

/**
 * Handles the date dialog's buttons the same way as dialogClickListener. Cancel closes without
 * touching the chosen times.
 */
class UpdatePartTimeFragment$3 implements View.OnClickListener {
    final UpdatePartTimeFragment fragment;

    UpdatePartTimeFragment$3(UpdatePartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.xi_dialog_birthday_cancel_action:
                if(this.fragment.timeDialog.isShowing()) {
                    this.fragment.timeDialog.dismiss();
                }
                break;
            // Copies the picker range into beginTime and endTime and updates the label before the
            // dialog closes.
            case R.id.xi_dialog_birthday_ok_action:
                this.fragment.beginTime = this.fragment.datePicker.getBeginTime();
                this.fragment.endTime = this.fragment.datePicker.getEndTime();
                this.fragment.mTimeText.setText(this.fragment.datePicker.getBeginEndDate());
                this.fragment.timeDialog.dismiss();
                break;
        }

    }
}
