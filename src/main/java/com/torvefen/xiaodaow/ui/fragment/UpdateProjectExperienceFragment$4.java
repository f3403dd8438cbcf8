package com.torvefen.xiaodaow.ui.fragment;

import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.view.DanielToast;

/**
 * Handles the delete response, kept apart from the fragment's own save callbacks.
 */
class UpdateProjectExperienceFragment$4 extends ListenerWrapper {
  final UpdateProjectExperienceFragment fragment;

  UpdateProjectExperienceFragment$4(UpdateProjectExperienceFragment fragment) {
    this.fragment = fragment;
  }

  public void handleResult(ResultData data) {
    if (data != null) {
      // Status 1 mirrors a successful save: result code 96, then go back.
      if (data.status == 1) {
         fragment.getActivity().setResult(96);
         fragment.goBack();
      }else {
          // Any other status shows a generic failure toast, not the server's message.
          DanielToast.makeText(fragment.getActivity(), "操作失败").show();
      }
    }else {
          DanielToast.makeText(fragment.getActivity(), "操作失败").show();
    }
  }

  @Override
  public void a(VolleyErrorWrapper errorWrapper) {
    // Request errors show the wrapper's message.
    DanielToast.makeText(fragment.getActivity(), errorWrapper.c).show();
  }

  @Override
  public void b(Object result) {
	  handleResult((ResultData)result);
  }
}
