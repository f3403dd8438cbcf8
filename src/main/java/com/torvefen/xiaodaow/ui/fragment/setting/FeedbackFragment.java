/*
 * Shows a feedback form with title, content and contact inputs and sends it through the user API.
 * onCreateTitleBarMenu adds a send item to the title bar, and onMenuClicked routes taps on it to
 * sendFeedback. sendFeedback checks the inputs and submits them, and on success the screen is left
 * through onGoBack, which first hides the soft keyboard.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

public class FeedbackFragment extends BaseFragment<ResultResponse> {

  private static final String LOG_TAG = "FeedbackFragment:";
  private static final boolean DEBUG = false;

  @InjectView(R.id.xi_feedback_title) EditText mInputTitle;
  @InjectView(R.id.xi_feedback_content) EditText mInputContent;
  @InjectView(R.id.xi_feedback_contact) EditText mInputContact;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setHomeAsUpEnabled(true);
    setTitle(R.string.xs_feedback);
  }

  @Override
  public int getContentView() {
    return R.layout.fragment_feedback;
  }


  private void sendFeedback() {
    String title = mInputTitle.getText().toString();
    String content = mInputContent.getText().toString();
    String contact = mInputContact.getText().toString();

    // Title is checked before content, so a form missing both shows only the title prompt and
    // nothing is sent.
    if (TextUtils.isEmpty(title)) {
      MaterialToast.makeText(getActivity(), "想个标题吧！").show();
    } else if (TextUtils.isEmpty(content)) {
      MaterialToast.makeText(getActivity(), "说点什么吧！").show();
    } else {
      // Contact is optional, and an empty value is sent as an empty string.
      if (TextUtils.isEmpty(contact)) {
        contact = "";
      }
      // The third argument is always sent empty, and the callback handles the result of the
      // request.
      UserApiV1.feedback(title, content, "", contact, new RetrofitStateCallback<ResultResponse>(this) {
        @Override
        public void onSuccess(ResultResponse msg) {
          // On success a thank-you toast is shown and the fragment navigates back, which also
          // hides the keyboard.
          MaterialToast.makeText(FeedbackFragment.this.getActivity(), "非常感谢您宝贵的意见！").show();
          FeedbackFragment.this.onGoBack();
        }

        @Override
        protected void onFailure(ResultResponse error) {
          // The failure path hides the loading indicator itself. It shows the server's error text
          // when a response object came back, otherwise the generic operation-failed string.
          FeedbackFragment.this.hideLoading();
          MaterialToast.makeText(FeedbackFragment.this.getContext(), (error != null ? error.getError() : FeedbackFragment.this.getString(R.string.xs_operation_failed))).show();
        }

      });

    }

  }

  @Override
  protected void onGoBack() {
    // Hides the soft keyboard for the container view before the base class performs the back
    // navigation.
    InputMethodUtils.hideMethod(getContext(), getContainerView());
    super.onGoBack();
  }

  @Override
  public void onMenuClicked(TitleBar titleBar, MenuItem item) {
    super.onMenuClicked(titleBar, item);
    // android.R.id.button1 is the id given to the send item in onCreateTitleBarMenu, so only that
    // item triggers a send.
    if (item.getId() == android.R.id.button1) {
      sendFeedback();
    }

  }

  @Override
  public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup titleBarGroup) {
    super.onCreateTitleBarMenu(titleBar, titleBarGroup);
    titleBar.add("发送", android.R.id.button1);
  }
}
