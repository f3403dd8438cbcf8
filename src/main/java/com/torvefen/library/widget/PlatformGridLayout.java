/*
 * Lays out adapter-supplied views in a fixed, non-scrolling grid of mNumColumns equal-width cells.
 * setAdapter registers an observer, and each change notification runs dataSetChanged.
 * dataSetChanged discards all children, creates one view per adapter item with this layout as its
 * click listener, and requests a layout. onMeasure gives every child the column width and sizes
 * the layout as rows of the tallest child plus spacing. onLayout then places children row by row:
 * getColumnCount decides which row holds the leftover items, and that row is centred.
 */
package com.torvefen.library.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.BaseAdapter;

/**
 * Description : 宫格布局 ; 若要固定布局格式且不需要滚动的, 使用该控件.
 */
public class PlatformGridLayout extends ViewGroup implements View.OnClickListener {

    private static final String TAG = PlatformGridLayout.class.getSimpleName();

    private int mNumColumns = 3;            // 列数
    /**
     * Only 0 and 1 are compared in getColumnCount: 0 puts the short row first and 1 puts it last.
     * Any other value gives every row the full column count.
     */
    private int mOrientation = 0;           // 方向             0: 正向排列，即奇数行多的时候头一行的多     1：反向排列，即奇数行多的时候尾一行的多
    /**
     * Pixels added between consecutive rows, used by both onMeasure and onLayout; nothing in this
     * class changes it from 5.
     */
    private int mVerticalSpacing = 5;

