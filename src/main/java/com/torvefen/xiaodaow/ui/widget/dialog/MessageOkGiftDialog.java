/*
 * A message dialog using the OK layout, with two setters that style the caller's text by fixed
 * character positions and swap the background image. Both setters leave the dialog untouched while
 * mMessageContent is null. setMessageDays styles the ranges 0–5, 5–6, 6–7 and 7 to the end.
 * setMessageMorning styles the ranges 0–9 and 9 to the end.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.utils.ResourceUtils;

/**
 * 确认框Dialog中带礼物
 */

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
        super.onViewCreated(view);
    }

    //今天签到
    public void setMessageDays(CharSequence style) {
        if (mMessageContent != null) {
            // The offsets are fixed, so the text needs at least 7 characters, or setSpan throws
            // IndexOutOfBoundsException. For a 10-character text, characters 0–4 get the $13 size
            // in white, character 5 gets the $22 size in bold yellow, character 6 gets the $19
            // size in bold yellow, and characters 7–9 get the $13 size in white.
            String days = style.toString();
            SpannableString days_s = new SpannableString(days);
            days_s.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$13)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colour spans are inclusive at the end, so text inserted right after a range would
            // take its colour. Size and bold spans are exclusive and would not extend.
            days_s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_white)), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            days_s.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$22)), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            days_s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FFFDCD39)), 5, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            days_s.setSpan(new StyleSpan(Typeface.BOLD), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            days_s.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$19)), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            days_s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FFFDCD39)), 6, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            days_s.setSpan(new StyleSpan(Typeface.BOLD), 6, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            days_s.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$13)), 7, days.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            days_s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_white)), 7, days.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mMessageContent.setText(days_s);
            // The background view is looked up on every call, which only works once the dialog's
            // view has been created.
            ImageView background = (ImageView) findViewById(R.id.xi_dialog_message_bj);
            background.setImageResource(R.mipmap.hong_days);
        }
    }

    //早起打卡
    public void setMessageMorning(CharSequence style) {
        if (mMessageContent != null) {
            String morning = style.toString();
            SpannableString morning_s = new SpannableString(morning);
            // Needs at least 9 characters, or setSpan throws. For a 12-character text, characters
            // 0–8 get the $19 size in bold yellow and characters 9–11 get the $13 size in white.
            morning_s.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$19)), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            morning_s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_$FFFDCD39)), 0, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            morning_s.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            morning_s.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$13)), 9, morning.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            morning_s.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.xc_white)), 9, morning.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mMessageContent.setText(morning_s);
            ImageView background = (ImageView) findViewById(R.id.xi_dialog_message_bj);
            background.setImageResource(R.mipmap.hong_morning);
        }
    }
}
