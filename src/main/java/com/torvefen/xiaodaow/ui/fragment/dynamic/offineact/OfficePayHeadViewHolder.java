/*
 * Shows a title and a formatted amount in a list header. The header is hidden when the title is
 * empty or the amount is exactly zero. Both values are fixed at construction, and nothing is bound
 * from item data.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.offineact;

import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class OfficePayHeadViewHolder extends ViewHolder {
    private String mTitle;
    private float mMoney;

    public OfficePayHeadViewHolder(String title,float money) {
        this.mTitle = title;
        this.mMoney = money;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_officepay_header;
    }

    @Override
    protected void initWidgets() {
        if (StringUtils.isEmpty(mTitle) || mMoney == 0 ) {
            getConvertView().setVisibility(View.GONE);
        } else {
            getConvertView().setVisibility(View.VISIBLE);
            mViewFinder.setText(R.id.xi_office_pay_title, mTitle);
            // The amount goes in as float text, so 30f is passed to the format string as "30.0".
            mViewFinder.setText(R.id.xi_office_pay_money, ResourceUtils.getString(R.string.xs_pay_$s_people,mMoney+""));
        }
    }

    @Override
    public void bindItemData(Object object) {
    }
}
