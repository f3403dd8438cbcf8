/*
 * Lists members for one relation tab of MyPeoplesFragment with logo, nickname and school, plus an
 * action button whose icon reflects the relation, or a block button on the block tab. Both buttons
 * share one listener and carry the row position as their tag. When an action finishes, the caller
 * reports back through followEnd, which updates the local state and redraws.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.ui.fragment.personal.MyPeoplesFragment;

import java.util.List;

public class MyRelationPeoplesAdapter extends QuickAdapter<SearchMember> {

    /**
     * Fixed at construction; it picks the icon rules, which button is shown and what followEnd
     * changes.
     */
    private MyPeoplesFragment.RelationType curType;
    private View.OnClickListener mClickListener;

    /**
     * Set this before rows bind; rows bound earlier keep the old listener until they rebind.
     */
    public void setOnClickListener(View.OnClickListener ClickListener) {
        mClickListener = ClickListener;
    }

    public MyRelationPeoplesAdapter(Context context, List<SearchMember> data, int itemLayoutId, MyPeoplesFragment.RelationType curType) {
        super(context, data, itemLayoutId);
        this.curType = curType;
    }

    public boolean isFansType() {
        return this.curType.equals(MyPeoplesFragment.RelationType.fans);
    }

    @Override
    public void convert(IViewHolder helper, SearchMember item, int Position) {

        /**头像*/
        helper.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.logo);
        /**昵称*/
        helper.setText(R.id.xi_my_people_list_item_name, item.nickname);
        /**学校*/
        helper.setText(R.id.xi_my_people_list_item_sign, item.school.name);
        /**按钮*/
        ImageView curStatus = helper.getView(R.id.xi_my_people_img);
        curStatus.setOnClickListener(mClickListener);
        helper.setOnClickListener(R.id.xi_my_people_img, mClickListener);
        helper.setOnClickListener(R.id.xi_my_block_button, mClickListener);
        // The Integer tag lets the shared listener tell from the clicked view which row was
        // tapped.
        helper.getView(R.id.xi_my_people_img).setTag(Integer.valueOf(Position));
        helper.getView(R.id.xi_my_block_button).setTag(Integer.valueOf(Position));

        /**按钮状态*/
        final int nor = R.mipmap.fans_pay_attention_to;
        final int res = R.mipmap.fans_already_concerned;
        final int fri = R.mipmap.fans_good_friend_relationship;

        // On the friend and attention tabs, checked means the relation was undone locally, so the
        // plain follow icon shows; on the fans tab the icon follows isFriended().
        if (curType == MyPeoplesFragment.RelationType.friend) {
            curStatus.setImageResource(item.checked ? nor : fri);
        } else if (curType == MyPeoplesFragment.RelationType.attention) {
            curStatus.setImageResource(item.checked ? nor : res);
        } else if (curType == MyPeoplesFragment.RelationType.fans) {
            curStatus.setImageResource(item.isFriended() ? fri : nor);
        }

        if (curType == MyPeoplesFragment.RelationType.block) {
            curStatus.setVisibility(View.GONE);
            helper.setVisibility(R.id.xi_my_block_button, View.VISIBLE);
        } else {
            curStatus.setVisibility(View.VISIBLE);
            helper.setVisibility(R.id.xi_my_block_button, View.GONE);
        }

    }

    /**
     * On the block tab the row is removed. Elsewhere, fans toggle relation.is_friend between 1 and
     * 0 and the other tabs flip checked; e.g. on attention, checked false becomes true and the
     * icon turns from already-followed to follow.
     */
    public void followEnd(int Position) {
        if (curType == MyPeoplesFragment.RelationType.block) {
            this.remove(Position);
            this.notifyDataSetChanged();
        } else {
            if (!isFansType()) {
                mData.get(Position).checked = !mData.get(Position).checked;
            } else {
                mData.get(Position).relation.is_friend = mData.get(Position).relation.is_friend == 1 ? 0 : 1;
            }

            this.notifyDataSetChanged();
        }
    }
}
