/*
 * Collects a feedback title, body and optional contact, and sends them with the current user id
 * when the title bar's send item is tapped. The request uses the base class callback, so
 * onSubscriberStart shows the loading state, and onSuccess, onError or onNetworkError hide it and
 * show a toast. A status of 1 means the feedback was accepted and closes the screen; any other
 * status shows the server's message.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.OverallApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.library.utils.InputMethodUtils;

import retrofit.RetrofitError;
import retrofit2.adapter.rxjava.HttpException;

public class FeedbackFragment extends BaseFragment<ResultResponse> {

    private static final String LOG_TAG = "FeedbackFragment:";
    private static final boolean DEBUG = false;


    @InjectView(R.id.xi_feedback_title)
    EditText mInputTitle;
    @InjectView(R.id.xi_feedback_content)
    EditText mInputContent;
    @InjectView(R.id.xi_feedback_contact)
    EditText mInputContact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_feedback);
    }

    private void sendFeedback() {
        String title = mInputTitle.getText().toString();
        String content = mInputContent.getText().toString();
        String contact = mInputContact.getText().toString();
        // Title is checked before content, so with both empty only the title prompt appears and
        // nothing is sent.
        if (TextUtils.isEmpty(title)) {
            MaterialToast.makeText(getActivity(), "想个标题吧！").show();
        } else if (TextUtils.isEmpty(content)) {
            MaterialToast.makeText(getActivity(), "说点什么吧！").show();
        } else {
            if (TextUtils.isEmpty(contact)) {
                contact = "";
            }
            OverallApi.feedback(AppStatusManager.getInstance().getUserId(), title, content, contact, getCallback());
        }
    }

    @Override
    public void onSubscriberStart() {
        super.onSubscriberStart();
        showLoading();
    }

    @Override
    public void onSuccess(ResultResponse response) {
        hideLoading();
        // Only status 1 counts as success; otherwise the screen stays open so the text can be sent
        // again.
        if (response.status == 1) {
            MaterialToast.makeText(getActivity(), "非常感谢您宝贵的意见！").show();
            onGoBack();
        } else {
            MaterialToast.makeText(getActivity(), response.msg).show();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Handles failures without calling super, showing one generic failure toast.
        hideLoading();
        MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
    }

    @Override
    public void onNetworkError(HttpException error) {
        // HTTP failures run the base handling first, then hide loading and show the network error
        // toast.
        super.onNetworkError(error);
        hideLoading();
        MaterialToast.makeText(getContext(), R.string.rc_network_error).show();
    }

    @Override
    protected void onGoBack() {
        // Hides the keyboard from the container view before leaving, so it is also closed after a
        // successful send.
        InputMethodUtils.hideMethod(getContext(), getContainerView());
        super.onGoBack();
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        // button1 is the id given to the send item in onCreateTitleBarMenu; other items are left
        // to super.
        if (menuItem.getId() == android.R.id.button1) {
            sendFeedback();
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add("发送", android.R.id.button1);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_feedback;
    }
}
