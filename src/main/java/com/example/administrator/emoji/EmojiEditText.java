package com.example.administrator.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that shows emoji codes such as "[1f604]" as pictures while the user types, and gives
 * its text with every emoji written as such a code (getContent).
 */
public class EmojiEditText extends EditText {

    public EmojiEditText(Context context) {
        super(context);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (CenterImageSpan span : s.getSpans(0, s.length(), CenterImageSpan.class)) {
                    s.removeSpan(span);
                }
                emojiParser.emotifySpannable(getContext(), s, (int) getTextSize());
            }
        });
    }

    /**
     * The text with each emoji character that has a picture turned into its "[code]" form.
     */
    public CharSequence getContent() {
        return emojiParser.filterEmoji(getContext(), getText().toString());
    }
}
