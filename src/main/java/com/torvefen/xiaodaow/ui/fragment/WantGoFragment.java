/*
 * Lets the user write a short note saying they want to go to an activity and sends it to the
 * server. launchForResult packs the activity id and a signed-up flag into arguments and opens the
 * fragment with REQUEST_CODE, and parserParams reads them back. The title bar gets a submit item
 * whose enabled state and color, along with a remaining-count label, are refreshed on every text
 * change; preset phrase views copy their text into the box. Submitting calls ActivityApi with the
 * base fragment's callback, and a response with status 1 sets RESULT_OK, shows a toast and closes
 * the screen.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ActivityApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemDialog;
import com.torvefen.xiaodaow.utils.CommonUtils;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 活动想去
 */
public class WantGoFragment extends BaseFragment<ResultResponse> implements ListItemDialog.OnDialogItemClickListener {
    public static final int REQUEST_CODE = 1125;
    /**
     * This is the class's own result code, 200, not Activity.RESULT_OK, which is -1, so the caller
     * must compare against this constant.
     */
    public static final int RESULT_OK = 200;
    private boolean isSign;
    private String mActId;
    private ListItemDialog mStatusDialog;
    @InjectView(R.id.xi_want_go_content)
    EditText mContentText;
    @InjectView(R.id.xi_want_go_word_count)
    TextView mWordCount;
    /**
     * Used only for the remaining-count label: 12 characters typed shows 50 - 12 = 38.
     */
    private int mTotalCount = 50;
    private int mCurrentCount;
    private MenuItem mMenu;
    /**
     * Views holding preset phrases; tapping one replaces the box's content with its text.
     */
    private int[] mDefault = new int[]{
            R.id.xi_want_go_text1,
            R.id.xi_want_go_text2,
            R.id.xi_want_go_text3,
            R.id.xi_want_go_text4,
            R.id.xi_want_go_text5,
            R.id.xi_want_go_text6,
    };

    /**
     * @param context
     * @param actId
     * @param sign    true为已报名
     */
    public static void launchForResult(Fragment context, String actId, boolean sign) {
        Bundle args = new Bundle();
        args.putString("act_id", actId);
        args.putBoolean("act_sign", sign);
        FragmentParameter parameter = new FragmentParameter(WantGoFragment.class, args);
        parameter.setRequestCode(REQUEST_CODE);
        parameter.setAnimationRes(FragmentParameter.mAnimationTopRes);

        CommonUtils.jumpCustomFragment(context, parameter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied to the host activity before the rest of creation runs.
        getActivity().setTheme(R.style.ReuseBaseTheme);
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true, isSign ? R.string.xs_close : R.string.xs_cancel, R.color.xc_gray$FF333333);
        setTitle(R.string.xs_want_go);
        mStatusDialog = new ListItemDialog(getContext());
        // Position 0 is the save entry and submits; the other entry leaves the screen without
        // submitting.
        mStatusDialog.addAction(new int[]{R.string.xs_save, R.string.xs_save_ok});
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        mActId = arg.getString("act_id");
        isSign = arg.getBoolean("act_sign");
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Sets the initial label (50 remaining) and submit state; this relies on
        // onCreateTitleBarMenu having already stored mMenu.
        onWordCountChanged();
        mViewHolder.setVisibility(R.id.xi_enroll_ok_layout, isSign ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        mStatusDialog.setOnDialogItemClickListener(this);
        mContentText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole text after the change, not just the inserted part.
                mCurrentCount = s != null ? s.length() : 0;
                onWordCountChanged();
            }
        });
        for (int id : mDefault) {
            mViewHolder.setOnClickListener(id, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText fires the watcher above, so the count and submit state follow the
                    // copied phrase.
                    mContentText.setText(((TextView) view).getText().toString());
                }
            });
        }
    }

    private void onWordCountChanged() {
        // Submit is disabled only for a signed-up user with an empty box: isSign true and 0
        // characters gives disabled and gray, 5 characters gives enabled and green; a user who is
        // not signed up can always submit.
        mMenu.setEnabled(!isSign || mCurrentCount != 0);
        mMenu.setText(getString(R.string.xs_submit), isSign && mCurrentCount == 0 ?
                getColor(R.color.xc_gray$FFC1C1C1) :
                getColor(R.color.xc_green$FF31C37C));
        mWordCount.setText(getString(R.string.xs_surplus_$s_word, mTotalCount - mCurrentCount));
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.button1 is reused as the item id; onMenuClicked matches on it and
        // onWordCountChanged updates the item found by it.
        titleBar.add(getString(R.string.xs_submit), getColor(R.color.xc_green$FF31C37C), android.R.id.button1);
        mMenu = titleBar.findMenuItem(android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            submitWantGo();
        }
    }

    private void submitWantGo() {
        String content = mContentText.getText().toString();
        // Sends the text as typed, which can be empty when the user is not signed up.
        ActivityApi.addActivityWantGo(mActId, content, getCallback());
    }

    @Override
    public void onSubscriberStart() {
        super.onSubscriberStart();
        // The loading indicator shown here is hidden on error, network error and accepted success.
        showLoading();
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        hideLoading();
        MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
    }

    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
        hideLoading();
    }

    @Override
    public void onSuccess(ResultResponse response) throws Exception {
        super.onSuccess(response);
        // A status other than 1 throws before hideLoading, setResult and onGoBack, so the screen
        // stays open with no result set.
        if (response.status != 1) throw new NULLResponseException();
        hideLoading();
        setResult(RESULT_OK);
        MaterialToast.makeText(getContext(), "提交成功").show();
        onGoBack();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_want_go;
    }

    @Override
    public void onDialogItemClicked(ListItemDialog dialog, String item, int position) {
        // Whichever entry is chosen, the dialog is dismissed afterwards.
        if (position == 0) {
            submitWantGo();
        } else {
            super.onGoBack();
        }
        dialog.dismiss();
    }
}
