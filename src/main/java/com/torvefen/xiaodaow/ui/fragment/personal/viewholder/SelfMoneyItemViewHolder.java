/*
 * Binds one balance-history row: the type name, the add time as a relative date, the balance
 * through a formatted string resource, and the amount.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.viewholder;

import com.torvefen.xiaodaow.utils.RelativeDateFormat;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.SelfMoneyModel;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class SelfMoneyItemViewHolder extends ViewHolder<SelfMoneyModel> {
    @Override
    protected int getItemLayout() {
        return R.layout.list_self_money_item;
    }

    @Override
    public void bindItemData(SelfMoneyModel data) {
        // For a null record nothing is set, so the views keep whatever they showed before.
        if (data!=null){
            mViewFinder.setText(R.id.xi_self_money_title,data.type_name);
            mViewFinder.setText(R.id.xi_self_money_time, RelativeDateFormat.format(data.addtime));
            mViewFinder.setText(R.id.xi_self_money_balance, ResourceUtils.getString(R.string.xs_self_balance_$s,data.balance));
            mViewFinder.setText(R.id.xi_self_money_label,data.money);
        }
    }
}
