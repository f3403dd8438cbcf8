package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A reply's line: the views it holds in XML (the replier's name and badge), then its text, e.g. " 回复 name：content".
 * Hiding it hides the whole reply.
 */
public class MixtureTextView extends LinearLayout {

    private final TextView mText;

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }
}
