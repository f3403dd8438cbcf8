/*
 * Shows text in which each topic title from the stored list is coloured and opens that topic's
 * page when tapped, while the plain stretches between titles pass taps to the listener given to
 * setOnClickListener. Spans are built from the topic list when setContent runs, so setTopicArray
 * must come first. getTopicStringBuilder1 finds each title, records its range in topicLocations,
 * sorts the ranges by start and covers every gap with a plain span. A touch listener, not a
 * movement method, maps each tap to a character offset and fires the span found there.
 */
package com.torvefen.xiaodaow.ui.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.fragment.habit.main.TopicMainFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicTextView extends TextView {

    /**
     * Filled by setTopicArray; only the first occurrence of each title in the content gets a span.
     */
    public List<TopicModel>  topic               = new ArrayList<TopicModel>();
    /**
     * Half-open ranges of the titles found, cleared and rebuilt on every getTopicStringBuilder1
     * call, then sorted by start so the gaps between them can be walked in text order.
     */
    private ArrayList<TextLocation> topicLocations = new ArrayList<TextLocation>();
    /**
     * Kept here instead of being handed to the View, so it runs only through the plain-text spans.
     */
    private OnClickListener  onClickListener;

    private static final int TOPIC_COLOR   = Color.parseColor("#ff6ebeec");
    private static final int CONTENT_COLOR = Color.parseColor("#FF777777");

    public TopicTextView(Context context) {
        this(context, null);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSettings();
    }

    private void initDefaultSettings() {
        setFocusable(false);
        setFocusableInTouchMode(false);
        // Tapping spans is handled here rather than by a movement method, which keeps the view
        // unfocusable.
        setOnTouchListener(new LinkMovementMethodOverride());
    }

    public class LinkMovementMethodOverride implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget   = (TextView) v;

            CharSequence text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                int     action = event.getAction();

                // DOWN is consumed over a span so the matching UP is delivered here, and the span
                // fires only on UP.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Turns view coordinates into layout coordinates by removing padding and
                    // adding the scroll offset.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off  = layout.getOffsetForHorizontal(line, x);

                    // A zero-width query at the offset returns the spans covering that character;
                    // if several cover it, only the first is clicked.
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            // Returning false leaves the event to the view's normal touch handling.
            return false;
        }
    }

    /**
     * 为TextView设置字符串内容
     */
    public void setContent(CharSequence content) {
        // Empty content leaves the current text as it is.
        if (!TextUtils.isEmpty(content)) {
            setText(getTopicStringBuilder1(content.toString()));
        }
    }

    public void setTopicArray(List<TopicModel> topic_list) {
        // An empty list keeps the previous topics rather than clearing them.
        if (!ArrayUtils.isEmpty(topic_list)) {
            this.topic.clear();
            this.topic.addAll(topic_list);
        }
    }

    /**
     * 获取话题变色的发布文内容
     */
    public SpannableStringBuilder getTopicStringBuilder1(String content) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        int start;
        int end;
        topicLocations.clear();

        for (final TopicModel model:topic) {
            String title = model.title;
            // indexOf finds only the first match; for content "#run# daily" and title "#run#",
            // start is 0 and the span covers 0..5.
            start = content.indexOf(title);

            if (start != -1) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(TOPIC_COLOR);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // model is captured per loop pass, so each title opens its own topic id.
                        TopicMainFragment.launch(getContext(), model.id);
                    }
                }, start, start + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextLocation location = new TextLocation(start, start + title.length());
                topicLocations.add(location);
            }
        }


        //对topicLocations中的元素进行排序（冒泡排序）
        if (topicLocations.size() > 2) {
            for (int i = 0; i < topicLocations.size() - 1; i++) {
                for (int j = 0; j < topicLocations.size() - 1 - i; j++) {
                    if (topicLocations.get(j).start > topicLocations.get(j + 1).start) {
                        TextLocation temp = topicLocations.get(j);
                        topicLocations.set(j,topicLocations.get(j+1));
                        topicLocations.set(j+1,temp);
                    }
                }
            }
        } else if(topicLocations.size() == 2) {
            if (topicLocations.get(0).start > topicLocations.get(1).start) {
                TextLocation temp = topicLocations.get(0);
                topicLocations.set(0,topicLocations.get(1));
                topicLocations.set(1,temp);
            }
        }

        // Fills every gap with a plain span; with content length 20 and titles at 2..5 and 8..12,
        // the spans are 0..2, 5..8 and 12..20.
        if (topicLocations.size() > 0) {
            for (int i = 0; i < topicLocations.size(); i++) {

                    // When there is one title, i is both first and last, so both the leading and
                    // the trailing gap are set.
                    if (i == 0) {
                        TextLocation location = topicLocations.get(i);
                        start = location.start;
                        if (start > 0) {
                            spannable.setSpan(newNormalClick(), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    if(i == topicLocations.size() - 1) {
                        TextLocation location = topicLocations.get(i);
                        end = location.end;
                        if(end < content.length()) {
                            spannable.setSpan(newNormalClick(), end, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Gap to the next topic; for example, topics at 0..3 and 6..9 give start 3
                        // and end 6. Overlapping topics give end <= start and are skipped.
                        start = topicLocations.get(i).end;
                        end = topicLocations.get(i + 1).start;
                        if (end > start) {
                            spannable.setSpan(newNormalClick(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
            }
        } else {
            // No title matched, so the whole text becomes one plain span using the shared
            // instance.
            spannable.setSpan(normalClick, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    /**
     * Range of one matched title: start inclusive, end exclusive.
     */
    class TextLocation{
        int start;
        int end;

        public TextLocation(int start,int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Shared style and click behaviour for plain text; newNormalClick delegates to it.
     */
    private ClickableSpan normalClick = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(CONTENT_COLOR);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if(onClickListener != null) {
                onClickListener.onClick(TopicTextView.this);
            }
        }
    };

    /**
     * A span object can sit at only one place in a Spannable, since setting it again moves it, so
     * each gap needs its own wrapper.
     */
    private ClickableSpan newNormalClick() {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                normalClick.updateDrawState(ds);
            }

            @Override
            public void onClick(View widget) {
                normalClick.onClick(widget);
            }
        };
    }

}
