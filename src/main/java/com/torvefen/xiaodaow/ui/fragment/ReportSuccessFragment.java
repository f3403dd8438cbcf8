/*
 * Shows a fixed confirmation page after a report: a title bar with a back action and the title 举报,
 * with the loading, top and bottom areas hidden.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.core.base.BaseFragment;

public class ReportSuccessFragment extends BaseFragment {


    /**
     * 初始化view
     */
    @Override
    protected void initViews() {
        // The base setup runs first, then the title bar is configured here.
        super.initViews();
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle("举报");
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        setLoadingVisible(false);
        setTopVisible(false);
        setBottomVisible(false);
    }

    /**
     * Returns null: this page declares no response type.
     */
    @Override
    protected Class getResponseClass() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_success;
    }


}
