/*
 * An EditText that shows a topic as a coloured, non-underlined span at the start of the text,
 * followed by one space and the title. setTopic rebuilds the text as topic, space, title, where
 * getTitle removes the old topic from the current text. onSelectionChanged and onKey share mTopic,
 * mTopicEditable and keyFlag. When the topic is locked, the cursor is pushed past the prefix and
 * deletes inside it are swallowed. When it is editable, the first delete at the end of the prefix
 * selects the whole prefix, so the next delete removes it as one unit.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.torvefen.library.utils.StringUtils;

/**
 * 描述:带话题的Edit
 */
public final class TopicEditView extends EditText implements View.OnKeyListener {

    private final int TOPIC_COLOR = Color.parseColor("#ff6ebeec");
    private Context context;
    private String mTopic = "";
    private static final String TOPIC_REX = "#([^#]+?)#";
    private boolean delFlag = false;
    private boolean mTopicEditable = true;
    /**
     * Set by onKey when a delete selects the topic prefix, and cleared by the next collapsed
     * selection change inside the prefix. That selection change keeps the prefix selected instead
     * of moving the cursor past it.
     */
    private boolean keyFlag = false;
    private ClickableSpan mTopicClickSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(TOPIC_COLOR);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (TextUtils.isEmpty(mTopic)) return;
        }
    };

    public TopicEditView(Context context) {
        this(context, null);
    }

    public TopicEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TopicEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaultSettings(context);
    }

    private void initDefaultSettings(Context context) {
        this.context = context;
        setClickable(true);
        setOnKeyListener(this);
        setMovementMethod(TopicMovementMethod.getInstance());
    }

    /**
     * Replaces every filter already on the view with this single length filter.
     */
    public void setMaxLength(int maxLength) {
        InputFilter[] filters = new InputFilter[1];
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        filters[0] = lengthFilter;
        setFilters(filters);
    }

    public boolean isTopicEditable() {
        return mTopicEditable;
    }

    public void setTopicEditable(boolean mTopicEditable) {
        this.mTopicEditable = mTopicEditable;
    }

    public String getTopic() {
        return mTopic;
    }

    /**
     * @param topic
     * @param editable 话题是否可以编辑与删除
     */
    public void setTopic(String topic, boolean editable) {
        setTopicEditable(editable);
        setTopic(topic);
    }

    public void setTopic(String topic) {
        // A null or empty topic clears the title as well, because the whole text is set to empty.
        if (TextUtils.isEmpty(topic)) {
            mTopic = "";
            setText("");
        } else {
            // Must run while mTopic still holds the old topic, so that only the title is left. For
            // example, with text "#a# hi" and old topic "#a#", the text becomes "hi", and a new
            // topic "#b#" then gives "#b# hi".
            removeTopic();
            mTopic = topic;
            StringBuilder builder = new StringBuilder(mTopic);
            builder.append(" ");
            builder.append(getTitle());
            SpannableString spannableString = new SpannableString(builder);
            // The span covers only the topic characters, not the trailing space. Because it is
            // exclusive at both ends, characters typed at its edges are not coloured.
            spannableString.setSpan(mTopicClickSpan, 0, mTopic.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
            setSelection(getText().length());
        }
    }

    /**
     * Returns the topic only while the text still starts with it. Once the user has deleted part
     * of the prefix, the selection logic stops guarding it.
     */
    public String getTopicFix() {
        String text = getText().toString();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mTopic))
            return "";
        if (text.startsWith(mTopic))
            return mTopic;
        return "";
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        String topic = getTopicFix();
        if (TextUtils.isEmpty(topic)) {
            super.onSelectionChanged(selStart, selEnd);
            return;
        }
        // A selection starting after the prefix and its space is ignored, and super is not called
        // for it.
        if (selStart > topic.length() + 1)
            return;
        // With topic "#a#" (length 3), a locked topic forces the cursor to offset 4, just after
        // the space.
        if (!mTopicEditable) {
            setSelection(topic.length() + 1, topic.length() + 1);
            return;
        }
        // A range that starts inside the prefix is widened to start at 0 and to end at least at
        // topic length + 1.
        if (((selStart == 0 || selStart < topic.length() + 1))
                && selStart < selEnd) {
            setSelection(0, Math.max(selEnd, topic.length() + 1));
        } else if ((selStart == selEnd)) {
            // After a delete has selected the prefix, this keeps the selection once. Otherwise a
            // cursor inside the prefix jumps to just after the space.
            if (keyFlag && selEnd <= topic.length() + 1) {
                setSelection(0, topic.length() + 1);
                keyFlag = false;
            } else {
                setSelection(topic.length() + 1, topic.length() + 1);
            }
        }
    }

    private void removeTopic() {
        if (TextUtils.isEmpty(getText()))
            return;
        // Removes the topic colour span before the text is replaced with the bare title.
        getText().clearSpans();
        setText(getTitle());
    }

    public String getTitle() {
        String text = getText().toString();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mTopic))
            return text;
        String title = StringUtils.replaceFirst(text, mTopic, "");
        // The leading space is dropped only when something was actually removed. For example, "#a#
        // hi" becomes " hi" and then "hi".
        if (title.length() < text.length() && title.length() > 0 && title.charAt(0) == ' ') {
            title = title.substring(1);
        }
        return title;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (TextUtils.isEmpty(mTopic))
            return false;
        boolean flag = false;
        // Only key-down events are handled, so key-up and every other key return false and pass
        // through.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // For a locked topic, a delete whose selection ends within the prefix plus its
                    // space is consumed, so the prefix survives.
                    if (!isTopicEditable() && getSelectionStart() <= getSelectionEnd()
                            && getSelectionEnd() <= mTopic.length() + 1) {
                        flag = true;
                    } else if (isTopicEditable() && getSelectionStart() <= getSelectionEnd()
                            && getSelectionEnd() == mTopic.length() + 1
                            && getSelectionStart() == getSelectionEnd()) {
                        // For an editable topic, a collapsed cursor exactly after the space turns
                        // into a full prefix selection. The delete is consumed, and the next
                        // delete removes the selection.
                        setSelection(0, mTopic.length() + 1);
                        keyFlag = true;
                        flag = true;
                    }
                }
                break;
        }
        return flag;
    }
}
