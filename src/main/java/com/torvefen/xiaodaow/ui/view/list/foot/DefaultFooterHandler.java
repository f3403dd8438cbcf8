/*
 * Drives a "load more" footer for a ListView. attachToList inflates the footer and adds it hidden,
 * and onScroll decides from item counts whether loading is allowed at all. onScrollStateChanged
 * starts a load when the last row is visible: it sets isFootLoading, shows the progress bar and
 * calls the listener. onLoadData then either removes or hides the footer after a short page, or
 * shows it with its text after a full page. isFootLoading is the gate shared by the scroll
 * callback and onLoadData.
 */
package com.torvefen.xiaodaow.ui.view.list.foot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.view.list.listener.OnLoadMoreListener;

public class DefaultFooterHandler implements FooterHandler {

    private Context mContext;
    private boolean mHasLoadMore = true;
    private OnLoadMoreListener mOnLoadMoreListener;

    private TextView mfooterText;
    private ProgressBar mProgressBar;

    /**
     * True from the moment a load is triggered until onLoadData gets a full page, and no new load
     * starts while it is true; after a short page it is left true, so loading stops for good.
     */
    private boolean isFootLoading;
    private LinearLayout mGroupView;

    public DefaultFooterHandler(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle and fling both count, so a fling that ends on the last row still triggers a load.
        // The view must be a LoadMoreListView, or the cast below throws.
        if((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && mHasLoadMore){
            if(view.getLastVisiblePosition() == (view.getCount() -1) && !isFootLoading){
                isFootLoading= true;
                startLoadMore(true);
                if(mOnLoadMoreListener != null){
                    mOnLoadMoreListener.onLoadMore((LoadMoreListView) view);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, 40 items with 10 visible enables loading, while 8 items all on screen, or
        // an empty or missing adapter, disables it.
        if(view.getAdapter() != null && view.getAdapter().getCount() !=0){
            if(totalItemCount > visibleItemCount){
                hasLoadMore(true);
            }else{
                hasLoadMore(false);
            }
        }else{
            hasLoadMore(false);
        }
    }

    @Override
    public void noMoreData(ListView list) {

    }

    @Override
    public void onLoadData(android.widget.ListView listView, long curPage, int itemCount) {
       // fewer items than a full page means there is nothing more to load
       if(itemCount < 30){
            // A short first page takes the footer out of the list; a short later page only hides
            // it.
            if(curPage == 0){
                removeLoadMore(listView);
            }else{
                hideLoadMore();
            }
            isFootLoading = true;
       }else{
            // The footer is made visible first because startLoadMore does nothing while the footer
            // is GONE.
            showLoadMore();
            startLoadMore(false);
            isFootLoading = false;
        }

    }

    public void hasLoadMore(boolean hasLoadMore) {
        mHasLoadMore = hasLoadMore;
    }

    @Override
    public void attachToList(android.widget.ListView list) {
        // Removing an earlier footer means a handler adds only one footer, even when it is
        // attached again.
        if(mGroupView != null){
            list.removeFooterView(mGroupView);
            mGroupView = null;
        }
        mGroupView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_default_listview_foot_my, null);
        mfooterText = (TextView) mGroupView.findViewById(R.id.xi_footer_text);
        mProgressBar = (ProgressBar) mGroupView.findViewById(R.id.xi_footer_bar);
        // The footer is added as non-selectable and stays hidden until a full page arrives.
        list.addFooterView(mGroupView, null, false);
        hideLoadMore();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public void startLoadMore(boolean isLoading){
        if(mGroupView != null && mfooterText != null && mProgressBar != null && mGroupView.getVisibility() != View.GONE){
            mfooterText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    public void showLoadMore(){
        if(mGroupView != null && mGroupView.getVisibility() != View.VISIBLE){
            mGroupView.setPadding(0, 0, 0, 0);
            mGroupView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadMore(){
        if(mGroupView != null && mGroupView.getVisibility() != View.GONE){
            mfooterText.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mGroupView.setVisibility(View.GONE);
            // Negative top padding equal to the footer's height pulls it up; showLoadMore sets the
            // padding back to zero.
            mGroupView.setPadding(0, mGroupView.getHeight() * -1, 0, 0);
        }
    }

    @Override
    public void removeLoadMore(ListView list) {
        if(mGroupView != null){
            list.removeFooterView(mGroupView);
        }
    }

    public void reset() {
    }
}
