package com.torvefen.xiaodaow.ui.fragment;

import com.android.volley.ListenerWrapper;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.view.DanielToast;

/**
 * Response handler for the delete request. Its outcomes match onDataLoaded: status 1 sets result
 * 64 and closes the screen.
 */
class UpdatePartTimeFragment$4 extends ListenerWrapper {
    final UpdatePartTimeFragment fragment;

    UpdatePartTimeFragment$4(UpdatePartTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(Object response) {
        this.handleResult((ResultData) response);
    }

    public void handleResult(ResultData response) {
        if(response != null) {
            if(response.status == 1) {
                this.fragment.getActivity().setResult(64);
                this.fragment.goBack();
            } else {
                DanielToast.makeText(this.fragment.getActivity(), response.msg).show();
            }
        } else {
            // A missing response body is reported as a failure, not treated as success.
            DanielToast.makeText(this.fragment.getActivity(), "操作失败").show();
        }

    }

    @Override
    public void a(VolleyErrorWrapper error) {
        // A network or request error only shows a toast. The screen stays open so the user can try
        // again.
        DanielToast.makeText(this.fragment.getActivity(), error.c).show();
    }
}
