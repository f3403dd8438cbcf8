/*
 * Adapter that binds each activity item to a row and shows its id joined to the row position.
 */
package com.torvefen.xiaodaow.base.fragment.test.demo;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.test.BaseQuickAdapter;
import com.torvefen.xiaodaow.base.fragment.test.BaseViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.ActivityModel;

import java.util.List;

public class TestListAdapter extends BaseQuickAdapter<ActivityModel> {

    public TestListAdapter(int layoutResId, List<ActivityModel> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityModel item, int positions) {
        // An item with id 42 at position 3 shows as 42_3, so the position is visible in the row.
        helper.setText(R.id.xi_comment_title_top, item.id +"_"+ positions);
    }
}
