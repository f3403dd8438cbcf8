/*
 * Provides a placeholder view with an icon, a title and a text inflated from empty_icon_text. It
 * can be toggled with show and hide. The newInstance factory builds one already filled in and
 * hidden. It attaches it to the grandparent of the given view, so the placeholder sits beside that
 * view rather than inside it.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

/**
 * 空白页面
 */
public class EmptyLayout extends FrameLayout {

    TextView mEmptyTitle;
    TextView mEmptyText;
    ImageView mEmptyIcon;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.empty_icon_text, this);
        mEmptyTitle = (TextView) findViewById(R.id.xi_empty_title);
        mEmptyText = (TextView) findViewById(R.id.xi_empty_text);
        mEmptyIcon = (ImageView) findViewById(R.id.xi_empty_icon);
    }

    public void setEmptyText(CharSequence emptyText) {
        mEmptyText.setText(emptyText);
    }

    public void setEmptyText(@StringRes int emptyTextID) {
        mEmptyText.setText(emptyTextID);
    }

    public void setEmptyIcon(Drawable drawable) {
        mEmptyIcon.setImageDrawable(drawable);
    }

    /**
     * A resource id of 0 clears the image instead of being looked up, so callers can build a
     * layout with no icon.
     */
    public void setEmptyIcon(@DrawableRes int drawableRes) {
        if (drawableRes == 0) {
            mEmptyIcon.setImageBitmap(null);
        } else {
            mEmptyIcon.setImageResource(drawableRes);
        }
    }

    public void setEmptyTitle(CharSequence emptyTitle) {
        mEmptyTitle.setText(emptyTitle);
    }

    public void setEmptyTitle(@StringRes int emptyTitleID) {
        mEmptyTitle.setText(emptyTitleID);
    }


    /**
     * isShown also checks ancestors, so a hidden ancestor still leads to setVisibility(VISIBLE)
     * here even if this view is already VISIBLE.
     */
    public void show() {
        if (!isShown()) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 返回一个界面实例
     */
    public static EmptyLayout newInstance(ViewGroup parent,
                                          @DrawableRes int icon,
                                          @StringRes int title,
                                          @StringRes int text
    ) {
        // parent must itself be attached to a ViewGroup; the placeholder is added there as a
        // sibling that fills the container.
        ViewGroup parentView = (ViewGroup) parent.getParent();
        EmptyLayout emptyLayout = new EmptyLayout(parentView.getContext());

        emptyLayout.setEmptyIcon(icon);
        emptyLayout.setEmptyTitle(title);
        emptyLayout.setEmptyText(text);
        // Starts hidden so it appears only after show().
        emptyLayout.setVisibility(GONE);
        parentView.addView(emptyLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return emptyLayout;
    }
}
