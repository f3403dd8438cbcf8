/*
 * A text view that takes all its behaviour from MyLinkTextView; the setContent override only
 * passes the content to the parent, so it behaves the same way.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.util.AttributeSet;

public class CommentTextView extends MyLinkTextView {

    public CommentTextView(Context context) {
        super(context);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setContent(String content) {
        super.setContent(content);
    }
}
