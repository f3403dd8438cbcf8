/*
 * EditText where topics are inserted at the cursor as colored, non-underlined spans and then
 * handled as single units. indexSelectionTopic finds a topic from the plain text alone, as a " #"
 * followed by a closing "#", not from the spans. onSelectionChanged uses it to push the cursor out
 * to a topic's end. onKey uses it so the first delete press selects a whole topic and the second
 * removes it.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.torvefen.xiaodaow.ui.widget.TopicMovementMethod;
import com.torvefen.xiaodaow.utils.XLog;

public final class TopicEditView extends EditText implements View.OnKeyListener {

    private final int TOPIC_COLOR = Color.parseColor("#ff6ebeec");

    public TopicEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSettings();
    }

    public TopicEditView(Context context) {
        this(context, null);
    }

    public TopicEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDefaultSettings() {
        setClickable(true);
        setOnKeyListener(this);
        setMovementMethod(TopicMovementMethod.getInstance());
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with this single length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            // An empty or null topic clears the whole field instead of inserting nothing.
            setText("");
        } else {
            Editable edit_text = this.getEditableText();
            int index = this.getSelectionStart();
            SpannableString spannableString = getTopicSpannable(topic);
            // The topic goes in at the cursor, followed directly by a space.
            edit_text.insert(index, spannableString);
            edit_text.insert(index + spannableString.length(), " ");
            // Example: cursor at 5 and topic "#a#" gives the span " #a#" at 5 to 9, a space at 9,
            // and the cursor at 10.
            setSelection(spannableString.length() + index + 1);
        }
    }

    public SpannableString getTopicSpannable(String topic) {
        StringBuilder stringBuilder = new StringBuilder();
        // The leading space makes an inserted topic that starts with # begin with " #", the marker
        // indexSelectionTopic searches for.
        stringBuilder.append(" ");
        stringBuilder.append(topic);
        SpannableString spannableString = new SpannableString(stringBuilder);
        // The click handler is empty; the span only sets color and removes the underline.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(TOPIC_COLOR);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, 0, stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        return spannableString;
    }

    //如果selStart 落到2个##之间，则返回该话题的起止位置，否则返回 null
    public int[] indexSelectionTopic(int selStart) {
        Editable edit_text = TopicEditView.this.getEditableText();
        String content = edit_text.toString();

        // Each round searches from index for " #", then for the next "#" after it. Example: in "ab
        // #x# c" with selStart 5, start is 2 and end is 5; 5 lies in (2, 6], so {2, 6} is
        // returned.
        int index = 0;
        for (int i = 0; i < content.length(); i++) {
            int start = content.indexOf(" #", index);
            if (start != -1) {
                int end = content.indexOf("#", start + 2);
                XLog.e("indexSelectionTopic：", start + "    " + end + "    selStart:" + selStart);
                if (end != -1 && (selStart > start && selStart <= end + 1)) {
                    return new int[]{start, end + 1};
                } else {
                    index = end + 1;
                }
            }
        }
        return null;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        try {
            // Uses getSelectionStart and ignores selEnd, so a cursor placed inside a topic moves
            // to just after its closing #.
            int[] index = indexSelectionTopic(getSelectionStart());
            if (index != null) {
                setSelection(index[1]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * True between the delete press that selected a whole topic and the next delete press.
     */
    private boolean isSelect = false;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            int start = this.getSelectionStart();
            // 第一次删除时先选中整个话题，再次删除才真正删除
            int[] index = indexSelectionTopic(start);
            // The first press returns true, consuming the key so nothing is deleted; the next
            // press returns false, letting the default handling delete the selected topic.
            if (index != null && !isSelect) {
                setSelection(index[0], index[1]);
                isSelect = true;
            }else {
                isSelect = false;
                return false;
            }

            return true;
        }
        return false;
    }
}
