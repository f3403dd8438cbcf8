/*
 * Vertical LinearLayout whose children come from a MasterAdapter. On each adapter change, it
 * removes every child and asks the adapter to attach one view per position. The layout never adds
 * children itself: attachView receives this layout as the parent and must add them.
 */
package com.torvefen.xiaodaow.ui.view.scroll;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.ui.view.scroll.inter.MasterAdapter;

/**
 * 由MasterAdapter提供子View的纵向LinearLayout,数据变化时重新填充
 */
public class MasterLinearLayout extends LinearLayout {

	private static final String LOG_TAG = "MasterLinearLayout:";

	private static final boolean DEBUG = true;

	private MasterAdapter mMasterAdapter;
	
	private LayoutInflater mLayoutInflater;

	private AdapterDataSetObserver mDataSetObserver;
	
	public MasterLinearLayout(Context context) {
		this(context, null);
	}

	public MasterLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MasterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		super.setOrientation(VERTICAL);
		mLayoutInflater = LayoutInflater.from(context);
		
	}

	public void setAdapter(MasterAdapter adapter) {
		// The previous adapter's observer is unregistered first, so that adapter can no longer
		// trigger rebuilds of this layout.
		if (mMasterAdapter != null) {
			if (mDataSetObserver != null) mMasterAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mMasterAdapter = adapter;
		mDataSetObserver = new AdapterDataSetObserver();
		// The adapter must be non-null, because it is registered at once and the layout is rebuilt
		// immediately.
		mMasterAdapter.registerDataSetObserver(mDataSetObserver);
		updateLayout();
	}

	protected void updateLayout() {
		if(mMasterAdapter == null) return;
		resetList();
		for(int i=0; i<mMasterAdapter.getCount(); i++){
			mMasterAdapter.attachView(mLayoutInflater,i,this);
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
		return this.mMasterAdapter;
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
			// Invalidation only redraws the current children. Unlike onChanged, it does not
			// rebuild them.
			invalidate();
		}
	}
}
