/*
 * Checks TitleBar's menu items through one click listener: items are found and removed by id, and
 * clicks report the item's id in click order. The home item exists without being added and is
 * hidden when home-as-up is turned off. An item added with an id that is already held replaces the
 * old item at the old item's position.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.app.Activity;
import android.view.View;

import com.torvefen.xiaodaow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The title bar of every screen: its actions are found by id and each click reaches the screen
 * with the clicked action, the back (home) action included.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void clickedActionsReachTheListenerById() {
        // A bare set-up Activity serves as the title bar's context; the bar is never attached to a
        // layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar titleBar = new TitleBar(activity);
        final List<Integer> clicked = new ArrayList<>();
        // The listener records each clicked item's id, so the list's order is the click order.
        titleBar.setOnTitleBarMenuClickListener(new TitleBar.OnTitleBarMenuClickListener() {
            @Override
            public void onMenuClicked(TitleBar bar, MenuItem menuItem) {
                clicked.add(menuItem.getId());
            }
        });

        MenuItem save = titleBar.add("Save", 0xFF31C37C, android.R.id.button1);
        titleBar.addIcon(R.mipmap.back_icon, android.R.id.button2);

        assertSame(save, titleBar.findMenuItem(android.R.id.button1));
        assertEquals("Save", save.mTextView.getText().toString());
        // Clicks run in the order icon, text item, home, which the assertions below expect as
        // button2, button1, xi_title_bar_home; the home item was never added here, yet the bar
        // already holds it.
        titleBar.findMenuItem(android.R.id.button2).performClick();
        save.performClick();
        titleBar.findMenuItem(R.id.xi_title_bar_home).performClick();
        assertEquals(3, clicked.size());
        assertEquals(android.R.id.button2, (int) clicked.get(0));
        assertEquals(android.R.id.button1, (int) clicked.get(1));
        assertEquals(R.id.xi_title_bar_home, (int) clicked.get(2));

        titleBar.remove(android.R.id.button1);
        assertNull(titleBar.findMenuItem(android.R.id.button1));
        // findMenuItem still returns the home item afterwards, so turning home-as-up off hides it
        // with GONE rather than removing it.
        titleBar.setDisplayHomeAsUpEnabled(false);
        assertEquals(View.GONE, titleBar.findMenuItem(R.id.xi_title_bar_home).getVisibility());
    }

    @Test
    public void anItemAddedWithAHeldIdTakesThatItemsPlace() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar titleBar = new TitleBar(activity);
        titleBar.add("编辑", android.R.id.button1);
        titleBar.addIcon(R.mipmap.back_icon, android.R.id.button2);

        MenuItem done = titleBar.add("完成", android.R.id.button1);

        // Three adds leave two children because 完成 took the place of 编辑, and index 0 is where 编辑
        // sat; the home item is not among the container's children.
        assertEquals(2, titleBar.getMenuItemContainer().getChildCount());
        assertSame(done, titleBar.getMenuItemContainer().getChildAt(0));
    }
}
