/*
 * Wraps one RecyclerView, created in code and filling this frame, with a LinearLayoutManager kept
 * in a field. setLinearOrientation and setAdapter pass straight through to them, and
 * getRecyclerView hands out the inner list for anything else.
 */
package com.torvefen.xiaodaow.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A RecyclerView laid out as a list; setLinearOrientation takes LinearLayoutManager's
 * HORIZONTAL (0) or VERTICAL (1).
 */
public class AbsRecyclerView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;

    public AbsRecyclerView(Context context) {
        this(context, null);
    }

    public AbsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Kept in a field so its orientation can change after creation; until setLinearOrientation
        // is called the list is vertical, the LinearLayoutManager default.
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLinearOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
