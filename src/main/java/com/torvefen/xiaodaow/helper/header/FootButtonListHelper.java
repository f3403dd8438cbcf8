/*
 * Footer with a single button for a ListView. onCreate inflates the layout, finds the button and
 * registers this helper as its click listener, and onClick forwards each click, with the button,
 * to the optional listener. onCreate must run before setText, getButton or bindHelper use the
 * view, and onDestroy drops the view, the button and the listener.
 */
package com.torvefen.xiaodaow.helper.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.torvefen.library.utils.Preconditions;
import com.torvefen.library.view.selector.SelectorTextView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.internal.LifePeriod;

public class FootButtonListHelper implements LifePeriod,View.OnClickListener {

    View mContentView;
    OnButtonClickListener mOnButtonClickListener;

    SelectorTextView mButton;

    @Override
    public void onCreate(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.foot_helper_simple_button, null);
        mButton = (SelectorTextView) mContentView.findViewById(R.id.xi_simple_button1);
        mButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {

    }

    /**
     * Returns this so calls can chain with setOnButtonClickListener.
     */
    public FootButtonListHelper setText(String text) {
        mButton.setText(text);
        return this;
    }

    public FootButtonListHelper setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
        return this;
    }

    public SelectorTextView getButton(){
        return mButton;
    }


    public void bindHelper(ListView listView) {
        Preconditions.checkNotNull(listView);

        // Adds a footer that cannot be selected, with no data object.
        listView.addFooterView(getContentView(), null, false);
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        mContentView = null;
        mButton = null;
        mOnButtonClickListener = null;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set, including after onDestroy.
        if (mOnButtonClickListener != null)
            mOnButtonClickListener.onButtonClicked(mButton);
    }

    public interface OnButtonClickListener {
        void onButtonClicked(SelectorTextView button);
    }
}
