/*
 * Shows pinned club statuses as a module that hides itself whenever it has no rows. onCreate
 * builds ClubStatusTopAdapter, and onViewCreated attaches it to the LinearView with this class as
 * item and menu listener, so the adapter must exist before the view step and before any data call.
 * Row taps go to the OnClickListener, while menu taps open the status menu through
 * OnStatusItemImpl with the row's index, and its results reach mOnMenuListener. The owner edits
 * the rows through setAllData, addTop, remove, setTop and onStatusRemove, and most of these
 * recheck visibility afterwards.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;
import android.view.View;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.fragment.campus.CampusMainFragment;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubStatusTopAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;
import com.torvefen.xiaodaow.ui.fragment.status.impl.OnStatusItemImpl;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusTopMenuClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubStatusTopModule extends ModuleContext<ClubStatus> implements LinearView.OnItemClickListener,OnStatusTopMenuClickListener{


    private LinearView mLinearView;
    private ClubStatusTopAdapter mClubStatusTopAdapter;
    private List<ClubStatus> mStatusTopData;

    private OnClickListener mOnClickListener;
    private AbsFragment mAbsFragment;

    private ClubStatusMenu.StatusMenuListener mOnMenuListener;
    /**
     * Passed to every OnStatusItemImpl so the menu applies campus or club rules.
     */
    private boolean isSchool;

    @Override
    public void OnClickMenuListener(ClubStatus clubStatus, int index) {
        // A new OnStatusItemImpl is made for each tap and carries the row index that move up
        // needs. Actions report back to mOnMenuListener, which is still null if setOnMenuListener
        // was never called.
        OnStatusItemImpl statusItem = new OnStatusItemImpl(mAbsFragment,index,isSchool,mOnMenuListener);
        statusItem.OnClickMenuListener(clubStatus);
    }

    public ClubStatusTopModule(AbsFragment absFragment,boolean isSchool) {
        super(absFragment.getContext());
        mAbsFragment = absFragment;
        mStatusTopData = new ArrayList<>();
        this.isSchool = isSchool;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.tatter_status_top);
        //实例化Adapter
        mClubStatusTopAdapter = new ClubStatusTopAdapter(getContext(), mStatusTopData,R.layout.listview_topic_top_region);
    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        //实例化LinearView
        mLinearView =mViewHolder.getView(R.id.xi_club_status_top_layout);
        //设置适配器、以及条状布局的Item的监听器
        mLinearView.setAdapter(mClubStatusTopAdapter);
        mLinearView.setOnItemClickListener(this);
        // Sets visibility once here for whatever rows already exist.
        setLineState();
        mClubStatusTopAdapter.setOnMenuClickListener(this);
    }

    @Override
    public void onItemClick(LinearView parent, View view, int position, long id) {
        //回调点击的Item
        if (mOnClickListener != null) {
            mOnClickListener.OnClicListener(mClubStatusTopAdapter.getItem(position),position);
        }
    }

    /**
     * 设置数据
     */
    public void setAllData(List<ClubStatus> mList){
        // Replaces all rows. Requires onCreate to have run, because the adapter is used here
        // without a null check.
        mClubStatusTopAdapter.clear();
        mClubStatusTopAdapter.addAll(mList);
        setLineState();
    }
    /**
     * 删除数据
     */
    public void remove(ClubStatus status){
        if (mClubStatusTopAdapter != null){
            mClubStatusTopAdapter.remove(status);
        }
        setLineState();
    }
    public void remove(int index){
        if (mClubStatusTopAdapter != null){
            mClubStatusTopAdapter.remove(index);
        }
        setLineState();
    }

    /**
     * 置顶
     */
    public void addTop(ClubStatus status) {
        if (mClubStatusTopAdapter != null) {
            if (mAbsFragment instanceof CampusMainFragment) {
                // Marks the status as pinned in the field the menu checks for the current mode, so
                // a later menu for it offers unpin. It is then inserted at position 0, at the top.
                status.campus_top_sort = 1;
            } else {
                status.top_sort = 1;
            }
            mClubStatusTopAdapter.add(0, status);
        }
        setLineState();
    }

    public int getCount(){
        // Returns 0 when the adapter is missing or its data is empty.
        return mClubStatusTopAdapter != null && !ArrayUtils.isEmpty(mClubStatusTopAdapter.getData()) ? mClubStatusTopAdapter.size() :0;
    }

    public void setTop(int index , ClubStatus status){
        if (mClubStatusTopAdapter != null && !ArrayUtils.isEmpty(mClubStatusTopAdapter.getData())) {
            // Swaps the row with the one above it: index 2 swaps rows 2 and 1, and index 0 leaves
            // the list unchanged. An index at or past the size makes Collections.swap throw
            // IndexOutOfBoundsException.
            if (index - 1 >= 0){
                Collections.swap(mClubStatusTopAdapter.getData(), index, index - 1);
                notifyDataSetChanged();
                setLineState();
            }
        }
    }
    /**
     * 根据是否有数据设置显示状态
     */
    private void setLineState(){
        // Hides both the whole module and the LinearView when there are no rows, so no empty block
        // is shown.
        if (mClubStatusTopAdapter != null && !ArrayUtils.isEmpty(mClubStatusTopAdapter.getData())){
            getContentView().setVisibility(View.VISIBLE);
            mViewHolder.setVisibility(R.id.xi_club_status_top_layout ,View.VISIBLE);
        }else {
            mViewHolder.setVisibility(R.id.xi_club_status_top_layout ,View.GONE);
            getContentView().setVisibility(View.GONE);
        }
    }

    public void notifyDataSetChanged(){
        mClubStatusTopAdapter.notifyDataSetChanged();
    }

    @Override
    public ClubStatus getItem(int index){
        return mClubStatusTopAdapter.getItem(index);
    }
    /**
     * 加载监听器
     */
    public void setOnItemClickListener(OnClickListener mOnITemClickListener){
        mOnClickListener = mOnITemClickListener;
    }

    public void setOnMenuListener(ClubStatusMenu.StatusMenuListener mOnMenuListener) {
        this.mOnMenuListener = mOnMenuListener;
    }

    public interface OnClickListener {
        //返回当前选择Item的数据
        void OnClicListener(ClubStatus data , int index);
    }

    /**
     * 根据被删除的动态找到置顶空间里的动态，然后对其进行删除操作
     */
    public void onStatusRemove(ClubStatus status){
        // Removes by id rather than by reference, since the caller's status may be a different
        // object from the adapter's row.
        ClubStatus update = getUpdataStatus(status);
        if ( update != null && mClubStatusTopAdapter != null){
            mClubStatusTopAdapter.remove(update);
            setLineState();
        }
    }

    /**
     * 根据ID从置顶空间查询是否存在被删除的动态
     */
    private ClubStatus getUpdataStatus(ClubStatus updataStatus)
    {
        if (!ArrayUtils.isEmpty(mClubStatusTopAdapter.getData())) {
            for (int i = 0; i < mClubStatusTopAdapter.size(); i++) {
                ClubStatus temp = getItem(i);
                // Linear search in which the first row with the same id wins; null means no pinned
                // row has that id.
                if (updataStatus.id == temp.id) {
                    return temp;
                }
            }
        }
        return null;
    }



}
