/*
 * Collects a text reason for reporting one club and posts it with ClubApi.postCampusStar. The club
 * id arrives in the bundle under "club.id". A counter shows how many of 400 characters remain. A
 * title-bar button submits the text only when the id is positive and the text is not empty. On
 * success the fragment sets RESULT_OK and closes, which the launching fragment detects through
 * REQUEST_CODE.
 */
package com.torvefen.xiaodaow.ui.fragment.find.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsRefreshFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class AddReportTextFragment extends AbsRefreshFragment {

    @InjectView(R.id.xi_add_report)
    EditText mEditText;
    @InjectView(R.id.xi_add_report_count)
    TextView mWordCount;
    /**
     * -1 marks "no club chosen"; onMenuClicked submits only when this is above zero.
     */
    private long mClubId = -1;

    /**
     * Used only for the remaining-characters display; typing is not limited by it, so 410
     * characters would show -10.
     */
    private int mTotalCount = 400;
    public static final int REQUEST_CODE = 0x429;

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_add_report_text;
    }

    /**
     * Sets REQUEST_CODE on the parameter so the launching fragment's onActivityResult can
     * recognise this screen's result.
     */
    public static void lanuch(Fragment target, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("club.id", id);
        FragmentParameter parameter = new FragmentParameter(AddReportTextFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(target, parameter);
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        if (params != null) {
            // Bundle.getLong returns 0 when the key is absent, and 0 also fails the mClubId > 0
            // check on submit.
            mClubId = params.getLong("club.id");
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_report_club_add_title);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onPrepare touches mWordCount and mEditText, so the injected views must already be bound
        // when this runs.
        onPrepare();
        super.onActivityCreated(savedInstanceState);

    }

    protected void onPrepare() {
        mWordCount.setText(getString(R.string.xs_surplus_$s_word, mTotalCount + 0));
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s != null ? s.length() : 0;
                // Recomputed from the full current text on every change, so 25 characters show 375
                // remaining.
                mWordCount.setText(getString(R.string.xs_surplus_$s_word, mTotalCount - len));
            }
        });
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.button1 is the id that onMenuClicked matches to trigger submission.
        titleBar.add(R.string.xs_report_add, android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1 && mClubId > 0) {
            String str = mEditText.getText().toString();
            // Empty text sends no request and only shows a hint toast.
            if (StringUtils.isEmpty(str)) {
                MaterialToast.makeText(getContext(), "填写合适的理由会更容易通过哦~~").show();
            } else {
                ClubApi.postCampusStar(mClubId, str, new RetrofitStateCallback<ResultResponse>(this) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(ResultResponse msg) {
                        MaterialToast.makeText(AddReportTextFragment.this.getContext(), "已提交申请").show();
                        // The result is set before onGoBack so the caller receives RESULT_OK when
                        // this screen closes.
                        setResult(Activity.RESULT_OK);
                        onGoBack();
                    }

                    @Override
                    protected void onFailure(ResultResponse error) {
                        // Failures keep the screen open and show the response's error as a toast.
                        MaterialToast.makeText(AddReportTextFragment.this.getContext(), error.error.toString()).show();
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard for the text field before the normal back handling.
        InputMethodUtils.hideMethod(getContext(), mEditText);
        super.onBackPressed();
    }
}
