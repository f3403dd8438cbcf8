/*
 * Extends MessageDialog with two ways to fill its message, a days message and a morning message.
 * Each is styled over fixed character ranges and paired with its own background image, and a
 * separate method hooks up a rank button. Both setters do nothing when the inherited
 * mMessageContent view is null. All three methods look up views by id, so they need the view built
 * first.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.widget.dialog.MessageDialog;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class MessageOkGiftDialog extends MessageDialog {
    public MessageOkGiftDialog(Context context) {
        super(context);
    }

    public MessageOkGiftDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_message_ok, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        // Adds nothing to the parent's setup; only the layout differs, through onCreateView.
        super.onViewCreated(view);

    }



    /**
     * Styles fixed positions, so the text must be at least 7 characters long. For a 10-character
     * message, 0–5 get xd_size_$13 in xc_white, character 5 gets xd_size_$22 and character 6 gets
     * xd_size_$19, both bold in xc_$FFFDCD39, and 7–10 return to xd_size_$13 in xc_white. Shorter
     * text makes setSpan throw IndexOutOfBoundsException.
     */
    public void setMessageDays(CharSequence messageContent) {
        if (mMessageContent != null) {
            String string = messageContent.toString();
            Spannable WordtoSpan = new SpannableString(string);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$13)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color spans use SPAN_EXCLUSIVE_INCLUSIVE, so text inserted right after a span's end
            // would take its color. Size and bold spans are exclusive at both ends.
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_white)), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$22)), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FFFDCD39)), 5, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$19)), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FFFDCD39)), 6, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 6,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$13)), 7, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_white)), 7, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mMessageContent.setText(WordtoSpan);

            // The background image changes only inside the null check, so a missing message view
            // also leaves the image unchanged.
            ImageView imageView = (ImageView) findViewById(R.id.xi_dialog_message_bj);
            imageView.setImageResource(R.mipmap.hong_days);
        }
    }

    /**
     * The text needs at least 9 characters: 0–9 get xd_size_$19, xc_$FFFDCD39 and bold, and the
     * rest get xd_size_$13 in xc_white.
     */
    public void setMessageMorning(CharSequence messageContent) {
        if (mMessageContent != null) {
            String string = messageContent.toString();
            Spannable WordtoSpan = new SpannableString(string);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$19)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FFFDCD39)), 0, 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$13)), 9, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_white)), 9, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mMessageContent.setText(WordtoSpan);

            ImageView imageView = (ImageView) findViewById(R.id.xi_dialog_message_bj);
            imageView.setImageResource(R.mipmap.hong_morning);
        }
    }

    /**
     * The listener is captured now and called on every tap, so passing null makes each tap throw
     * NullPointerException.
     */
    public void setGiftListClick(final View.OnClickListener onClickListener){
        findViewById(R.id.xi_dialog_rank).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(v);
                    }
                }
        );
    }

}
