package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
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

    public void setContent(String content) {
        setText(content == null ? "" : Html.fromHtml(content));
    }
}
