/*
 * Home page block listing online activities. onCreate inflates its layout, sets the header title
 * and builds an adapter over mOnlines; onViewCreated then wires the list, the bottom more text and
 * the header more link. applyContentData takes the onlines from a home response, shows or hides
 * the whole block, and refills the adapter only when isSuccess reports the incoming list differs
 * from mOnlines. Tapping a row opens that activity's details, and both more controls open the
 * online activities screen.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.HomeOnlineAdapter;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.model.entry.OnlineInfo;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class OnlinesModule extends ModuleContext<OnlineInfo> {

    private final static String LOG_TAG = "OnlinesModule:";
    private static final boolean DEBUG = false;

    private List<OnlineInfo> mOnlines;
    private TextView mMoreView;
    private LinearView mLinearView;
    private HomeOnlineAdapter mOnlineAdapter;
    View mTitle, mSpliteline;

    public OnlinesModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Must come before setModularTitle, which searches the content view for the header.
        setContentView(R.layout.fragment_home_online);
        setModularTitle(R.string.xs_onlines_title);

        mOnlines = new ArrayList<>();
        // Built here because the base constructor calls onViewCreated right after, which hands
        // this adapter to the list view.
        mOnlineAdapter = new HomeOnlineAdapter(getContext(), mOnlines, R.layout.listview_home_onlines, this);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

        mTitle = findViewById(R.id.xi_online_title);
        mSpliteline = findViewById(R.id.xi_online_splitline);
        mLinearView = (LinearView) findViewById(R.id.xi_online_linearview);
        mMoreView = (TextView) findViewById(R.id.xi_online_more_text);

        mLinearView.setAdapter(mOnlineAdapter);
        mLinearView.setOnItemClickListener(getDragGridViewItemListener());

        mMoreView.setOnClickListener(getOnClickListener());
        setModularMore(getModularListenMore());
    }

    /**
     * 为模块加上头部-更多
     */
    private View.OnClickListener getModularListenMore() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showOnlinesTabActivitysFragment(getContext());
            }
        };
    }

    /**
     * Same destination as the header more link, attached to the bottom more text instead.
     */
    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showOnlinesTabActivitysFragment(getContext());
            }
        };
    }

    //点击的回调
    private LinearView.OnItemClickListener getDragGridViewItemListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView linearView, View view, int index, long l) {
                // The tapped index is looked up in mOnlines, the list handed to the adapter in
                // onCreate.
                OnlineInfo onlineInfo = mOnlines.get(index);
                UIHelper.showActivity(getContext(), new DetailsEntry("0", "", onlineInfo.activity_id, onlineInfo.type));
            }
        };
    }

    public void show(boolean show) {
        // Compares against the content view's current state, so repeated calls with the same value
        // do nothing; the child views switch together with the block.
        if (show != (getContentView().getVisibility() == View.VISIBLE)) {
            mTitle.setVisibility(show ? View.VISIBLE : View.GONE);
            mSpliteline.setVisibility(show ? View.VISIBLE : View.GONE);
            mLinearView.setVisibility(show ? View.VISIBLE : View.GONE);
            mMoreView.setVisibility(show ? View.VISIBLE : View.GONE);

            setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 接收的数据集合是线上活动的数据集合，如果存在活动的数据 配置相应参数 即把数据加入到线上活动数据集合内
     *
     * @param data 数据源
     */
    public void applyContentData(HomeResponse data) {
        if (data != null && data.onlines != null && data.onlines.size() != 0) {
            show(true);

            // The list and the more text change only when the incoming onlines differ from
            // mOnlines; with identical lists, e.g. the same two items by toString, the adapter is
            // left as is.
            if (isSuccess(mOnlines, data.onlines)) {
                mOnlineAdapter.clear();
                mOnlineAdapter.addAll(data.onlines);

                mMoreView.setText(data.onlines_more_text);
            }
        } else {
            // A null response or missing or empty onlines hides the whole block.
            show(false);
        }
    }

    @Override
    public OnlineInfo getItem(int i) {
        return mOnlineAdapter.getItem(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLinearView = null;
        mOnlineAdapter = null;
    }
}
