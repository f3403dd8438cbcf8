/*
 * TextView that keeps a trailing [图片] marker visible when text ending in it is too wide and is
 * ellipsized at the end. After layout, it truncates the text to fit the available lines minus room
 * for the marker, re-appends the marker, and lays out again. The isReset flag is cleared by
 * setText and set after the rewrite, so the rewrite runs once per new text.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.BoringLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 后缀显示特殊文字的自定义TextView
 */
public class EndSpecialTextView extends TextView {

    public static String TEXT_SPECIAL_FILTER = "[图片]";


    public EndSpecialTextView(Context context) {
        super(context);
    }

    public EndSpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndSpecialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private boolean isReset = false;

    @Override
    public void setText(CharSequence text, BufferType type) {
        isReset = false;
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getLayout() != null && getEllipsize() == TextUtils.TruncateAt.END) {
            if (!isContentNeedReset(getText())) return;

            // Room kept for the marker plus one font size of slack.
            float bufferWidth = getPaint().measureText(TEXT_SPECIAL_FILTER) + getPaint().getTextSize();
            //重新设置数据
            float availableTextWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) * getLineCount() - bufferWidth;
            String ellipsizeStr = (String) TextUtils.ellipsize(getText(),
                    getPaint(), availableTextWidth,
                    TextUtils.TruncateAt.END);
            //重新设置文字
            setText(ellipsizeStr + TEXT_SPECIAL_FILTER);
            // isReset is cleared whenever new text is set. Set here, it keeps setText and
            // requestLayout from repeating the rewrite.
            isReset = true;
            requestLayout();
        }
    }

    private boolean isContentNeedReset(CharSequence text) {
        // All conditions must hold: no rewrite since the last setText, text longer than the marker
        // and ending with it, text that BoringLayout measures as one simple line, and a measured
        // width larger than the view width times the line count.
        return !isReset && text.length() > TEXT_SPECIAL_FILTER.length()
                && text != null
                && TextUtils.indexOf(text, TEXT_SPECIAL_FILTER) == text.length() - TEXT_SPECIAL_FILTER.length()
                && BoringLayout.isBoring(text, getPaint())!=null
                && BoringLayout.isBoring(text,getPaint()).width > getWidth() * getLineCount();
    }

}
