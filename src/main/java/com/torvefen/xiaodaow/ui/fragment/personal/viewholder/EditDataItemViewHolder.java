/*
 * Binds one row of the profile editing list from an EditDataModel: an optional group header, a
 * title, a content value and a tappable selector. Rows whose model has a click listener show the
 * trailing image and enable the selector; rows without one hide the image and disable the
 * selector.
 */
package com.torvefen.xiaodaow.ui.fragment.personal.viewholder;

import android.view.View;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.EditDataModel;

public class EditDataItemViewHolder extends ViewHolder<EditDataModel> {

    @Override
    protected int getItemLayout() {
        return R.layout.fragment_edit_data_item;
    }

    @Override
    public void bindItemData(final EditDataModel data) {
        // An empty group hides the header with GONE, so it takes no space. An empty title or
        // content below uses INVISIBLE instead, so the row keeps its spacing.
        if (StringUtils.isEmpty(data.getGroup())){
            mViewFinder.setVisibility(R.id.xi_edit_data_title_layout, View.GONE);
        }else {
            mViewFinder.setVisibility(R.id.xi_edit_data_title_layout, View.VISIBLE);
            mViewFinder.setText(R.id.xi_edit_data_title,data.getGroup());
        }

        if(StringUtils.isEmpty(data.getTitle())){
            mViewFinder.setVisibility(R.id.xi_edit_data_name,View.INVISIBLE);
        }else{
            mViewFinder.setVisibility(R.id.xi_edit_data_name,View.VISIBLE);
            mViewFinder.setText(R.id.xi_edit_data_name,data.getTitle());
        }

        if(StringUtils.isEmpty(data.getContent())){
            mViewFinder.setVisibility(R.id.xi_edit_data_text,View.INVISIBLE);
        }else{
            mViewFinder.setVisibility(R.id.xi_edit_data_text,View.VISIBLE);
            mViewFinder.setText(R.id.xi_edit_data_text,data.getContent());
        }

        mViewFinder.setVisibility(R.id.xi_edit_data_img,data.getOnClickListener()!=null? View.VISIBLE:View.GONE);
        mViewFinder.setEnabled(R.id.xi_edit_data_selector,data.getOnClickListener()!=null?true:false);

        // The listener is set again on every bind and reads the model's listener at click time.
        // The null check covers rows whose model has none.
        mViewFinder.setOnClickListener(R.id.xi_edit_data_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getOnClickListener()!=null){
                    data.getOnClickListener().OnClick(data);
                }
            }
        });


    }

}
