/*
 * Edits the free-text reason of a campus application form and hands it back to the screen that
 * opened it. launch stores the current reason under ARGS with request code 514, and parserParams
 * reads it into reason, which onPrepare shows in the edit box. A text watcher updates the label
 * with the characters left of 400, and finish returns the edited text as an OK result under the
 * same ARGS key.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class ApplyCampusFormReasonFragment extends BaseFragment {

    /**
     * Same key for the value passed in through the launch bundle and the result extra sent back.
     */
    public static final String ARGS = "campus.reason";
    public static final int REQUEST_CODE = 514;

    @InjectView(R.id.xi_apply_master_form_reason)
    EditText mReasonEditText;
    @InjectView(R.id.xi_apply_master_form_reason_count)
    TextView mReasonCountText;

    private String reason;

    public static void launch(AbsFragment context, String current) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS, current);
        FragmentParameter parameter = new FragmentParameter(ApplyCampusFormReasonFragment.class, bundle);
        parameter.setRequestCode(REQUEST_CODE);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // Starts with the keyboard hidden and resizes the window when it appears, keeping the
        // reason box and counter on screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        setTitle("申请理由");
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_apply_campus_master_form_reason;
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        if (params != null){
            // A missing key and a null current reason both become "", so the later length() call
            // sees a string.
            reason = params.getString(ARGS, "");
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        // The watcher is added after setText, so the counter is seeded here by calling
        // setLeftWords directly.
        mReasonEditText.setText(reason);
        setLeftWords(reason);

        mReasonEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLeftWords(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mReasonEditText.setSelection(reason.length());
    }

    /**
     * Counts characters, not words: a 25-character reason shows "还剩375字", and longer than 400
     * gives a negative number.
     */
    private void setLeftWords(CharSequence text) {
        int maxWords;
        int usedWords;
        int leftWords;

        maxWords = 400;

        usedWords = 0;
        if (!TextUtils.isEmpty(text)) {
            usedWords = text.length();
        }
        leftWords = maxWords - usedWords;

        mReasonCountText.setText(String.format("还剩%d字", leftWords));
    }

    private void setResult(){
        Intent intent = new Intent();
        intent.putExtra(ARGS, mReasonEditText.getText().toString());
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so the caller gets the current reason with
        // RESULT_OK on every exit through finish, changed or not.
        setResult();
        super.finish();
    }
}
