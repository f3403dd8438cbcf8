/*
 * Binds labels as a single-choice list: each row shows the label name and checks its CheckBox only
 * when the label's id equals the stored selection value.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Label;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.List;

public class TypeChooseAdapter extends QuickAdapter<Label> {
    /**
     * Starts at -1; rows are checked only where item.id equals this value, whatever its name
     * suggests.
     */
    private int _selIndex  = -1;

    public TypeChooseAdapter(Context context, List<Label> list, int layoutResId, Object... args) {
        super(context, list, layoutResId, args);
    }

    /**
     * Sets the value without a redraw, so it suits setup before the list is shown.
     */
    public void setSelectCode(int selectIndex) {
        _selIndex = selectIndex;
    }

    @Override
    public void convert(IViewHolder holder, Label item, int pos) {
        XLog.e("convert",""+item.id);
        holder.setText(R.id.xi_club_type_name,item.name);
        CheckBox curStatus = holder.getView(R.id.xi_club_item_cb);
        curStatus.setChecked(_selIndex == item.id);
    }

    /**
     * Redraws only when the value actually changes, so repeated taps on the same label cause no
     * rebind.
     */
    public void UpdateIndex(int selectIndex) {
        XLog.e("UpdateIndex",""+selectIndex);
        if (selectIndex != _selIndex) {
            _selIndex = selectIndex;
            XLog.e("UpdateIndex2",""+_selIndex);
            notifyDataSetChanged();
        }
    }
}
