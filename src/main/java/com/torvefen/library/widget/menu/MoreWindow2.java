/*
 * Shows a list of menu entries in a popup that drops down below an anchor view. Each showClubMenu
 * call builds a new ListView and adapter over a copy of the given entries and makes it the popup's
 * content, so one window can be reused for different menus.
 */
package com.torvefen.library.widget.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of menu entries (icon and text) that drops down from the view it is shown at; a
 * click on an entry closes the popup and tells the listener its position.
 */
public class MoreWindow2 extends PopupWindow {

    private final Activity mActivity;

    public MoreWindow2(Activity activity) {
        super(activity);
        mActivity = activity;
        // The width set here is replaced by a fixed width in showClubMenu; the height stays wrap
        // content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The transparent window background leaves the list's own rounded white background as the
        // visible shape.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showClubMenu(View anchor, final List<MenuItem> menuItems, final AdapterView.OnItemClickListener listener) {
        final float density = mActivity.getResources().getDisplayMetrics().density;
        // The entries are copied, so later changes to the caller's list do not change the rows of
        // the open menu.
        final List<MenuItem> items = new ArrayList<>(menuItems);

        ListView listView = new ListView(mActivity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(4 * density);
        listView.setBackgroundDrawable(background);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public MenuItem getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is styled again in full, since every setting below is applied on
                // each call.
                TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
                int padding = (int) (12 * density);
                textView.setPadding(padding, padding, padding * 2, padding);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(0xFF333333);
                textView.setCompoundDrawablePadding(padding / 2);
                MenuItem item = getItem(position);
                textView.setText(item.getText());
                // The icon is a drawable resource id placed left of the text; 0 shows no icon.
                textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                return textView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs; the listener gets the list's parent,
                // view, position and id, and the id equals the position.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        // Fixed width of 160 dp, e.g. 320 px at density 2, where rows get 24 px padding on three
        // sides and 48 px on the right.
        setWidth((int) (160 * density));
        setContentView(listView);
        showAsDropDown(anchor);
    }
}
