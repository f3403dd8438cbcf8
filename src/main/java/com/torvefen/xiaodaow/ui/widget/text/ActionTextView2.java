/*
 * TextView whose testspan fills it with a lead-in sentence followed by a white, underlined
 * clickable phrase that only writes a log line when tapped.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class ActionTextView2 extends TextView {
    public ActionTextView2(Context context) {
        super(context);
    }

    public ActionTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Link movement is set only in this constructor; a span receives taps only when a
        // LinkMovementMethod is installed.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void testspan() {
        String url_0_text = "用户协议及隐私条款";
        setText("开始即表示您同意遵守");


        SpannableString spStr = new SpannableString(url_0_text);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Log.e("asdfsdfs", "onTextClick........");
            }
        };

        // EXCLUSIVE_EXCLUSIVE keeps the span to exactly the phrase, so text typed or appended next
        // to it does not become clickable.
        spStr.setSpan(click, 0, url_0_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A fully transparent highlight hides the default press color behind the span when it is
        // tapped.
        setHighlightColor(0x00000000);
        append(spStr);
    }

}
