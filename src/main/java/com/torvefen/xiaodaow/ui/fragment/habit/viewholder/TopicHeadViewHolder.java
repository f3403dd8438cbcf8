/*
 * Topic header that shows a background image linking to a URL, a title, and content that folds
 * after five lines. The isMax field holds the expanded state. The more button flips it, rebinds
 * the same topic, and then sets its own label and icon, which binding never touches.
 */
package com.torvefen.xiaodaow.ui.fragment.habit.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.TopicModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

public class TopicHeadViewHolder extends ViewHolder<TopicModel> {
    private TopicModel data;
    /**
     * False means collapsed. Being a field, the state carries over when another topic is bound to
     * this holder.
     */
    private boolean isMax = false;

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_topic_head;
    }


    @Override
    public void bindItemData(final TopicModel data) {
        this.data = data;
        mViewFinder.display(getContext(), R.id.xi_topic_bj, data.bgimg, R.mipmap.interact_color);
        mViewFinder.setOnClickListener(R.id.xi_topic_bj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.openUrl(getContext(), data.bg_url);
            }
        });
        mViewFinder.setText(R.id.xi_topic_title, data.title);
        // TextUtils.isEmpty treats null as empty, so missing content hides both the content area
        // and the more button.
        if (TextUtils.isEmpty(data.content)) {
            mViewFinder.setVisibility(R.id.xi_topic_content_layout, View.GONE);
            mViewFinder.setVisibility(R.id.xi_topic_content_more, View.GONE);
        } else {
            // Filled even when collapsed, so the hidden max view can report the full content's
            // line count.
            mViewFinder.setText(R.id.xi_topic_content_max, data.content);
            TextView max = mViewFinder.getView(R.id.xi_topic_content_max);
            if (!isMax) {
                mViewFinder.setVisibility(R.id.xi_topic_content_min, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_topic_content_max, View.GONE);
                mViewFinder.setText(R.id.xi_topic_content_min, data.content);
                // getLineCount() comes from the max view's last layout. A view not laid out yet (bound
                // before the header's first layout) is measured first at the width it takes, the window's.
                if (max.getLayout() == null) {
                    max.measure(View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDisplayMetrics().widthPixels,
                            View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                }
                // The toggle appears only above five lines; exactly five lines fit in collapsed
                // view and get no button.
                if (max.getLineCount() > 5) {
                    mViewFinder.setVisibility(R.id.xi_topic_content_more, View.VISIBLE);
                    mViewFinder.setOnClickListener(R.id.xi_topic_content_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is set before rebinding, and the label and icon are set
                            // after it, so the rebind cannot overwrite them.
                            isMax = true;
                            bindItemData(data);
                            mViewFinder.setText(R.id.xi_topic_content_more_text, "收起");
                            mViewFinder.setImageResource(R.id.xi_topic_content_more_icon, R.mipmap.icon_home_school_choice_up);
                        }
                    });
                } else {
                    mViewFinder.setVisibility(R.id.xi_topic_content_more, View.GONE);
                }
            } else {
                mViewFinder.setVisibility(R.id.xi_topic_content_max, View.VISIBLE);
                mViewFinder.setVisibility(R.id.xi_topic_content_min, View.GONE);
                // In the expanded state the button always shows, whatever the line count, so the
                // content can be collapsed again.
                mViewFinder.setVisibility(R.id.xi_topic_content_more, View.VISIBLE);
                mViewFinder.setText(R.id.xi_topic_content_max, data.content);
                mViewFinder.setOnClickListener(R.id.xi_topic_content_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinding with the flag cleared goes back through the line-count check,
                        // which decides again whether the button shows.
                        isMax = false;
                        bindItemData(data);
                        mViewFinder.setText(R.id.xi_topic_content_more_text, "展开");
                        mViewFinder.setImageResource(R.id.xi_topic_content_more_icon, R.mipmap.icon_home_school_choice);
                    }
                });
            }
            // Both branches end with the content area visible.
            mViewFinder.setVisibility(R.id.xi_topic_content_layout, View.VISIBLE);
        }
    }
}
