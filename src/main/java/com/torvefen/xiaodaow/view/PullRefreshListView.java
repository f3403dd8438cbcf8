/*
 * Extends ListView with a pull-down header that grows as the user drags at the top of the list,
 * and with a hidden footer for loading more. Touch events pass through three stages.
 * dispatchTouchEvent resizes the header during moves. onInterceptTouchEvent records where a
 * gesture started. onTouchEvent decides on release whether to start a refresh or let the header
 * spring back. Every height change goes through setHeaderHeight, which also flips the prompt text
 * at the threshold, and HeadChangeHandler animates the height on the main looper.
 */
package com.torvefen.xiaodaow.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

import java.util.ArrayList;

public class PullRefreshListView extends ListView {
    /**
     * Header height in dp at which a release starts a refresh; initHeader converts it to pixels
     * once.
     */
    private static final int PULL_HEIGHT_DP = 62;

    private static final int MSG_REFRESH = 0;
    private static final int MSG_RESET = 1;

    /**
     * Animates the header height. Each message carries the current height in arg1, and the handler
     * keeps reposting with a smaller height until it falls below the target for that message type,
     * then snaps to the target. The target is refreshThreshold for MSG_REFRESH and 0 for
     * MSG_RESET.
     */
    private static class HeadChangeHandler extends Handler {
        private PullRefreshListView view;

        public HeadChangeHandler(PullRefreshListView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int target = 0;
            switch (msg.what) {
                case MSG_REFRESH:
                    target = view.refreshThreshold;
                    break;

                case MSG_RESET:
                    target = 0;
                    break;

            }
            // Only one animation chain may run, so any pending step of either type is dropped
            // before the next one is queued.
            removeMessages(MSG_REFRESH);
            removeMessages(MSG_RESET);
            if (msg.arg1 >= target) {
                view.setHeaderHeight(msg.arg1);
                // Each step is a fifth of the remaining distance but at least 10 px; from 100
                // toward 0 the heights go 100, 80, 64, 52, 42, 32, 22, 12, 2, then -8 falls below
                // 0 and the height snaps to 0.
                int delta = Math.max(10, (msg.arg1 - target) / 5);
                delta = delta == 0 ? 1 : delta;
                sendMessage(obtainMessage(msg.what, msg.arg1 - delta, 0));
            } else {
                // Also reached at once when the first height is already below the target, so a
                // MSG_REFRESH starting under refreshThreshold jumps straight to it.
                view.setHeaderHeight(target);
            }
        }

    }

    /**
     * Callbacks for the host; notifyRefresh invokes onLoadMore when a pull is released past the
     * threshold.
     */
    public interface OnRefreshListener {
        public void onRefresh(PullRefreshListView refreshView);
        public void onLoadMore(PullRefreshListView refreshView);
    }

    /**
     * A touch that falls inside an ignored view's bounds is exempt from pull handling; the same
     * view is not added twice.
     */
    public void addIgnoredView(View view) {
        if (!ignoredViews.contains(view))
            ignoredViews.add(view);
    }

    public void removeIgnoredView(View view) {
        if (ignoredViews.contains(view))
            ignoredViews.remove(view);
    }

