/*
 * Collects a free-text application to join a club and sends it to the server. parserParams reads
 * the target id from the "act_id" argument. A text watcher keeps a remaining-characters label in
 * step with the box. The title bar's submit button sends that id, the signed-in user's id and the
 * typed text through ClubManagerApi. On success the screen sets RESULT_OK, goes back and shows a
 * toast. On failure it hides the loading state and shows the server's error text.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubManagerApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.JoinModel;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

public class ApplyClubFragment extends BaseFragment<ResultResponse> {

    public static final int REQUEST_CODE = 1125;

    /**
     * The label shows mTotalCount minus mCurrentCount. With 12 characters typed it reads 38, and
     * with 53 typed it reads -3, since typing is not capped here.
     */
    private int mTotalCount    = 50;
    private int mCurrentCount  = 0;

    @InjectView(R.id.xi_want_go_content)
    EditText mContentText;

    @InjectView(R.id.xi_want_go_word_count)
    TextView mWordCount;

    /**
     * Read once from the arguments and sent as the first parameter of applyClubMembers.
     */
    private  long mOid;

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        // arg is used without a null check, so the fragment must be opened with an argument
        // bundle.
        mOid = arg.getLong("act_id");
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_apply_club;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_home_apply);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Fills the label before any typing, so it starts at the full 50 while mCurrentCount is
        // still 0.
        onWordCountChanged();
    }

    @Override
    protected void setListener() {
        mContentText.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the length of the whole text after the change, not the count delta, so
                // pastes and deletions give the right total.
                mCurrentCount = s != null ? s.length() : 0;
                onWordCountChanged();
            }
        });
    }

    private void onWordCountChanged() {
        mWordCount.setText(getString(R.string.xs_surplus_$s_word, mTotalCount - mCurrentCount));
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titlebarView, ViewGroup contentView) {
        super.onCreateTitleBarMenu(titlebarView, contentView);
        // The android.R.id.button1 id is what onMenuClicked checks to recognise this submit
        // button.
        titlebarView.add(getString(R.string.xs_submit), getColor(R.color.xc_green$FF31C37C), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titlebarView, MenuItem menuItem) {
        super.onMenuClicked(titlebarView, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            submitWantGo();
        }
    }

    private void submitWantGo() {
        String content = mContentText.getText().toString();

        // The applicant's id is read from the account singleton at submit time, not cached in the
        // fragment.
        long mid = AccountManager.getInstance().getUserInfo().getId();

            // The text is sent exactly as typed, including when it is empty.
            ClubManagerApi. applyClubMembers(mOid, mid, content, new RetrofitStateCallback<JoinModel>(this) {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onSuccess(JoinModel msg) {
                    hideLoading();
                    // The result is set before onGoBack so it is already in place when the screen
                    // closes.
                    setResult(Activity.RESULT_OK);
                    onGoBack();
                    MaterialToast.makeText(getContext(), "提交成功").show();

                }

                @Override
                protected void onFailure(ResultResponse error) {
                    hideLoading();
                    // error.error is dereferenced, so this path expects a non-null error object.
                    MaterialToast.makeText(getContext(), error.error.toString()).show();
                }
            });
        }

}
