/*
 * Renders an HTML string into a TextView and swaps each link for a clickable span. Each new span
 * hands the link's URL to a caller-supplied callback instead of opening it, and the link text is
 * tinted with the xc_$FF31C37C color. LinkMovementMethod is what lets those spans receive taps.
 */
package com.torvefen.xiaodaow.ui.fragment.web;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class HrefTextView {
    public static void setHtmlTextView(TextView textView, String data, OnClickCallback callback) {
        textView.setText(Html.fromHtml(data));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // If the text is not Spannable, the plain Html.fromHtml result set above is kept and no
        // callback is attached.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The original URLSpans are removed from the copy so their own click handling does not
            // run next to the new span. Their positions are still read from sp, which keeps them.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            for (URLSpan url : urls) style.removeSpan(url);
            for (URLSpan url : urls) {
                HtmlURLSpan myURLSpan = new HtmlURLSpan(url.getURL(), callback);
                // The replacement and the color span cover exactly the original link's range.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FF31C37C)),
                        sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(style);
        }
    }

    /**
     * Holds one link's URL and forwards it to the callback on click; with a null callback a click
     * does nothing.
     */
    private static class HtmlURLSpan extends ClickableSpan {
        private String mUrl;
        private OnClickCallback onClickCallback;
        HtmlURLSpan(String url, OnClickCallback callback) {
            this.mUrl = url;
            onClickCallback = callback;
        }

        @Override
        public void onClick(View widget) {
            if (onClickCallback != null) onClickCallback.OnClickHtml(mUrl);
        }
    }

    /**
     * Receives the href of the link that was tapped.
     */
    public interface OnClickCallback {
        void OnClickHtml(String url);
    }
}