    private BaseAdapter mAdapter;           // 数据
    /**
     * Set while dataSetChanged rebuilds the children. A call that arrives during a rebuild, such
     * as a change notification fired from inside getView, is dropped.
     */
    private boolean mDataChangeing;
    private DataSetObserver mDataSetObserver;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this layout has
         * been clicked.
         *
         * @param parent   The layout where the click happened.
         * @param view     The view within the layout that was clicked (this
         *                 will be a view provided by the adapter)
         * @param position The position of the view in the layout.
         */
        public void onItemClick(ViewGroup parent, View view, int position);
    }

    /**
     * Named values for the two mOrientation cases that getColumnCount checks.
     */
    public static final int TRAPEZOID_TOP = 0;          // 梯形—头
    public static final int TRAPEZOID_BOTTOM = 1;       // 梯形—尾

    public PlatformGridLayout(Context context) {
        this(context, null);
    }

    public PlatformGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeAttributeSet(context, attrs);
    }

    /**
     * Hook run from the three-argument constructor, which the other two constructors also reach;
     * it is empty here.
     */
    protected void initializeAttributeSet(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        if (count == 0) {
            // With no children, the width comes from the spec and the height is only the vertical
            // padding.
            this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getPaddingTop() + getPaddingBottom());
            return;
        }

        int width;
        int height = 0;

        width = getDefaultSize(0, widthMeasureSpec);

        // 行数
        final int rowCount = getRowCount(count);

        // 子项的最大高
        int tempChildMaxHeight = 0;
        // 子项的宽
        int tempChildWidth = (width - getPaddingLeft() - getPaddingRight()) / mNumColumns;

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child != null) {
                // The cast holds because checkLayoutParams accepts only this class's LayoutParams,
                // which extend MarginLayoutParams.
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Every child is measured at exactly one column width, and integer division drops
                // the remainder: 301 px over 3 columns gives 100 px cells.
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(tempChildWidth, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                tempChildMaxHeight = Math.max(tempChildMaxHeight, child.getMeasuredHeight());
            }
        }
        // Every row is counted at the tallest child's height. For example, 7 children in 3 columns
        // make 3 rows, so a tallest child of 50 px gives 150, plus 2 gaps of 5 gives 160 before
        // padding.
        height = Math.max(height, tempChildMaxHeight * rowCount);

        int verticalSpaceCount = rowCount - 1;
        if (mVerticalSpacing > 0) {
            // 行间距
            if (verticalSpaceCount > 0)
                height += mVerticalSpacing * (verticalSpaceCount);
        }

        height += getPaddingTop() + getPaddingBottom();

        this.setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        final int rowCount = getRowCount(count);
        int tempLeft = getPaddingLeft(), tempTop = getPaddingTop(), tempRight, tempBottom;
        int childIndex = 0;
        // 子项的最大高
        int tempChildMaxHeight = 0;

        // 余列
        final int lastLineColumnCount = (count % mNumColumns);

        // 左右边间距
        int leftAndRightPadding;
        // 父容器宽
        int parentWidth = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // 子项的宽
        int tempChildWidth = parentWidth / mNumColumns;
        // 实际列数
        int realColumnNum = 0;

        for (int rc = 0; rc < rowCount; rc++) {

            // With 7 children and 3 columns, lastLineColumnCount is 1. With mOrientation 0, row 0
            // holds 1 child and rows 1 and 2 hold 3; with 1, the single child sits in row 2. With
            // 6 children the remainder is 0 and every row is full.
            realColumnNum = getColumnCount(rowCount, rc, lastLineColumnCount);

            // 左右多余的空间 - 只有不是满排的行才会需要
            leftAndRightPadding = (parentWidth - (tempChildWidth * realColumnNum)) / 2;

            tempChildMaxHeight = 0;

            for (int i = 0; i < realColumnNum; i++, childIndex++) {
                final View child = getChildAt(childIndex);
                // Reached when the rows ask for more cells than there are children, which happens
                // only when mOrientation is neither 0 nor 1; layout stops there.
                if (child == null)
                    return;

                // Shifting only the first cell centres the whole row: with a 300 px content width
                // and 100 px cells, a one-item row starts 100 px in from the left padding.
                if (i == 0 && leftAndRightPadding != 0)
                    tempLeft += leftAndRightPadding;

                // margin先不管
                tempBottom = tempTop + child.getMeasuredHeight();
                // This is the measured width, which onMeasure set to exactly one column, so cells
                // in a row sit edge to edge.
                tempRight = tempLeft + child.getMeasuredWidth();

                child.layout(tempLeft, tempTop, tempRight, tempBottom);

                tempLeft += tempChildWidth;

                tempChildMaxHeight = Math.max(tempChildMaxHeight, child.getMeasuredHeight());
            }
            tempLeft = getPaddingLeft();
            // Each row moves down by the tallest child in that row plus the spacing.
            tempTop += mVerticalSpacing + tempChildMaxHeight;
        }

    }

    /**
     * Returns the remainder count for the first row (orientation 0) or the last row (orientation
     * 1) when the items don't fill the grid; otherwise it returns mNumColumns.
     */
    protected int getColumnCount(int rowCount, int rc, int lastLineColumnCount) {
        return (mOrientation == 0 && rc == 0 && lastLineColumnCount > 0)
                || (mOrientation == 1 && rc == rowCount - 1 && lastLineColumnCount > 0)
                ? lastLineColumnCount
                : mNumColumns;
    }

    protected int getRowCount(int count) {
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        return (count + mNumColumns - 1) / mNumColumns;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Detaching here stops the previous adapter's later changes from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            if (mDataSetObserver == null) {
                mDataSetObserver = new DataSetObserver();
            }

            mAdapter.registerDataSetObserver(mDataSetObserver);
            // An empty adapter triggers no rebuild, so children from a previous adapter stay until
            // this adapter reports a change.
            if (!mAdapter.isEmpty()) {
                dataSetChanged();
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    class DataSetObserver extends android.database.DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            // Only redraws; the children are not rebuilt.
            invalidate();
        }

    }

    public void setNumColumns(int numColumns) {
        if (mNumColumns != numColumns) {
            mNumColumns = numColumns;
            requestLayout();
        }
    }

    void dataSetChanged() {
        if (mDataChangeing)
            return;

        // Without an adapter this returns before removeAllViews, so existing children stay in place.
        if (mAdapter == null) {
            return;
        }
        mDataChangeing = true;
        removeAllViews();

        final int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing null as convertView means the adapter creates every view fresh. Null views
            // are skipped, so later child indices shift down.
            final View child = mAdapter.getView(i, null, this);
            if (child != null) {
                child.setOnClickListener(this);

                // WRAP_CONTENT is only a starting point; onMeasure still forces the width to one
                // column.
                LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // addViewInLayout requests no layout for each added view, so the single
                // requestLayout after the loop remeasures once.
                addViewInLayout(child, -1, p, false);
            }
        }

        // 强制刷新布局
        requestLayout();

        mDataChangeing = false;
    }

    @Override
    public void onClick(View v) {
        // The child index equals the adapter position only while getView has returned no null
        // view.
        int index = indexOfChild(v);
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(this, v, index);
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
        requestLayout();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML-declared children this class's LayoutParams, so the MarginLayoutParams cast in
        // onMeasure holds for them too.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // False because this layout does not scroll, so a child's pressed state shows at once.
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converts other params passed to addView into this class's type so they pass
        // checkLayoutParams.
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services are given this class's name instead of the ViewGroup name.
        event.setClassName(PlatformGridLayout.class.getName());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(PlatformGridLayout.class.getName());
    }

}
