/*
 * Binds resume list entries, writing each entry's title and its source into the row's two text
 * views.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.params.ResumeListParams;

import java.util.List;

public class ResumeListAdapter extends QuickAdapter<ResumeListParams.ResumeListDataInter>
{


    public ResumeListAdapter(Context context, List<ResumeListParams.ResumeListDataInter> datas,
            int layoutResId, Object... args)
    {
        super(context, datas, layoutResId, args);
    }

    @Override
    public void convert(IViewHolder helper, ResumeListParams.ResumeListDataInter item, int i)
    {
        helper.setText(R.id.xi_resume_item_title, item.getTitle());
        helper.setText(R.id.xi_resume_item_content, item.getSource());
    }
}
