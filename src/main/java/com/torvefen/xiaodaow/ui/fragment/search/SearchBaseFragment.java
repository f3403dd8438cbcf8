/*
 * Abstract base for a single-list search screen, where typing in the input field drives loading
 * and subclasses supply the adapter and the keyword query. Each non-empty text change stores the
 * text as the keyword and calls onRefresh. Emptying the field only clears the adapter and keeps
 * the previous keyword. The paged hook onLoadData(offset, limit) passes a stored keyword on to the
 * abstract overload, or ends the refresh at once when there is none. setListener dereferences both
 * injected views, so injection must happen before it runs.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

public abstract class SearchBaseFragment<RESPONSE extends BaseListResponse> extends ABaseListFragment<RESPONSE> {

    public final static int REQUEST_CODE = 3013;
    public final static String FIL = "filter";

    /**
     * Null until the first non-empty text arrives, and afterwards replaced only by other non-empty
     * text, because clearing the field does not reset it.
     */
    private String mKeyword;

    @InjectView(R.id.xi_comm_page_list)
    public ListViewEx mListViewEx;

    @InjectView(R.id.xi_search_title_bar_input)
    public EditText mEditText;

    @Override protected int getContentView() {
        return R.layout.fragment_campus_serch_admin;
    }

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The null check skips hiding the action bar when the fragment has no reuse activity.
        if(getReuseActivity() != null){
            getReuseActivity().setActionBarVisiable(View.GONE);
        }

    }

    @Override protected IAbsListView getListView() {
        return mListViewEx;
    }

    @Override public void onPrepare() {
        super.onPrepare();
        // Shows the soft keyboard for the input after 100 ms rather than at once.
        InputMethodUtils.showMethodDelayed(getContext(), mEditText, 100);
        // Hides the layout's own search header and shows the cancel view that sits in the title
        // bar.
        findViewById(R.id.xi_comm_page_serch_head).setVisibility(View.GONE);
        findViewById(R.id.xi_search_title_cancel).setVisibility(View.VISIBLE);
    }

    @Override public void setListener() {
        super.setListener();
        mListViewEx.setOnLoadMoreListener(this);
        mListViewEx.setOnItemClickListener(this);
        mListViewEx.setAdapter(getAdapter());

        // Any touch on the list hides the keyboard. Returning false leaves the event to the list,
        // so scrolling and item clicks still work.
        mListViewEx.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(getContext(), mEditText);
                return false;
            }
        });

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "ab" refreshes twice, first with "a" and then with "ab".
                // Deleting back to empty refreshes with "a", then clears the adapter and leaves
                // "a" as the keyword.
                if (!TextUtils.isEmpty(mEditText.getText().toString())) {
                    mKeyword = mEditText.getText().toString();
                    onRefresh();
                } else {
                    getAdapter().clear();
                }
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (isFragmentFinished()) return;
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes Enter and Back on both press and release, so this view
                // does not pass them on.
                if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK){//回车键// 监听返回键
                    InputMethodUtils.hideMethod(getContext(), mEditText);
                    return true;
                }
                return false;
            }
        });
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object object) {

    }

    /**
     * With no keyword, it empties the list and calls onRefreshCompleted, so the refresh state ends
     * without any request being made.
     */
    @Override protected void onLoadData(long offset, long limit) {
        if(TextUtils.isEmpty(mKeyword))
        {
            getAdapter().clear();
            onRefreshCompleted();
        } else {
            onLoadData(mKeyword, offset, limit);
        }
    }



    @OnClick(R.id.xi_search_title_cancel) void clickCancel(){
        onGoBack();
    }

    /**
     * Hides the keyboard and sets RESULT_OK before super.finish, so the result is already in place
     * when the screen closes.
     */
    @Override public void finish() {
        InputMethodUtils.hideMethod(getContext(), mEditText);
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    /**
     * The adapter is attached in setListener and cleared on empty input, so this must return the
     * same instance on every call.
     */
    protected abstract QuickAdapter getAdapter();
    /**
     * Loads one page for a non-empty keyword. offset and limit pass through unchanged from the
     * paged load.
     */
    protected abstract void onLoadData(String keyword, long offset, long limit);
}
