/*
 * Keeps its own list of the text watchers added through addTextChangedListener, kept in step by
 * removeTextChangedListener(watcher), so that the no-argument form can take them all off the view
 * in one call.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An EditText for list rows: a reused row drops the text watchers of its former item at once
 * with removeTextChangedListener().
 */
public class EditTextListview extends EditText {

    /**
     * Created on the first add. A watcher added twice is listed twice, and removing it once drops
     * only one entry.
     */
    private List<TextWatcher> mWatchers;

    public EditTextListview(Context context) {
        super(context);
    }

    public EditTextListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (mWatchers == null) {
            mWatchers = new ArrayList<>();
        }
        mWatchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mWatchers != null) {
            mWatchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /**
     * Removes every watcher added so far.
     */
    public void removeTextChangedListener() {
        if (mWatchers != null) {
            for (TextWatcher watcher : new ArrayList<>(mWatchers)) {
                // Calls the platform removal directly, past this class's override, and walks a
                // copy of the list; the list is cleared once afterwards.
                super.removeTextChangedListener(watcher);
            }
            mWatchers.clear();
        }
    }
}