    /**
     * 设置刷新的监听
     *
     * @param refreshListener
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * Shows the refreshing state without a gesture and moves the header to refreshThreshold; it
     * does not call the listener.
     */
    public void startRefresh() {
        arrowProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.refreshing);
        refreshing = true;
        // 取消未完成的header高度动画
        handler.removeMessages(MSG_RESET);
        handler.removeMessages(MSG_REFRESH);
        // Starting at the threshold, the handler sets that height and its next step falls below
        // it, so the header settles at refreshThreshold.
        handler.sendMessage(handler.obtainMessage(MSG_REFRESH, refreshThreshold, 0));
    }

    private void initFooterView() {
        /** 增加底部加载更多提示View **/
        footerView = View.inflate(getContext(), R.layout.listview_refreshable_food, null);
        // Measured unconstrained so that footerHeight is known before layout; stopLoadMore uses it
        // as a negative top padding.
        footerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        footerHeight = footerView.getMeasuredHeight();
        footerView.setVisibility(View.GONE);
        addFooterView(footerView);
    }

    /**
     * Animates the header from its current height down to 0. The steps run after refreshing is
     * cleared, so setHeaderHeight switches the prompt back to pull-to-refresh once the height
     * drops below the threshold.
     */
    public void stopRefresh() {
        arrowProgress.setVisibility(View.VISIBLE);
        int target = 0;
        if (headerView != null && headerView.getLayoutParams() != null) {
            target = headerView.getLayoutParams().height;
        } else
            target = refreshThreshold;
        handler.removeMessages(MSG_RESET);
        handler.removeMessages(MSG_REFRESH);
        handler.sendMessage(handler.obtainMessage(MSG_RESET, target, 0));
        refreshing = false;
        invalidateViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pull handling only observes the down event here and never takes the gesture from child
        // views.
        if (refreshable)
            return handleInterceptTouch(ev);

        return super.onInterceptTouchEvent(ev);
    }

    private boolean handleInterceptTouch(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isInIgnoredView(ev)) {
                    // Stops any running header animation so the finger takes over from the current
                    // height.
                    handler.removeMessages(MSG_REFRESH);
                    handler.removeMessages(MSG_RESET);
                    touchStartY = ev.getY();
                    lastY = ev.getY();
                    if (headerView.getLayoutParams() != null)
                        startHeaderHeight = headerView.getLayoutParams().height;
                }
                break;

            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        for (View view : ignoredViews) {
            // x and y are relative to this list, while left, top, right and bottom are relative to
            // the view's parent; points exactly on an edge do not count.
            if (x > view.getLeft() && x < view.getRight() && y > view.getTop() && y < view.getBottom())
                return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshable && !isInIgnoredView(ev)) {
            return handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    OnTouchListener touchListener;

    private boolean handleTouch(MotionEvent ev) {

        switch (ev.getAction()) {
            // On release the outcome depends on the header height the drag reached, computed as in
            // handleMove.
            case MotionEvent.ACTION_UP:

                if (!refreshing) {
                    // 释放手指。执行刷新动作
                    if (releaseReady) {
                        // releaseReady means the header went past refreshThreshold, so the header
                        // animates from the released height down to the threshold while the
                        // refresh runs.
                        notifyRefresh();
                        handler.sendMessage(handler.obtainMessage(MSG_REFRESH,
                                (int) (ev.getY() - touchStartY) / 4 + startHeaderHeight, 0));
                    }
                    /** 未达到刷新高度时,header回弹 **/
                    else if (isAtTop()) {
                        // Below the threshold and with the list at its top, the header animates
                        // back to 0.
                        handler.sendMessage(handler.obtainMessage(MSG_RESET,
                                (int) (ev.getY() - touchStartY) / 4 + startHeaderHeight, 0));
                    }
                } else {
                    // 如果正在刷新则直接触发回弹
                    int delta = (int) (ev.getY() - touchStartY) / 4 + startHeaderHeight;
                    // While refreshing, a release whose computed height is under 100 px leaves the
                    // header as it is; otherwise the header settles at refreshThreshold.
                    if (Math.abs(delta) < 100) {
                        // 位移过小时不回弹
                        return super.onTouchEvent(ev);
                    }
                    handler.sendMessage(handler.obtainMessage(MSG_REFRESH, delta, 0));
                }
                touchSimulated = false;
                break;

            case MotionEvent.ACTION_MOVE:
                childTop = getChildAt(0).getTop();
                break;
        }

        return super.onTouchEvent(ev);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Moves are handled before normal dispatch because handleMove may rewrite the event's
        // action, and the list then receives the rewritten event.
        if (refreshable && !isInIgnoredView(ev)) {
            handleMove(ev);
        }
        boolean flag = false;
        try {
            // Any exception from normal dispatch is discarded and the event is reported as not
            // handled.
            flag = super.dispatchTouchEvent(ev);
        } catch (Exception e) {

        }
        return flag;
    }

    private void handleMove(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (getFirstVisiblePosition() == 0) {
                float deltaY = ev.getY() - lastY;
                // The header follows a quarter of the finger travel since touch-down, added to the
                // height at touch-down; 400 px down from a closed header gives 100 px. Negative
                // results clamp to 0.
                int delta = (int) (ev.getY() - touchStartY) / 4 + startHeaderHeight;
                if (delta < 0)
                    delta = 0;
                float currentY = Math.abs(touchStartY - ev.getY());
                ViewConfiguration vc = ViewConfiguration.get(getContext());
                // Travel under 25 px returns without updating lastY; travel within the system
                // touch slop only updates lastY.
                if (currentY < 25) {
                    return;
                }
                if (currentY > vc.getScaledTouchSlop()) {
                    if (deltaY > 0) {
                        if (isAtTop()) {
                            if (childTop < 0) {
                            }
                            setHeaderHeight(delta);
                            // Turning the move into a cancel stops the list from scrolling while
                            // the header takes up the drag.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            touchSimulated = false;
                        }
                    } else if (deltaY < 0) {
                        if (isAtTop()) {
                            setHeaderHeight(delta);
                            // Once the header has shrunk enough that the first row reaches the
                            // top, the move is rewritten into a down event, at most once per
                            // gesture, so the list starts a fresh scroll from here.
                            if (getChildAt(1) != null && getChildAt(1).getTop() <= 1) {
                                // 滚动到顶部时把事件改为 ACTION_DOWN，只改一次
                                if (!touchSimulated) {
                                    ev.setAction(MotionEvent.ACTION_DOWN);
                                    touchSimulated = true;
                                }
                            }
                        }
                    }
                }
                lastY = ev.getY();
            }
        }
    }

    /**
     * True when the list has no children or its first child sits exactly at the top edge.
     */
    private boolean isAtTop() {
        return getChildAt(0) == null || (getChildAt(0) != null && getChildAt(0).getTop() == 0);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Position 0 is the pull header; other positions are passed on one lower.
        if (position == 0) {
            // 忽略第一个header的点击
            return true;
        }
        return super.performItemClick(view, position - 1, id);
    }

    private void initHeader() {
        // Must run before any touch, since every gesture path uses handler, headerView and
        // refreshThreshold.
        handler = new HeadChangeHandler(this);
        // 增加headerView
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.listview_refreshable_list_header, null);
        headerContent = headerView.findViewById(R.id.refreshable_list_header);
        arrowProgress = (ProgressBar) headerView.findViewById(R.id.refreshable_list_arrow);
        headerText = (TextView) headerView.findViewById(R.id.refreshable_list_text);
        addHeaderView(headerView);

        // 默认刷新高度为62dp
        float density = getContext().getResources().getDisplayMetrics().density;
        // At density 2.0 this gives a threshold of 124 px.
        refreshThreshold = (int) (PULL_HEIGHT_DP * density);
        setHeaderHeight(0);

        initFooterView();
    }

    /**
     * Hides the footer and shifts it up by its measured height; footerLoading is reset, but
     * loadMore keeps its value.
     */
    public void stopLoadMore() {
        footerLoading = false;
        footerView.setVisibility(View.GONE);
        footerView.setPadding(0, -footerHeight, 0, 0);
    }

    /**
     * 设置header高度
     *
     * @param height
     */

    private void setHeaderHeight(int height) {
        if (height <= 1) {
            headerContent.setVisibility(View.GONE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
        LayoutParams lvLp = (LayoutParams) headerView.getLayoutParams();
        if (lvLp == null) {
            lvLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        lvLp.height = height;
        headerView.setLayoutParams(lvLp);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // The header view is height px tall, and its content slides in from above with margin =
        // height - refreshThreshold; with a threshold of 124, a height of 62 gives -62 and a
        // height of 124 gives 0.
        lp.topMargin = -refreshThreshold + height;
        headerContent.setLayoutParams(lp);
        // The prompt stays fixed while a refresh runs.
        if (refreshing)
            return;
        // releaseReady flips only when the height crosses the threshold; a height exactly equal to
        // the threshold keeps the current state.
        if (height > refreshThreshold && !releaseReady) {
            headerText.setText(R.string.release_to_refresh);
            releaseReady = true;
        } else if (height < refreshThreshold && releaseReady) {
            headerText.setText(R.string.pull_to_refresh);
            releaseReady = false;
        }
    }

    /**
     * 触发刷新动作
     */
    private void notifyRefresh() {
        arrowProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.refreshing);
        // From now on setHeaderHeight leaves the prompt alone, and the next release only settles
        // the header.
        refreshing = true;
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    public PullRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PullRefreshListView(Context context) {
        super(context);
        initHeader();
    }

    public void setLoadMore(boolean loadMore){
        this.loadMore = loadMore;
    }

    protected boolean loadMore = false;
    protected boolean footerLoading = false;
    protected View footerView;
    protected int footerHeight;

    private View headerView;
    private View headerContent;
    private ProgressBar arrowProgress;
    private TextView headerText;

    private float touchStartY = 0;
    private float lastY = 0;
    private int childTop = 0;
    private int startHeaderHeight = 0;

    /**
     * Guards the once-per-gesture rewrite of a move into a down event.
     */
    private boolean touchSimulated = false;
    private boolean releaseReady = false;
    private boolean refreshing = false;
    private int refreshThreshold = 0;
    private Handler handler;

    protected OnRefreshListener refreshListener = null;
    private boolean refreshable = true;

    private ArrayList<View> ignoredViews = new ArrayList<View>();

}
