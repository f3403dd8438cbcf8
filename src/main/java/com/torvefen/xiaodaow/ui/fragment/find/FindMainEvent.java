package com.torvefen.xiaodaow.ui.fragment.find;

import com.torvefen.xiaodaow.events.BaseEvent;

/**
 * Asks the find pages to reload; type 1 reloads the newest-status page.
 */
public class FindMainEvent extends BaseEvent {

    public FindMainEvent(int type) {
        super(type);
    }
}
