/*
 * Lets the user edit the cached school's brief. launch passes the current brief together with
 * REQUEST_CODE, and parserParams stores that brief. onPrepare fills the editor and, on every
 * change, updates the remaining-character label and shows the title-bar submit item only when the
 * text differs, ignoring case, from the original. Submitting sends the text through
 * CampusApi.updateCampusInfo, with the submit item's tag (0 busy, 1 idle) blocking repeat sends.
 * On success the new brief is returned as RESULT_OK and the screen closes.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class CampusEditDataFragment extends BaseFragment {

    /**
     * The same key carries the brief in both directions: as the launch argument and as the result
     * extra.
     */
    public static final String ARGS_BRIEF = "campus.brief";

    /**
     * Set on the launch parameter so the caller can recognise this screen's result.
     */
    public static final int REQUEST_CODE = 0x226;

    @InjectView(R.id.editText)
    EditText mBriefTextView;
    @InjectView(R.id.xi_campus_brief_input_left)
    TextView leftTextView;

    private String campusBrief;
    private long campusId;

    /**
     * Created in onCreateTitleBarMenu. setLeftWords calls show and hide on it, so the title-bar
     * menu must exist before onPrepare runs.
     */
    private MenuItem submitMenu;

    public static void launch(Fragment from, String brief) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_BRIEF, brief);
        FragmentParameter parameter = new FragmentParameter(CampusEditDataFragment.class, bundle);
        parameter.setRequestCode(CampusEditDataFragment.REQUEST_CODE);
        CommonUtils.jumpFragment(from, parameter);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The window resizes around the keyboard, and the keyboard starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("编辑资料");

        campusId = AppStatusManager.getInstance().getCacheSchool().getId();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_campus_edit_data;
    }

    @Override
    protected void parserParams(Bundle args) {
        super.parserParams(args);
        // A missing or null brief becomes an empty string.
        if(args != null)
            campusBrief = args.getString(ARGS_BRIEF, "");
    }


    @Override
    public void onPrepare() {
        super.onPrepare();

        mBriefTextView.setText(campusBrief);
        // Sets the counter and the submit visibility for the initial text before the watcher
        // starts tracking edits.
        setLeftWords(campusBrief);

        mBriefTextView.addTextChangedListener(new TextWatcher() {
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

        mBriefTextView.setSelection(campusBrief.length());
    }


    private void setLeftWords(CharSequence text) {
        // The brief allows 400 characters. Example: 120 characters give 280 left. Empty text keeps
        // 400 and leaves the submit item's visibility unchanged.
        int leftCount = 400;
        if(!TextUtils.isEmpty(text)) {
            // The comparison ignores case, so changing only letter case hides the submit item.
            if (!campusBrief.equalsIgnoreCase(text.toString())) {
                submitMenu.show();
            }else {
                submitMenu.hide();
            }
            leftCount -= text.length();
        }
        leftTextView.setText(String.format("还剩%d字", leftCount));
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // An existing item is reused if the title bar is built again, so setLeftWords keeps
        // pointing at the item that is on screen.
        if(submitMenu == null) {
            submitMenu = new MenuItem(getContext());
        }
        submitMenu.setText("完成", getColor(R.color.rc_green$FF40D894));
        // Tag 1 marks the item as idle, that is, no submission in progress.
        submitMenu.setTag(1);
        titleBar.add(submitMenu);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        if(item == submitMenu) {
            submit();
        }
    }

    private void submit() {
        // When the text matches the original, ignoring case, tapping submit does nothing.
        if(!campusBrief.equalsIgnoreCase(mBriefTextView.getText().toString())) {
            // tag 0 marks a submission in progress
            Object tag = submitMenu.getTag();
            // The tag is read back through its string form; 0 means a request is still pending.
            if(tag != null && Integer.valueOf(String.valueOf(tag)) == 0) {
                MaterialToast.makeText(getContext(), "请勿重复提交").show();
            }else {
                submitMenu.setTag(0);
                showLockLoading();
                // The whole current text is sent; submitCallback resets the tag whatever the
                // outcome.
                CampusApi.updateCampusInfo(campusId, mBriefTextView.getText().toString(), submitCallback);
            }
        }
    }


    private RetrofitStateCallback<ResultResponse> submitCallback = new RetrofitStateCallback<ResultResponse>(this) {
        @Override
        public void onSuccess(ResultResponse resultResponse) {
            MaterialToast.makeText(CampusEditDataFragment.this.getContext(), "提交成功!").show();
            // The tag is reset to 1 on success and on failure, so a failed submit can be retried.
            submitMenu.setTag(1);
            hideLockLoading();
            setResult();
            // setResult runs before finish so the caller receives the new brief.
            finish();
        }

        @Override
        protected void onFailure(ResultResponse error) {
            // When the server gives no error text, a generic "submit failed" message is shown
            // instead.
            MaterialToast.makeText(CampusEditDataFragment.this.getContext(), error.error != null ? error.error : "提交失败!").show();
            submitMenu.setTag(1);
            hideLockLoading();
        }
    };

    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra(ARGS_BRIEF, mBriefTextView.getText().toString());
        // The edited text is returned under ARGS_BRIEF with RESULT_OK.
        super.setResult(Activity.RESULT_OK, intent);
    }
}
