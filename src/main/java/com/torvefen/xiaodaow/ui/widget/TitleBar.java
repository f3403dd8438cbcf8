/*
 * Builds a title bar in code as a RelativeLayout of four children: a home MenuItem pinned left, a
 * centred title, a horizontal container of menu MenuItems pinned right, and a thin shadow line at
 * the bottom. Every MenuItem the bar creates or receives through add gets one shared click
 * listener that forwards the clicked item to the screen's OnTitleBarMenuClickListener. Menu items
 * are keyed by view id: add replaces an item with the same id in place, and the lookups check the
 * home item first.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

/**
 * The screen's title bar: a home (back) action on the left, the title in the middle, the menu
 * actions on the right and a shadow line at the bottom. A click on the home action or a menu
 * action goes to the OnTitleBarMenuClickListener; the home action has id xi_title_bar_home.
 */
public class TitleBar extends RelativeLayout {

    /**
     * Told when an action of the bar is clicked.
     */
    public interface OnTitleBarMenuClickListener {
        /**
         * menuItem is the clicked view, either the home item or one from the menu container;
         * callers tell them apart by its id.
         */
        void onMenuClicked(TitleBar titleBar, MenuItem menuItem);
    }

    /**
     * Fills the bar's menu container with the screen's actions.
     */
    public interface TileBerMenuInflate {
        void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menuItemContainer);
    }

    private MenuItem mHomeItem;
    private TextView mTitleView;
    private LinearLayout mMenuItemContainer;
    private View mShadowView;
    private OnTitleBarMenuClickListener mOnTitleBarMenuClickListener;

    /**
     * The cast to MenuItem holds because this listener is set only on the home item and on items
     * passing through add; with no listener registered a click does nothing.
     */
    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnTitleBarMenuClickListener != null) {
                mOnTitleBarMenuClickListener.onMenuClicked(TitleBar.this, (MenuItem) v);
            }
        }
    };

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setMinimumHeight(dp(48));
        // The super constructor has already applied any background from the layout attributes, so
        // the default colour is used only when none was given.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.xi_title_bar_background));
        }

        mHomeItem = new MenuItem(context);
        // This fixed id is what findMenuItem matches first and what remove refuses to take out.
        mHomeItem.setId(R.id.xi_title_bar_home);
        mHomeItem.setIcon(R.mipmap.back_icon);
        mHomeItem.setOnClickListener(mItemClickListener);
        LayoutParams homeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        homeParams.addRule(ALIGN_PARENT_LEFT);
        homeParams.addRule(CENTER_VERTICAL);
        addView(mHomeItem, homeParams);

        mTitleView = new TextView(context);
        mTitleView.setId(R.id.xi_toolbar_center_title);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setTextColor(getResources().getColor(R.color.xi_title_bar_text));
        mTitleView.setSingleLine(true);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setCompoundDrawablePadding(dp(4));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, not on the space between the home item and the menu, so the
        // title stays in the middle whatever the side items' widths.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        mMenuItemContainer = new LinearLayout(context);
        mMenuItemContainer.setOrientation(LinearLayout.HORIZONTAL);
        mMenuItemContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        menuParams.addRule(CENTER_VERTICAL);
        addView(mMenuItemContainer, menuParams);

        mShadowView = new View(context);
        mShadowView.setBackgroundColor(getResources().getColor(R.color.xi_title_bar_shadow));
        // At least one pixel high, since dp truncates: 0.5dp at density 1.5 is 0.75 and would
        // become 0.
        LayoutParams shadowParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        shadowParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mShadowView, shadowParams);
    }

    public void setOnTitleBarMenuClickListener(OnTitleBarMenuClickListener listener) {
        mOnTitleBarMenuClickListener = listener;
    }

    public ViewGroup getMenuItemContainer() {
        return mMenuItemContainer;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public MenuItem getHomeItem() {
        return mHomeItem;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
        // Clears any icon a previous setTitle(title, icon) put right of the text.
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setTitle(@StringRes int title) {
        setTitle(getResources().getString(title));
    }

    /**
     * The icon stands right of the title text.
     */
    public void setTitle(CharSequence title, @DrawableRes int icon) {
        mTitleView.setText(title);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
    }

    public void setTitleTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        mHomeItem.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled, @DrawableRes int icon) {
        // The indicator is set before visibility, and it also clears any home text left by the
        // text variant.
        setHomeAsUpIndicator(icon);
        setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * The home action shows a text in place of the back arrow.
     */
    public void setDisplayHomeAsUpEnabled(boolean enabled, @StringRes int text, @ColorRes int color) {
        mHomeItem.setIcon((Drawable) null);
        mHomeItem.setText(getResources().getString(text), getResources().getColor(color));
        setDisplayHomeAsUpEnabled(enabled);
    }

    public void setHomeAsUpIndicator(@DrawableRes int icon) {
        mHomeItem.setText(null);
        mHomeItem.setIcon(icon);
    }

    public void setShadowVisibility(int visibility) {
        mShadowView.setVisibility(visibility);
    }

    public void setShadowColor(int color) {
        mShadowView.setBackgroundColor(color);
    }

    /**
     * Adds the item at the end of the menu, or in the place of the item the bar holds with the
     * same id; its clicks go to the bar's listener.
     */
    public MenuItem add(MenuItem item) {
        // Set here so items built by the caller also report their clicks to the bar.
        item.setOnClickListener(mItemClickListener);
        int index = mMenuItemContainer.getChildCount();
        // Example: the container holds ids A, B, C; adding an item with id B removes the old B at
        // index 1 and inserts the new one there. With no match, or with NO_ID, the item is
        // appended; only the first match is replaced.
        for (int i = 0; item.getId() != NO_ID && i < mMenuItemContainer.getChildCount(); i++) {
            if (mMenuItemContainer.getChildAt(i).getId() == item.getId()) {
                mMenuItemContainer.removeViewAt(i);
                index = i;
                break;
            }
        }
        mMenuItemContainer.addView(item, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return item;
    }

    public MenuItem add(MenuItem item, int id) {
        // The id is set before add so the replacement search matches on it.
        item.setId(id);
        return add(item);
    }

    public MenuItem add(@StringRes int text, int id) {
        return add(getResources().getString(text), id);
    }

    public MenuItem add(String text, int id) {
        MenuItem item = new MenuItem(getContext());
        item.setText(text);
        return add(item, id);
    }

    public MenuItem add(String text, int color, int id) {
        MenuItem item = new MenuItem(getContext());
        item.setText(text, color);
        return add(item, id);
    }

    public MenuItem addIcon(@DrawableRes int icon, int id) {
        MenuItem item = new MenuItem(getContext());
        item.setIcon(icon);
        return add(item, id);
    }

    /**
     * Finds the home action or a menu action by id; null when the bar has none.
     */
    public MenuItem findMenuItem(int id) {
        // The home item lives outside the menu container, so it is checked on its own first.
        if (id == mHomeItem.getId()) {
            return mHomeItem;
        }
        View view = mMenuItemContainer.findViewById(id);
        // findViewById also searches deeper descendants, so the instanceof check returns null when
        // the id belongs to a view that is not a MenuItem.
        return view instanceof MenuItem ? (MenuItem) view : null;
    }

    /**
     * Shows the icon on the action of that id at the given alpha (0 to 255).
     */
    public void setIconAlpha(@DrawableRes int icon, int id, int alpha) {
        MenuItem item = findMenuItem(id);
        if (item != null) {
            // mutate gives this drawable its own state, so the alpha does not carry over to other
            // users of the same resource drawable; alpha 128 shows the icon at about half opacity.
            Drawable drawable = getResources().getDrawable(icon).mutate();
            drawable.setAlpha(alpha);
            item.setIcon(drawable);
        }
    }

    public void remove(int id) {
        MenuItem item = findMenuItem(id);
        // The home item is never removed; it can only be hidden through setDisplayHomeAsUpEnabled.
        if (item != null && item != mHomeItem) {
            mMenuItemContainer.removeView(item);
        }
    }

    public void removeMenuItem(MenuItem item) {
        // Removes by reference rather than by id, so it also works for items added without an id.
        mMenuItemContainer.removeView(item);
    }
}
