/*
 * Search header that switches between three states: a plain hint, a loading row with a spinner,
 * and a row that shows the searched keywords after a prefix. Clicks on the input row go to the
 * listener set through setOnClickListener. show collapses or restores the input container's height
 * together with this view's visibility. Child views are found in onFinishInflate, so the view must
 * be inflated from a layout that contains every listed id before any state method runs.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class SearchStudentHead extends FrameLayout {

    private View mInputContainer;
    private TextView minputHite;
    private View minputLayout;
    private TextView mInputText;

    private OnClickListener mClickListener;
    private ProgressBar mloadingBar;
    private ImageView mhiteImg;
    /**
     * Prefix placed before the keywords in setInputText; it can be replaced through
     * setDefaultHite.
     */
    private String defaultHite = "找人";

    public SearchStudentHead(Context context) {
        super(context);
    }

    public SearchStudentHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not call super, so this view itself never gets the listener; only clicks on the input
     * row are passed on.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mClickListener = onClickListener;
    }

    public void setDefaultHite(String hite) {
        defaultHite = hite;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInputContainer = findViewById(R.id.xi_search_input_container);
        minputLayout = findViewById(R.id.xi_search_input_layout);
        minputHite = (TextView) findViewById(R.id.xi_search_input_txt_hite);
        mInputText = (TextView) findViewById(R.id.xi_search_input_name);
        mloadingBar = (ProgressBar) findViewById(R.id.xi_img_loading);
        mhiteImg = (ImageView) findViewById(R.id.xi_self_organizer_list_item_logo);

        minputLayout
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.onClick(v);
                        }
                    }
                });
    }

    public void setInputText(String keywords) {
        show(true);
        minputHite.setVisibility(GONE);
        minputLayout.setVisibility(VISIBLE);
        mhiteImg.setVisibility(VISIBLE);
        mloadingBar.setVisibility(GONE);
        // For example, the prefix "找人" and the keywords "Li" give "找人：Li", with a full-width
        // colon.
        mInputText.setText(defaultHite + String.format("：%s", keywords));
    }

    public void setHiteText() {
        show(true);
        minputLayout.setVisibility(GONE);
        minputHite.setVisibility(VISIBLE);
    }

    public void setLoadingStatus() {
        show(true);
        minputHite.setVisibility(GONE);
        minputLayout.setVisibility(VISIBLE);
        // INVISIBLE, rather than GONE, keeps the icon's space in the layout.
        mhiteImg.setVisibility(INVISIBLE);
        mloadingBar.setVisibility(VISIBLE);
        mInputText.setText(R.string.xs_load_more_loading);
    }

    public void show(boolean show) {
        // GONE counts as hidden, like INVISIBLE. When the container has no layout params, neither
        // its height nor this view's visibility changes.
        if (show != (getVisibility() == VISIBLE)) {
            // 获取到view容器的 LayoutParams（一般会在 XML 中设置它的 LayoutParams）。
            ViewGroup.LayoutParams params = mInputContainer.getLayoutParams();
            // 如果是 null 的话就不设置了。
            if (params != null) {
                // 根据需要设置你的 LayoutParams.height
                if (show) {
                    params.height = LayoutParams.WRAP_CONTENT;
                } else {
                    params.height = 0;
                }
                // 设置回去生效。
                mInputContainer.setLayoutParams(params);
                // 最后再设置 View.setVisibility。
                setVisibility(show ? VISIBLE : INVISIBLE);
            }
        }
    }
}
