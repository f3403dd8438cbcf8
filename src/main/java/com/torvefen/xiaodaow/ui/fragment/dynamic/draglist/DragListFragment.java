/*
 * Base list fragment that adds an edit mode to a drag-sortable list. Subclasses supply the
 * adapter, whether editing is allowed, the callbacks for opening and closing edit mode, and a
 * typed item-click handler. A title-bar button with id button1 switches modes: opening puts every
 * item in DRAG and turns dragging on, and closing puts them in UN_DRAG and turns it off. A drop
 * moves one item inside the adapter. After each successful load, mList holds a copy of the adapter
 * data, and isSuccess can compare that copy with another list.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.draglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dragsort.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public abstract class DragListFragment<RESPONSE extends BaseListResponse> extends ABaseListFragment<RESPONSE> implements AdapterView.OnItemClickListener, DragListAdapter.DragListAdapterListener,DragSortListView.DropListener {

    public static final int REQUEST_CODE = 3052;

    @InjectView(R.id.xi_comm_page_list)
    public DragSortListView mListView;
    /** 没数据的时候的空布局 */
    @InjectView(R.id.xi_listview_empty)
    public RelativeLayout mBossEmpty;
    /**
     * Holds a copy of the adapter data from the last successful load.
     */
    public List<XDragItem> mList;

    @Override
    protected int getContentView() {
        return R.layout.fragment_drag_list;
    }

    @Override
    protected void parserParams(Bundle params) {

    }

    @Override
    protected IAbsListView getListView() {
        return null;
    }

    /**
     * Called through the adapter when a row is bound. Rows in DRAG turn dragging on, and other
     * states turn it off, so the row bound last decides.
     */
    @Override
    public void isDragItem(boolean b) {
        mListView.setDragEnabled(b);
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // onSuccess clears and refills this list, so it must exist before the first response
        // arrives.
        mList = new ArrayList<>();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if (getDragListAdapter() != null) {
            mListView.setAdapter(getDragListAdapter());
        }
        // Starts with edit mode closed, and passing true means closeEditableCallback also runs at
        // startup.
        closeEditable(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setDropListener(this);
        if (getDragListAdapter() != null) {
            // Without this, row binds could not switch dragging on or off in the list view.
            getDragListAdapter().setDragListAdapterListener(this);
        }

    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup menus) {
        super.onCreateTitleBarMenu(titleBar, menus);
        // The edit button is set up only when the subclass allows editing. setTitleBar chooses the
        // mode from the current drag state.
        if (isEdit()) {
            setTitleBar();
        }
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        int menuId = menuItem.getId();
        // button1 is the id of the button that openEditable and closeEditable add, so each tap
        // switches the mode.
        if (menuId == android.R.id.button1 && isEdit()) {
            setTitleBar();
        }
    }

    /**
     * With an adapter of 3 items and dragging off, edit mode opens. With 0 items, or with dragging
     * on, it closes. With no adapter and dragging off, it opens.
     */
    public void setTitleBar() {
        //已在拖动状态或列表为空时退出编辑模式，否则进入编辑模式
        if (mListView.isDragEnabled() || (getDragListAdapter() != null && getDragListAdapter().getCount() == 0)) {
            closeEditable(true);
        }
        else {
            openEditable(true);
        }
    }

    public abstract void openEditableCallback();

    public void openEditable(boolean isCallback) {
        if (getTitleBar() != null && isEdit()) {
            getTitleBar().add("完成", getColor(R.color.xc_$FF31C37C), android.R.id.button1);
        }
        if (getDragListAdapter() != null) {
            getDragListAdapter().setItemState(XDragItem.ItemState.DRAG);
        }
        // Items are set to DRAG first. The rebind that follows also calls isDragItem(true), which
        // agrees with this line.
        mListView.setDragEnabled(true);
        if (isCallback) {
            openEditableCallback();
        }
    }

    public abstract void closeEditableCallback();

    public void closeEditable(boolean isCallback) {
        if (getTitleBar() != null && isEdit()) {
            getTitleBar().add("编辑", getColor(R.color.xc_$FF31C37C), android.R.id.button1);
        }
        if (getDragListAdapter() != null) {
            getDragListAdapter().setItemState(XDragItem.ItemState.UN_DRAG);
        }
        mListView.setDragEnabled(false);
        if (isCallback) {
            closeEditableCallback();
        }
    }


    @Override
    public void drop(int from, int to) {
        // A drop at the same position changes nothing.
        if (from != to) {
             //确定要拖动的item
            if (getDragListAdapter() != null) {
                // to is applied to the list after the item is removed. For example, moving from 0
                // to 2 in [A,B,C] removes A to give [B,C], then inserts A at 2 to give [B,C,A].
                XDragItem t = getDragListAdapter().getItem(from);
                getDragListAdapter().removeItem(t);
                //t是被拖动的item，to是要插入的位置
                getDragListAdapter().addData(to, t);
            }
        }
    }

    public abstract boolean isEdit();

    public abstract DragListAdapter<XDragItem, DragViewHolder> getDragListAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isDeleteItemListener has a side effect. If a delete was waiting for confirmation, it is
        // reverted and the click reopens edit mode instead of reaching the subclass.
        if (getDragListAdapter() != null && getDragListAdapter().isDeleteItemListener()) {
            openEditable(true);
        } else {
            // The item is read through the list view's own adapter, and a null item skips the
            // callback.
            XDragItem t = (XDragItem) mListView.getAdapter().getItem(position);
            if (t != null) {
                onItemClick(parent, view, position, id, t);
            }
        }
    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, XDragItem t);

    @Override
    public void onSuccess(RESPONSE response) throws Exception {
        super.onSuccess(response);
        if (getDragListAdapter() != null) {
            mList.clear();
            mList.addAll(getDragListAdapter().getDataSource());
            // This only hides the empty layout when data exists. Showing it for an empty list is
            // left to showEmptyLayout.
            if (getDragListAdapter().getDataSource().size() != 0) {
                mBossEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEmptyLayout() {
        if (getDragListAdapter() != null) {
            getDragListAdapter().clear();
        }
        // Fragments that allow editing show their own empty layout and skip the base one. Other
        // fragments hide it and let the base class handle the empty state.
        if (isEdit()) {
            mBossEmpty.setVisibility(View.VISIBLE);
        } else {
            mBossEmpty.setVisibility(View.GONE);
            super.showEmptyLayout();
        }

    }

    /**
     * Returns true when the lists differ in size or in the toString of any pair at the same index.
     * Returns false when they match or when either list is null. For example, [A,B] against [B,A]
     * returns true at index 0.
     */
    public boolean isSuccess(List<? extends XDragItem> list1 , List<? extends XDragItem> list2) {
        if ((list1 == null) || (list2 == null)) {
            return false;
        }
        if (list1.size() != list2.size()) {
            return true;
        }
        else {
            for (int i = 0 ; i < list1.size() ; i++) {
                if (!list1.get(i).toString().equals(list2.get(i).toString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
