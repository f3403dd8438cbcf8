/*
 * Builds a fixed profile-editing list of sixteen rows split into five groups. The adapter fills
 * mData itself in init at construction. convert shows a group heading only on rows whose isHide
 * flag is cleared, and shows the arrow only on rows marked clickable.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.EditData;

import java.util.List;

public class EditDataAdapter extends QuickAdapter<EditData> {

    private int[] mGroup = new int[]{
            R.string.xs_account_info,
            R.string.xs_basic_information,
            R.string.xs_idtype_information,
            R.string.xs_intern_experience,
            R.string.xs_contact_information,
    };
    private int[] mName = new int[]{
            R.string.xs_xdw_account,
            R.string.xs_nickname,
            R.string.xs_signature,
            R.string.xs_name,
            R.string.xs_gender,
            R.string.xs_birthday,
            R.string.xs_school,
            R.string.xs_specialty,
            R.string.xs_entrance,
            R.string.xs_part_time_internship,
            R.string.xs_project_experience,
            R.string.xs_self_evaluation,
            R.string.xs_qq,
            R.string.xs_weChat,
            R.string.xs_phone,
            R.string.xs_email,
    };
    /**
     * Field initializers run after super(...) returns and before init(), so the first extra
     * argument is read once the base adapter has received args.
     */
    int userType = (Integer) getArguments(0);

    public EditDataAdapter(Context context, List<EditData> list, int layout, Object... args) {
        super(context, list, layout, args);

        init();
    }

    private void init() {
        for (int i = 0; i < mName.length; i++) {
            int group = mGroup[0];
            // Rows 0 to 2 go to the first group, 3 to 5 to the second, 6 to 8 to the third, 9 to
            // 11 to the fourth, and 12 to 15 to the fifth. For example, i = 10 gets mGroup[3].
            if (i >= 12) {
                group = mGroup[4];
            } else if (i >= 9) {
                group = mGroup[3];
            } else if (i >= 6) {
                group = mGroup[2];
            } else if (i >= 3) {
                group = mGroup[1];
            } else {
                group = mGroup[0];
            }
            // The final argument is false only for row 0.
            EditData item = new EditData(group, mName[i], null, true, !(i == 0));
            mData.add(item);
        }

        // Rows 0, 3, 6, 9 and 12 open the five groups, so only they show a heading. These indices
        // assume the list passed in was empty before init added to it.
        mData.get(0).isHide = false;
        mData.get(3).isHide = false;
        mData.get(6).isHide = false;
        mData.get(9).isHide = false;
        mData.get(12).isHide = false;

    }

    @Override
    public void convert(IViewHolder holder, EditData item, int position) {
        holder.setVisibility(R.id.xi_edit_data_title_layout, item.isHide ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.xi_edit_data_img, item.isClick ? View.VISIBLE : View.GONE);
        // Rows marked clickable show the arrow and leave their row view non-focusable.
        holder.getConvertView().setFocusable(!item.isClick);

        holder.setText(R.id.xi_edit_data_title, item.title);
        holder.setText(R.id.xi_edit_data_name, item.name);
        holder.setText(R.id.xi_edit_data_text, item.text);

    }

}
