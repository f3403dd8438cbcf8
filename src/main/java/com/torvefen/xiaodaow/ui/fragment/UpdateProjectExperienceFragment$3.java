package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import com.torvefen.xiaodaow.R;

class UpdateProjectExperienceFragment$3 implements View.OnClickListener {
  final UpdateProjectExperienceFragment fragment;

  UpdateProjectExperienceFragment$3(UpdateProjectExperienceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // Cancel keeps the earlier selection. OK copies the picker range into the fragment fields and
    // the label.
    switch (view.getId()) {
    case R.id.xi_dialog_birthday_cancel_action:
      if (fragment.timeDialog.isShowing()) {
        fragment.timeDialog.dismiss();
      }
      break;
    // OK dismisses without the isShowing check that cancel uses.
    case R.id.xi_dialog_birthday_ok_action:
      fragment.beginTime = fragment.datePicker.getBeginTime();
      fragment.endTime = fragment.datePicker.getEndTime();
      fragment.mTimeText.setText(fragment.datePicker.getBeginEndDate());
      fragment.timeDialog.dismiss();
      break;
    default:
      break;
    }
  }
}
