/*
 * Displays text with every case-insensitive occurrence of a filter string drawn in a highlight
 * color, which comes from the first LightTextView attribute and defaults to opaque red.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LightTextView extends TextView {

    private int color = 0xffff0000;

    public LightTextView(Context context) {
        this(context, null);
    }

    public LightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LightTextView);
        // If attrs is null or the attribute is absent, the default red is used.
        color = a.getColor(0, 0xffff0000);
        a.recycle();
    }

    /**
     * 高亮显示文本信息
     *
     * @param content
     * @param filter
     */
    public void setContent(String content, String filter) {
        // An empty or null filter shows the content unstyled, and empty content is likewise set
        // as-is.
        if (TextUtils.isEmpty(filter)) {
            setText(content);
        } else if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString = SpannableString.valueOf(content);
            // The filter is matched as literal text, case-insensitively: a typed '(' or '*' is
            // highlighted as itself.
            Pattern pattern = Pattern.compile(filter, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
            Matcher matcher = pattern.matcher(spannableString);
            // find continues from the end of the previous match, so spans never overlap. For
            // example, "Hello hello" with filter "HE" colors 0–2 and 6–8.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match from taking
                // the color.
                spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(spannableString);
        } else {
            setText(content);
        }
    }
}
