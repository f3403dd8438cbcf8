/*
 * Fills one row of the campus star list. bindingView looks up the title, logo, name and
 * description views once per row view. bindingData fills them from each entry and loads the logo
 * through the fragment's context.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.helper.image.ImageLoaderHelper;
import com.torvefen.xiaodaow.model.entry.CampusStarEntry;

public class CampusStarItemView extends ABaseAdapter.AbstractItemView<CampusStarEntry> {
    /**
     * Fragment whose context is used to load logo images.
     */
    AbsFragment mContext;

    public CampusStarItemView(AbsFragment context) {
        mContext = context;
    }

    @Override
    public int inflateViewId() {
        return R.layout.home_campus_star_item;
    }

    TextView mOrderTitle, mStarName, mStarContent;
    ImageView mImagLogo;

    @Override
    public void bindingView(View convertView) {
        mOrderTitle = (TextView) convertView.findViewById(R.id.xi_campus_layout_title);
        mImagLogo = (ImageView) convertView.findViewById(R.id.xi_campus_star_item_logo);
        mStarName = (TextView) convertView.findViewById(R.id.xi_campus_star_item_name);
        mStarContent = (TextView) convertView.findViewById(R.id.xi_campus_star_item_des);
    }


    @Override
    public void bindingData(View convertView, CampusStarEntry data) {
        // Builds the issue title from the entry id; id 12 gives "第12期".
        mOrderTitle.setText("第" + String.valueOf(data.id) + "期");
        ImageLoaderHelper.displayLogo(mContext.getContext(), data.organize.logo, mImagLogo);
        mStarName.setText(data.organize.name);
        mStarContent.setText(data.content);
    }
}
