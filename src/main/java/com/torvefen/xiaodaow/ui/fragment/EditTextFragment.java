/*
 * Lets the user edit one text value described by an EditTextModel and hands the edited text back
 * to the caller. The model arrives in the arguments under KEY_TEXT. It is saved and restored under
 * that same key. onPrepare applies the model's length and line limits, text, hint and title, then
 * shows the keyboard. A remaining-character counter is drawn in onPrepare and redrawn by the text
 * watcher on every change. Leaving through the back key or onGoBack returns the title, current
 * text and model state as an OK result.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.InjectView;

import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.newmodel.entry.EditTextModel;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class EditTextFragment extends BaseFragment {

    public static final int REQUEST_CODE = 606;

    /**
     * Used for both the incoming serializable model and the outgoing result text, which is a
     * String under the same key.
     */
    private static final String KEY_TEXT = "ui.edit.text";
    public EditTextModel mEditTextModel = null;

    @Override protected void parserParams(Bundle arg) {
        mEditTextModel = (EditTextModel) arg.getSerializable(KEY_TEXT);
    }

    @Override protected void onSaveState(Bundle outState) {
        outState.putSerializable(KEY_TEXT, mEditTextModel);
    }

    @Override protected void onRestoreState(Bundle savedInstanceState) {
        // The saved bundle uses the same key as the arguments, so the arguments parser restores
        // it.
        parserParams(savedInstanceState);
    }

    @Override public int getContentView() {
        return R.layout.fragment_edit_text;
    }

    @InjectView(R.id.xi_edit_text_content) EditText mEditText;

    public String getCurrValue() {
        // Returns "" before the view is bound; otherwise returns the trimmed text.
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }

    @Override protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);

        // The layout resizes above the keyboard, and the keyboard starts hidden. onPrepare then
        // opens it after a 100 ms delay.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
    }

    @Override protected void onPrepare() {
        super.onPrepare();
        InputMethodUtils.showMethodDelayed(getContext(), mEditText, 100L);
        setMax();
        setTitleView();
        // Draws the counter once for the initial text, because the watcher only fires on later
        // changes.
        setSurplusView(mEditText.getText().toString().length());
    }

    @Override protected void setListener() {
        mViewHolder.addTextChangedListener(R.id.xi_edit_text_content, new SimpleTextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSurplusView(s != null ? s.length() : 0);
            }
        });
    }

    /**
     * A maxCount of 0 means no limit: no filter, no counter and no truncation.
     */
    private void setMax() {
        if (mEditTextModel != null) {
            if (mEditTextModel.getMaxCount() != 0) {
                mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEditTextModel.getMaxCount())});

                // Sets a taller minimum box for longer limits; for example, max 150 gives 4 lines,
                // 250 gives 8 and 50 gives 1.
                if (mEditTextModel.getMaxCount() >= 200) {
                    mEditText.setMinLines(8);
                } else if (mEditTextModel.getMaxCount() >= 100) {
                    mEditText.setMinLines(4);
                } else {
                    mEditText.setMinLines(1);
                }
            }

            // A lineCount of 0, a negative value or 1 all mean a single line; for example, 3 caps
            // the box at three lines.
            if (mEditTextModel.getLineCount() == 1 || mEditTextModel.getLineCount() <= 0) {
                mEditText.setSingleLine();
            } else {
                mEditText.setMaxLines(mEditTextModel.getLineCount());
            }

            if (mEditTextModel.getMaxCount() != 0) {
                // Cuts over-long starting text to the limit and warns the user; for example, 160
                // characters with max 150 keeps the first 150.
                if (mEditTextModel.getText().length() > mEditTextModel.getMaxCount()) {
                    mEditTextModel.setText(mEditTextModel.getText().substring(0, mEditTextModel.getMaxCount()));
                    MaterialToast.makeText(getContext(), "长度超过最大限制").show();
                }
            }
            mEditText.setText(mEditTextModel.getText());
            // Puts the cursor at the end of the text; the model text already fits the filter, so
            // the index is in range.
            mEditText.setSelection(mEditTextModel.getText().length());
            mEditText.setHint(mEditTextModel.getHint());
        }
    }

    private void setTitleView() {
        if (mEditTextModel == null) {
            setTitle(R.string.xs_edit_data);
            mViewHolder.setText(R.id.xi_edit_text_title, R.string.xs_edit_data);
        } else {
            setTitle(mEditTextModel.getTitle());
            mViewHolder.setText(R.id.xi_edit_text_title, mEditTextModel.getTitle());
        }
    }

    private void setSurplusView(int mCurrentCount) {
        // Remaining count; for example, max 50 with 50 typed gives 0, which turns the counter red.
        int count = mEditTextModel.getMaxCount() - mCurrentCount;
        if (mEditTextModel.getMaxCount() == 0) {
            mViewHolder.setVisibility(R.id.xi_edit_text_count, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_edit_text_count, View.VISIBLE);
            mViewHolder.setText(R.id.xi_edit_text_count, getString(R.string.xs_surplus_$s_word, count));
            if (count == 0) {
                mViewHolder.setTextColor(R.id.xi_edit_text_count, getColor(R.color.rc_red$FFFF0000));
            } else {
                mViewHolder.setTextColor(R.id.xi_edit_text_count, getColor(R.color.xc_default_act_subtitle));
            }
        }
    }

    @Override protected void onGoBack() {
        Intent data = new Intent();
        // The result carries the title and state from the model but the text from the view, so it
        // holds the user's edits.
        data.putExtra("ui.edit.title", mEditTextModel.getTitle());
        data.putExtra(KEY_TEXT, mEditText.getText().toString());
        data.putExtra("ui.edit.text.state", mEditTextModel.getState());
        setResult(Activity.RESULT_OK, data);
        super.onGoBack();
    }


    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back so that the result is set before leaving; other keys return false and are
        // left to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onGoBack();
            return true;
        }
        return false;
    }
}
