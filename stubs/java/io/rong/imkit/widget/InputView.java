// Stands in for the RongCloud IM SDK (IMKit): the input bar under a conversation: a text field, a
// send button and an info button.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputView extends LinearLayout {

    public interface OnInfoButtonClick {
        void onClick(View view);
    }

    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText mEditText;
    private final Button mSendButton;
    private final Button mInfoButton;

    public InputView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mInfoButton = new Button(context);
        mInfoButton.setText("+");
        mInfoButton.setVisibility(GONE);
        addView(mInfoButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return mEditText;
    }

    public Button getSendButton() {
        return mSendButton;
    }

    /** Sends the typed text (when there is any) and empties the field. */
    public void setOnSendListener(final OnSendListener listener) {
        mSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                if (!TextUtils.isEmpty(text.trim()) && listener != null) {
                    listener.onSend(text);
                    mEditText.setText("");
                }
            }
        });
    }

    /** The info button shows only while a listener is set. */
    public void setOnInfoButtonClick(final OnInfoButtonClick listener) {
        mInfoButton.setVisibility(listener == null ? GONE : VISIBLE);
        mInfoButton.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
