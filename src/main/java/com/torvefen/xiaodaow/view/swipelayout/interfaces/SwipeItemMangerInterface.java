/*
 * Declares how a list's swipe rows are opened, closed and queried by position, with the
 * SwipeLayout views it knows and whether one or several rows may be open at once.
 */
package com.torvefen.xiaodaow.view.swipelayout.interfaces;

import com.torvefen.xiaodaow.view.swipelayout.SwipeLayout;
import com.torvefen.xiaodaow.view.swipelayout.util.Attributes;

import java.util.List;

/**
 * Keeps which rows of a list are swiped open.
 */
public interface SwipeItemMangerInterface {

    void openItem(int position);

    void closeItem(int position);

    void closeAllItems();

    List<Integer> getSelectedItems();

    List<SwipeLayout> getOpenLayouts();

    void addSwipeLayout(SwipeLayout layout);

    void removeSwipeLayout(SwipeLayout layout);

    boolean isOpen(int position);

    Attributes.Mode getMode();

    void setMode(Attributes.Mode mode);
}
