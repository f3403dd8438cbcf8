/*
 * Compound view that inflates a single animated image and drives its frame animation, which starts
 * as soon as the view is built.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.R;

public class ProgressLoading extends LinearLayout {
    private AnimationDrawable animationDrawable;

    public ProgressLoading(Context context) {
        super(context);
        init(context);
    }

    public ProgressLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ProgressLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and added as the only child; the image's drawable must be an
        // AnimationDrawable, or the cast fails.
        View view = LayoutInflater.from(context).inflate(R.layout.tatter_progress_item, null);
        addView(view);
        ImageView iv = (ImageView) findViewById(R.id.xi_default);
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        start();
    }

    public void start() {
        animationDrawable.start();
    }

    public void stop() {
        animationDrawable.stop();
    }

    /**
     * GONE and INVISIBLE both count as hidden, so setStatus(true) on an invisible view starts the
     * animation; repeating the current state does nothing.
     */
    public void setStatus(boolean isShow) {
        // 状态发生变化时切换动画与显示
        if (isShow != (getVisibility() == VISIBLE)) {
            if (isShow) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
            setVisibility(isShow ? VISIBLE : GONE);
        }
    }
}
