package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Shows a content that may hold HTML, such as the links ActioinUrlHelper builds; its links take
 * taps.
 */
public class MyLinkTextView extends TextView {

    public MyLinkTextView(Context context) {
        super(context);
        init();
    }

    public MyLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMovementMethod(LinkMovementMethod.getInstance());
        // no background flash on a tapped link
        setHighlightColor(0x00000000);
    }

    /** A touch that lands on no link is not the text's: it goes on to the row that holds it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // where LinkMovementMethod looks for the link
            Layout layout = getLayout();
            int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
            int off = layout.getOffsetForHorizontal(line, (int) event.getX() - getTotalPaddingLeft() + getScrollX());
            if (((Spanned) getText()).getSpans(off, off, ClickableSpan.class).length == 0) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setContent(String content) {
        setText(content == null ? "" : Html.fromHtml(content));
    }
}
