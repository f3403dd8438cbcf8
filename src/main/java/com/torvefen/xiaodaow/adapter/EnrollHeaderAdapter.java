/*
 * Binds each Enroll entry's label and text into a row and forwards taps on the row's selector view
 * to an optional OnClickListen, passing along the holder, the entry and the position.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.Enroll;

import java.util.List;

/**
 * 报名的个人信息适配器
 */
public class EnrollHeaderAdapter extends QuickAdapter<Enroll> {

    private OnClickListen mOnClickListen;

    public EnrollHeaderAdapter(Context context, List<Enroll> data, int itemLayoutId, Object... args) {
        super(context, data, itemLayoutId, args);
        // The listener is read through getArguments(0) and may be null; taps on the selector are
        // then ignored.
        mOnClickListen = getArguments(0);
    }

    @Override
    public void convert(final IViewHolder helper, final Enroll item, final int position) {

        helper.setText(R.id.xi_edit_data_label, item.label);
        helper.setText(R.id.xi_edit_data_text, item.text);

        helper.setOnClickListener(R.id.xi_edit_data_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                    mOnClickListen.onItemClick(helper, item, position);
                }
            }
        });
    }

    /**
     * Callback for selector taps, given the row's holder so the caller can update that row's views
     * directly.
     */
    public interface OnClickListen {
        public void onItemClick(IViewHolder helper, Enroll item, int position);
    }
}
