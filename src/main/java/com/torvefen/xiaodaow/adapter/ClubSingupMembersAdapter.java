/*
 * Binds enrollment applicants to rows showing avatar, nickname, name, phone and a status button,
 * and records approval results. Each status button carries its row position as its tag together
 * with the listener from setOnClickListener, so one handler can tell the rows apart, and
 * RefleshByIndex stores a decision and redraws the list.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.EnrollmentPerson;
import com.torvefen.xiaodaow.ui.widget.LightTextView;

import java.util.List;

public class ClubSingupMembersAdapter extends QuickAdapter<EnrollmentPerson> {

    /**
     * Shared by every row's status button; convert attaches whatever listener is set at bind time,
     * so it should be set before rows are bound.
     */
    private View.OnClickListener mClickListener;

    public void setOnClickListener(View.OnClickListener ClickListener) {
        mClickListener = ClickListener;
    }

    public ClubSingupMembersAdapter(Context context, List<EnrollmentPerson> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    public void convert(IViewHolder helper, EnrollmentPerson item, int Position) {
        helper.displayLogo(getContext(), R.id.xi_self_organizer_list_item_logo, item.member.logo);
        ((LightTextView) helper.getView(R.id.xi_self_student_name)).setText(item.member.nickname);
        helper.setText(R.id.xi_self_school_name, StringUtils.cultString(item.member.name, 4));
        helper.setVisibility(R.id.xi_self_phone, View.VISIBLE);
        helper.setText(R.id.xi_self_phone, item.member.phone);
        TextView curStatus = helper.getView(R.id.xi_self_student_status);
        // Status 1 (passed) and -3 (rejected) disable the button; 0 and any other value leave it
        // enabled for approval.
        if(item.status==1){
            curStatus.setEnabled(false);
            curStatus.setText("已通过");
        }else if(item.status==-3){
            curStatus.setText("已拒绝");
            curStatus.setEnabled(false);
        }else if(item.status==0){
            curStatus.setText("审批");
            curStatus.setEnabled(true);
        }else{
            curStatus.setEnabled(true);
            curStatus.setText("审批");
        }
        curStatus.setOnClickListener(mClickListener);
        curStatus.setTag(Position);
    }

    /**
     * An isPass of true stores 1 and false stores -3, which convert then shows as a disabled
     * result.
     */
    public void RefleshByIndex (int pos,boolean isPass){
        getItem(pos).status=isPass?1:-3;
        notifyDataSetChanged();
    }
}
