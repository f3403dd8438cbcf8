/*
 * Search result panel that shows one of two message strings under an icon and toggles its
 * visibility with show and hide.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;

public class SearchEmptyView extends LinearLayout {
    private ImageView mimgHite;
    private TextView mtextHite;

    private View.OnClickListener mClickListener;
    private int normalRid;
    private  int emptyRid;

    /**
     * Call this before showSearchStatus or showEmptyStatus, which pass these ids to setText.
     */
    public void setStatusStringId(@StringRes int nRid, @StringRes int eRid){
        normalRid = nRid;
        emptyRid = eRid;
    }

    public SearchEmptyView(Context context) {
        super(context);
    }

    public SearchEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mClickListener = onClickListener;
        super.setOnClickListener(onClickListener);
    }

    /**
     * The child views are looked up here, so the view must be inflated from a layout that contains
     * both ids before any status method is used.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mimgHite = (ImageView) findViewById(R.id.xi_search_empty_icon);
        mtextHite = (TextView) findViewById(R.id.xi_search_empty_text);
    }

    /**
     * Makes the panel visible before swapping its text; hide collapses it with GONE.
     */
    public void showSearchStatus() {
        show();
        mtextHite.setText(normalRid);
    }

    public void showEmptyStatus() {
        show();
        mtextHite.setText(emptyRid);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
