/*
 * Binds member search results: avatar, nickname highlighted with the current keywords through
 * LightTextView, school name, and a follow status view. The status is selected when the member is
 * followed or is a friend, and it is hidden on the logged-in user's own row. All status views
 * share one click listener and carry their row position as a tag, so the listener can call
 * RefleshByIndex with that position to update the followed flag and redraw.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.ui.widget.LightTextView;

import java.util.List;

public class SearchClassmatesAdapter extends QuickAdapter<SearchMember> {

    private String mkeywords;
    private View.OnClickListener mClickListener;
    /**
     * Read once when the adapter is created, so it reflects the user logged in at that moment.
     */
    private long myuserId = AccountManager.getInstance().getUserInfo().getId();
    /**
     * While this is -1, convert never writes the status view's text; any other value set through
     * setType makes it write the follow label.
     */
    private int mtype = -1;
    public SearchClassmatesAdapter(Context context, List<SearchMember> list, int layoutResId, Object... args) {
        super(context, list, layoutResId, args);
    }
    public void setKeywords (String keywords){
        mkeywords = keywords;
    }
    public void setOnClickListener(View.OnClickListener ClickListener) {
            mClickListener = ClickListener;
    }
    public void setType(int type) {
        mtype = type;
    }
    @Override
    public void convert(IViewHolder holder, SearchMember item, int pos) {
        holder.displayLogo(getContext(),R.id.xi_self_organizer_list_item_logo,item.logo);
        LightTextView twname = holder.getView(R.id.xi_self_student_name);
        twname.setContent(item.nickname, mkeywords);
        holder.setText(R.id.xi_self_school_name, item.school.name);
        boolean isatten;
        isatten = item.relation.followed == 1 || item.relation.is_friend ==1;
        View curStatus = holder.getView(R.id.xi_self_student_status);
        curStatus.setSelected(isatten);
        if (mtype != -1) {
            ((TextView)curStatus).setText(isatten?"已添加":"关注");
        }
        if (item.id == myuserId) {
            curStatus.setVisibility(View.GONE);
        } else {
            curStatus.setVisibility(View.VISIBLE);
        }
        curStatus.setOnClickListener(mClickListener);
        // The position tag is how the single shared listener tells which row was tapped.
        curStatus.setTag(pos);
    }

    public void RefleshByIndex(int pos, int isFollow){
        // Only followed changes; is_friend is left alone, so a friend row stays selected whatever
        // isFollow is.
        getItem(pos).relation.followed = isFollow;
        notifyDataSetChanged();
    }
}
