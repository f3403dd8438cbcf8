/*
 * Shows a ranking card with four share buttons and a close area, and formats the ranking text and
 * a time for it. Each share button calls its matching method, OnClickQQ, OnClickWX, OnClickWX_TIME
 * or OnClickQZone, on the public mOnClickListener at tap time, and skips the call when no listener
 * is set. onClickSave is declared in the interface, but only a subclass calls it. setText and
 * setTime write into text views found in onViewCreated, so they must be called after it.
 * Subclasses that call super.onViewCreated also get the share wiring and the full-width layout.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.library.widget.BaseDialog;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class HabitShareDialog extends BaseDialog {

    TextView mTextView1;
    TextView mTextView2;
    TextView mTextView3;
    TextView mTime;
    /**
     * Public, and read by HabitBadgeDialog's save button as well as the share buttons here, so one
     * listener serves both.
     */
    public OnClickListener mOnClickListener;
    public HabitShareDialog(Context context) {
        super(context);
    }

    public HabitShareDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_habit_share, parent);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mTextView1 = (TextView) findViewById(R.id.xi_dialog_message_title1);
        mTextView2 = (TextView) findViewById(R.id.xi_dialog_message_title2);
        mTextView3 = (TextView) findViewById(R.id.xi_dialog_message_title3);
        mTime = (TextView) findViewById(R.id.xi_habit_time);
        findViewById(R.id.share_to_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null){
                    mOnClickListener.OnClickQQ();
                }
            }
        });
        findViewById(R.id.share_to_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null){
                    mOnClickListener.OnClickWX();
                }
            }
        });
        findViewById(R.id.share_to_wx_timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null){
                    mOnClickListener.OnClickWX_TIME();
                }
            }
        });
        findViewById(R.id.share_to_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null){
                    mOnClickListener.OnClickQZone();
                }
            }
        });

        // Tapping the message area closes the dialog without calling any listener method.
        findViewById(R.id.xi_dialog_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Span offsets are fixed, so the formatted xs_habit_gift_rank1_$s string must place text1 at
     * index 5 and have at least 3 characters after it. With text1 "12", characters 0–5 get
     * xd_pager_me, 5–7 get xd_size_$16 in bold, and 7–10 get xd_pager_me again. A shorter result
     * makes setSpan throw IndexOutOfBoundsException, and text1 must not be null.
     */
    public void setText(String text1,String text2){
        String string = ResourceUtils.getString(R.string.xs_habit_gift_rank1_$s,text1);
        Spannable WordtoSpan = new SpannableString(string);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_me)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$16)), 5, 5 + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + text1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_me)), 5 + text1.length(), 5 + text1.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView1.setText(WordtoSpan);

        // The second line follows the same pattern but puts text2 at index 3 with no trailing
        // span. For text2 "8", only 0–3 and 3–4 are styled.
        String string1 = ResourceUtils.getString(R.string.xs_habit_gift_rank2_$s,text2);
        Spannable WordtoSpan1 = new SpannableString(string1);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_pager_me)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan1.setSpan(new AbsoluteSizeSpan(ResourceUtils.getDimensionPixelSize(R.dimen.xd_size_$16)), 3, 3 + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan1.setSpan(new StyleSpan(Typeface.BOLD), 3, 3 + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView3.setText(WordtoSpan1);

        // The school name comes from the current user's info, which must be non-null, and is
        // wrapped in fixed text before and after it.
        mTextView2.setText("在"+ AccountManager.getInstance().getUserInfo().getSchool_name()+"中");
    }

    public void setTime(long time){
        // The stamp passes through TimerUtils.php2Java before formatting, and only hours and
        // minutes in 24-hour form are shown.
        String timestampFormatTS = TimerUtils.timestampFormat(TimerUtils.php2Java(time), "HH:mm");
        mTime.setText(timestampFormatTS);
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClickSave();

        void OnClickQQ();

        void OnClickWX();

        void OnClickWX_TIME();

        void OnClickQZone();
    }


}
