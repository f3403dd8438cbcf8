/*
 * Edits one text value with a length cap and a live count of characters left, then returns it when
 * the user leaves. The arguments supply the title, a code naming the value, the starting content
 * and the maximum length. display fills the editor once the views are ready, and a text watcher
 * updates the counter as the user types. Leaving by the back key or the up action goes through
 * onGoBack, which hides the keyboard and sets RESULT_CODE with the code and edited text as extras.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.view.FocusEditText;
import com.torvefen.library.utils.InputMethodUtils;

/**
 * 编辑文本
 */

public class EditTextFragment_enroll extends BaseFragment {

    public static final int RESULT_CODE = 1586;
    public static final int REQUEST_CODE = 1587;

    /**
     * Maximum length read from "max_count"; Bundle.getInt gives 0 when the key is absent.
     */
    private int mTotalCount;
    private int mCurrentCount;

    private String mTitle;
    private String mContent;
    private String mName;

    @Override
    protected void parserParams(Bundle arg) {
        mTitle = getArguments().getString("title");
        mName = getArguments().getString("code");
        mContent = getArguments().getString("content");
        mTotalCount = getArguments().getInt("max_count");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        setTitle(mTitle);
        display();
    }

    private void display() {
        FocusEditText editText = mViewHolder.getView(R.id.xi_edit_text_content);
        InputMethodUtils.openKeybord(editText, getContext());
        InputFilter[] fArray = new InputFilter[1];
        // setFilters replaces any filters the layout set, leaving only this length cap.
        fArray[0] = new InputFilter.LengthFilter(mTotalCount);
        editText.setFilters(fArray);
        // A total of 40 gets three minimum lines and 60 gets five, while 30 or less, or exactly
        // 50, keeps the layout's own height.
        if (mTotalCount > 30 && mTotalCount < 50) {
            editText.setMinLines(3);
        } else if (mTotalCount > 50) {
            editText.setMinLines(5);
        }
        mViewHolder.setText(R.id.xi_edit_text_content, mContent);
        mCurrentCount = editText.getText().length();
        mViewHolder.setText(R.id.xi_edit_text_title, mTitle);
        onWordCountChanged();
    }

    @Override
    protected void setListener() {
        mViewHolder.addTextChangedListener(R.id.xi_edit_text_content, new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mCurrentCount = s != null ? s.length() : 0;
                onWordCountChanged();
            }
        });
    }

    private void onWordCountChanged() {
        // Shows the characters left: with a cap of 100 and 37 typed it shows 63.
        mViewHolder.setText(R.id.xi_edit_text_count, getString(R.string.xs_surplus_$s_word, mTotalCount - mCurrentCount));
    }

    @Override
    protected void onGoBack() {
        Intent intent = new Intent();
        FocusEditText mInputContent = mViewHolder.getView(R.id.xi_edit_text_content);
        InputMethodUtils.hideMethod(getContext(), mInputContent);
        intent.putExtra("code", mName);
        intent.putExtra("content", mInputContent.getText().toString());
        setResult(RESULT_CODE, intent);
        super.onGoBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also goes through onGoBack so the result is set; returning true consumes
        // it, while other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            return true;
        }
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_edit_text;
    }


}
