/*
 * Builds a clickable horizontal row with an icon view followed by a text view, both hidden until
 * set. Each setter shows its child only when given a non-null value, so an item can show an icon,
 * a text, both or neither, and setEnabled carries the enabled state down to both children.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

/**
 * One action of the title bar: an icon or a text. Its view id tells the clicked action apart.
 */
public class MenuItem extends LinearLayout {

    /**
     * Public so callers can style the children directly; setIcon and setText are the paths that
     * also keep their visibility in step.
     */
    public TextView mTextView;
    public ImageView mIconView;

    public MenuItem(Context context) {
        super(context);
        init(context);
    }

    public MenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // 10dp on each side; the minimum width of four paddings (40dp) keeps an item at least that
        // wide even when its icon or text is narrower.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setMinimumWidth(padding * 4);

        mIconView = new ImageView(context);
        mIconView.setVisibility(GONE);
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTextView.setTextColor(getResources().getColor(R.color.xc_green$FF31C37C));
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        mTextView.setVisibility(GONE);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIcon(@DrawableRes int icon) {
        setIcon(getResources().getDrawable(icon));
    }

    public void setIcon(Drawable icon) {
        mIconView.setImageDrawable(icon);
        // A null drawable hides the view, which is how TitleBar clears the home icon.
        mIconView.setVisibility(icon == null ? GONE : VISIBLE);
    }

    public void setText(@StringRes int text) {
        setText(getResources().getString(text));
    }

    public void setText(String text) {
        mTextView.setText(text);
        // Only null hides the text; an empty string keeps the view visible with nothing in it.
        mTextView.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setText(String text, int color) {
        setText(text);
        mTextView.setTextColor(color);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passed on to the children so their state-dependent drawables and colours follow the
        // item's state.
        super.setEnabled(enabled);
        mIconView.setEnabled(enabled);
        mTextView.setEnabled(enabled);
        // a disabled action is shown faded
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
