package com.teldenex.framework.core.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar of tabs side by side, one selected at a time. Touching a tab, or setCurrentItem,
 * selects it and tells the listener.
 */
public class NavigationBar extends LinearLayout {

    /**
     * One tab: its view, drawn selected or not.
     */
    public interface Navigation {
        View getView();

        void setSelected(boolean selected);
    }

    public interface NavigationChangeListener {
        /**
         * old is the view of the tab selected before (null for the first selection).
         */
        void onNavigationChanged(View old, Navigation current, int currentSelect);
    }

    private final List<Navigation> navigations = new ArrayList<>();
    private NavigationChangeListener listener;
    private int currentItem = -1;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNavigationChangeListener(NavigationChangeListener listener) {
        this.listener = listener;
    }

    public void addNavigation(Navigation navigation) {
        final int index = navigations.size();
        navigations.add(navigation);
        navigation.setSelected(false);
        navigation.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(index);
            }
        });
        addView(navigation.getView(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * Selects the tab at index; an index outside the tabs is ignored.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= navigations.size()) {
            return;
        }
        View old = null;
        if (currentItem >= 0) {
            Navigation previous = navigations.get(currentItem);
            previous.setSelected(false);
            old = previous.getView();
        }
        currentItem = index;
        Navigation current = navigations.get(index);
        current.setSelected(true);
        if (listener != null) {
            listener.onNavigationChanged(old, current, index);
        }
    }
}
