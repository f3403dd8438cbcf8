/*
 * A vertical LinearLayout that builds its children from a MasterAdapter. setAdapter registers an
 * observer and rebuilds at once, and each change notification rebuilds again by clearing every
 * child and letting the adapter attach views itself through attachView.
 */
package com.torvefen.library.view.scroll;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torvefen.library.view.scroll.inter.MasterAdapter;

public class MasterLinearLayout extends LinearLayout {
	private static final String LOG_TAG = "MasterLinearLayout:";
	private static final boolean DEBUG = true;

	private MasterAdapter mMasterAdapter;
	private AdapterDataSetObserver mDataSetObserver;
	private LayoutInflater mLayoutInflater;

	public MasterLinearLayout(Context context) {
		this(context, null);
	}

	public MasterLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MasterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Orientation is fixed at construction, and one inflater is kept for every rebuild.
		super.setOrientation(LinearLayout.VERTICAL);
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void setAdapter(MasterAdapter adapter) {
		// The old observer is unregistered first so the old adapter no longer triggers rebuilds;
		// the new adapter must be non-null.
		if (mMasterAdapter != null) {
			if (mDataSetObserver != null) {
				mMasterAdapter.unregisterDataSetObserver(mDataSetObserver);
			}
		}
		mMasterAdapter = adapter;
		mDataSetObserver = new AdapterDataSetObserver();
		mMasterAdapter.registerDataSetObserver(mDataSetObserver);
		updateLayout();
	}

	protected void updateLayout() {
		if (mMasterAdapter != null) {
			resetList();
			// getCount is read on every pass; a count of 3 attaches positions 0, 1 and 2.
			for (int i = 0; i < mMasterAdapter.getCount(); i++) {
				mMasterAdapter.attachView(mLayoutInflater, i, this);
			}
		}
	}

	@Override
	public void setDividerDrawable(Drawable divider) {
		super.setDividerDrawable(divider);
	}

	@Override
	public void setDividerPadding(int padding) {
		super.setDividerPadding(padding);
	}

	private void resetList() {
		super.removeAllViews();
	}

	public MasterAdapter getAdapter() {
		return mMasterAdapter;
	}

	class AdapterDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			super.onChanged();
			updateLayout();
		}

		@Override
		public void onInvalidated() {
			super.onInvalidated();
			invalidate();
		}
	}


}
