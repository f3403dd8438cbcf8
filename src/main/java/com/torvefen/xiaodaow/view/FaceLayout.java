package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

/**
 * The reply bar: a text input, a face button that opens a panel of faces (a tap puts the face
 * into the text) and a send action (id xi_custom_face_layout_send_action) whose click goes to the
 * listener given.
 */
public class FaceLayout extends LinearLayout {

    private static final String[] FACES = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE44",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764", "\uD83C\uDF89"};

    private final LinearLayout mInputLayout;
    private final EditText mInputView;
    private final TextView mSendView;
    private final GridView mFaceView;

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        mInputLayout = new LinearLayout(context);
        mInputLayout.setOrientation(HORIZONTAL);
        mInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        mInputLayout.setPadding(padding, padding, padding, padding);
        mInputLayout.setBackgroundColor(0xFFF5F5F5);

        TextView faceButton = new TextView(context);
        faceButton.setText(FACES[2]);
        faceButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        faceButton.setPadding(0, 0, padding, 0);
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFaceView.getVisibility() == VISIBLE) {
                    hideFaceLayout();
                    showKeyboard();
                } else {
                    hideKeyboard();
                    mFaceView.setVisibility(VISIBLE);
                }
            }
        });
        mInputLayout.addView(faceButton);

        mInputView = new EditText(context);
        mInputView.setId(R.id.xi_custom_face_layout_input);
        mInputView.setMaxLines(4);
        mInputLayout.addView(mInputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mSendView = new TextView(context);
        mSendView.setId(R.id.xi_custom_face_layout_send_action);
        mSendView.setText(R.string.xs_face_layout_send);
        mSendView.setTextColor(getResources().getColor(R.color.xc_green$FF31C37C));
        mSendView.setPadding(padding, 0, 0, 0);
        mInputLayout.addView(mSendView);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFaceView = new GridView(context);
        mFaceView.setNumColumns(6);
        mFaceView.setGravity(Gravity.CENTER);
        mFaceView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, FACES));
        mFaceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int start = Math.max(mInputView.getSelectionStart(), 0);
                mInputView.getText().insert(start, FACES[position]);
            }
        });
        mFaceView.setVisibility(GONE);
        addView(mFaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendClickListener(OnClickListener listener) {
        mSendView.setOnClickListener(listener);
    }

    public Editable getInputContent() {
        return mInputView.getText();
    }

    public void setContentHint(String hint) {
        mInputView.setHint(hint);
    }

    public void setContentText(String text) {
        mInputView.setText(text);
        mInputView.setSelection(mInputView.getText().length());
    }

    public void showInputLayout() {
        setVisibility(VISIBLE);
        mInputLayout.setVisibility(VISIBLE);
    }

    public void hideInputLayout() {
        hideFaceLayout();
        hideKeyboard();
        mInputLayout.setVisibility(GONE);
    }

    public void hideFaceLayout() {
        mFaceView.setVisibility(GONE);
    }

    public void requestInputFocus() {
        mInputView.requestFocus();
    }

    public void showKeyboard() {
        mInputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
        }
    }
}
