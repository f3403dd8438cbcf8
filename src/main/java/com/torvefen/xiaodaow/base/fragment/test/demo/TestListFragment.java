/*
 * Demo paged list of activity items whose rows can be dragged to reorder. onCreate creates the
 * response, gives it a fresh list and hands that list to the adapter. onPrepare and setListener
 * both use that adapter, so they rely on onCreate having run first. setListener wires up
 * load-more, row clicks and an item touch helper for dragging, and onLoadData fetches each page
 * through the base fragment's callback.
 */
package com.torvefen.xiaodaow.base.fragment.test.demo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.base.fragment.test.BaseListFragment2;
import com.torvefen.xiaodaow.base.fragment.test.ItemDraggableCallback;
import com.torvefen.xiaodaow.base.fragment.test.listener.AbsRecyViewHandler;
import com.torvefen.xiaodaow.base.fragment.test.listener.OnItemDragListener;
import com.torvefen.xiaodaow.ui.view.AbsRecyclerView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

public class TestListFragment extends BaseListFragment2<NewResponse> {

    private static final String TAG = "TestListFragment";
    private TestListAdapter mListAdapter;

    @InjectView(R.id.xi_comm_page_list)
    AbsRecyclerView mRecyclerView;

    /**
     * Returns null until onCreate has created the adapter.
     */
    @Override
    protected AbsRecyViewHandler getListView() {
        return mListAdapter;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_list_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is assigned here because NewResponse only appends to mList when it is non-null.
        mListResponse = new NewResponse();
        mListResponse.mList = new ArrayList<>();
        mListAdapter = new TestListAdapter(R.layout.listview_club_status_top, mListResponse.mList);
    }

    @Override
    protected void onPrepare() {
        // 1 = vertical orientation
        mRecyclerView.setLinearOrientation(1);
        mRecyclerView.setAdapter(mListAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListAdapter.setOnLoadMoreListener(this);
        mListAdapter.setOnRecyclerViewItemClickListener(this);

        // The touch helper is handed to the adapter and then attached to the wrapped RecyclerView,
        // because attachToRecyclerView needs a RecyclerView rather than the AbsRecyclerView
        // wrapper.
        ItemDraggableCallback mItemDraggableCallback = new ItemDraggableCallback(mListAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDraggableCallback);
        mListAdapter.enableDragItem(mItemTouchHelper);
        mListAdapter.setOnItemDragListener(listener);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView.getRecyclerView());
    }

    /**
     * Drag events are only logged: the start goes to the app logger at error level, and moves and
     * the end go to the platform debug log.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
            XLog.e(TAG, "drag start");
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            Log.d(TAG, "move from: " + source.getAdapterPosition() + " to: " + target.getAdapterPosition());
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
            Log.d(TAG, "drag end");
        }
    };

    @Override
    protected void onLoadData(long currentPage, long mOffest) {
        // The id is fixed, and currentPage and mOffest are passed to the request unchanged.
        HomeApiV1.getHomeCampusActivityListTest(1067L, currentPage, mOffest, getCallback());
    }

    @Override
    public void onItemClick(View v, int position) {
        // Shows a toast with the tapped position; position 3 shows 点击3.
        MaterialToast.makeText(getContext(), "点击"+ position).show();
    }
}
