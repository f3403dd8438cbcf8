/*
 * Puts a topic title in front of the view's current text as a green clickable span. The public
 * setTopicEntry fills a TopicHeadModel from club and topic fields, then the private overload
 * prepends the title. A tap opens the club's topic page when the club id is above 1 and the club
 * name is not empty, and the topic square otherwise. The body text has to be set before
 * setTopicEntry, because it reads getText(), and calling it again prepends the title again.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.newmodel.entry.TopicHeadModel;
import com.torvefen.xiaodaow.ui.fragment.find.TopicSquareFragment;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;
import com.torvefen.xiaodaow.ui.widget.TopicMovementMethod;

public @Deprecated class TopicTextView2 extends TextView {

    private int topicColor = Color.parseColor("#FF31C37C");
    private Context mContext;
    private TopicEntry topicEntry;
    private TopicHeadModel parseModel;

    /**
     * The one span attached over the title range in setTopicEntry.
     */
    private ClickableSpan mTopicClickSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(topicColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Before a valid setTopicEntry call there is nothing to open, so the tap is ignored.
            if (topicEntry == null || parseModel == null) {
                return;
            }
            // For example, club id 1, or a blank club name, goes to the topic square.
            if (parseModel.mOid > 1 && !StringUtils.isEmpty(parseModel.mClubName)) {
                TopicMainFragment.launch(getContext(), parseModel.mOid);
            } else {
                TopicSquareFragment.lanuch(getContext());
            }
        }
    };

    public TopicTextView2(Context context) {
        this(context, null);
    }

    public TopicTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSettings(context);
    }

    private void initDefaultSettings(Context context) {
        mContext = context;
        setClickable(true);
        setMovementMethod(TopicMovementMethod.getInstance());
        setFocusable(false);
        setFocusableInTouchMode(false);
    }


    public TopicEntry getTopicEntry() {
        return topicEntry;
    }

    /**
     * Builds the model that the click span reads, and replaces any earlier one.
     */
    public void setTopicEntry(TopicEntry topicEntry, long club_id, String clubName, long topic_id, int count,int role) {
        parseModel = new TopicHeadModel();
        parseModel.mOid = club_id;
        parseModel.mClubName = clubName;
        parseModel.mCount = count;
        parseModel.role = role;
        parseModel.mTid = topic_id;
        setTopicEntry(topicEntry);
    }

    private void setTopicEntry(TopicEntry topicEntry) {
        this.topicEntry = topicEntry;
        // The entry is stored even when it is rejected here, and the text then stays unchanged.
        if (topicEntry == null || topicEntry.getId() == 0 || TextUtils.isEmpty(topicEntry.getTitle())) {
            return;
        }
        // Title "#run#" with text "hello" gives "#run# hello", with the span over 0..5; any spans
        // already in the text are dropped by the StringBuilder copy.
        StringBuilder stringBuilder = new StringBuilder(topicEntry.getTitle());
        stringBuilder.append(" ");
        stringBuilder.append(getText());
        SpannableString spannableString = new SpannableString(stringBuilder);
        spannableString.setSpan(mTopicClickSpan, 0, topicEntry.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }
}
