/*
 * Builds tabs for NavigationBar. IconNavigationImpl puts a 24dp icon over an 11sp title inside a
 * TabView, and swaps the icon resource and text colour when it is selected or deselected. The
 * unread state is a flag on the TabView, which draws a fixed-colour dot over its children once
 * they are drawn. setUnread flips that flag and asks for a redraw.
 */
package com.teldenex.framework.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldenex.framework.core.component.NavigationBar;

/**
 * Tab kinds for NavigationBar.
 */
public class NavigationBarImpl {

    /**
     * A tab with an icon over a title. Selected, it shows the selected icon and title colour; it
     * can show an unread dot at the icon's corner.
     */
    public static class IconNavigationImpl implements NavigationBar.Navigation {

        private final TabView view;
        private final ImageView iconView;
        private final TextView titleView;
        private final int iconResId;
        private final int selectedIconResId;
        private final int textColor;
        private final int selectedTextColor;

        public IconNavigationImpl(Context context, int iconResId, int selectedIconResId, int textColor,
                                  int selectedTextColor, CharSequence title) {
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
            this.textColor = textColor;
            this.selectedTextColor = selectedTextColor;

            view = new TabView(context);
            // 24dp converted to pixels: at density 2 this gives a 48px square. The float result is
            // truncated by the cast.
            int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            iconView = new ImageView(context);
            view.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            titleView.setText(title);
            view.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Starts unselected, so the icon and text colour are set before any outside call to
            // setSelected.
            setSelected(false);
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setSelected(boolean selected) {
            iconView.setImageResource(selected ? selectedIconResId : iconResId);
            titleView.setTextColor(selected ? selectedTextColor : textColor);
        }

        public void setUnread(boolean unread) {
            view.unread = unread;
            // Without invalidate, the dot would only appear or vanish at the next redraw for some
            // other reason.
            view.invalidate();
        }
    }

    /**
     * The tab's layout; draws the unread dot over its children.
     */
    static class TabView extends LinearLayout {
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean unread;

        TabView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            dotPaint.setColor(Color.rgb(255, 62, 62));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first, so the dot lands on top of the icon.
            super.dispatchDraw(canvas);
            if (unread) {
                // Example at density 2: the radius is 8px, and the dot's centre is 32px right of
                // the tab's middle and 16px below its top. That puts it at the right edge of the
                // centred 24dp icon.
                float radius = getResources().getDisplayMetrics().density * 4;
                canvas.drawCircle(getWidth() / 2f + radius * 4, radius * 2, radius, dotPaint);
            }
        }
    }
}
