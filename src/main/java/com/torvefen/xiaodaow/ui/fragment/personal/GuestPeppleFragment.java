/*
 * Reuses the like-list screen to page through one member's relations. The "type" flag chosen at
 * launch picks either followed members or fans, and it also decides the title, the empty-state
 * text and the relation type that each page request asks for. The member id travels under "id",
 * and this class reads only the flag itself.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.ui.fragment.habit.HabitLikeListFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

public class GuestPeppleFragment extends HabitLikeListFragment {

    private boolean isFollow;

    public static void launch(Context context,long id,boolean isFollow){

        Bundle args = new Bundle();
        args.putLong("id",id);
        args.putBoolean("type",isFollow);
        CommonUtils.jumpFragment(context,GuestPeppleFragment.class,args);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            // When the flag is absent, getBoolean returns false, so the screen shows fans.
            isFollow = arg.getBoolean("type");
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle(isFollow ? "关注" : "粉丝");
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        if(isFollow){
            getEmptyLayout().setStatusStringId(R.string.xs_guest_follow_empty, R.string.xs_guest_follow_empty);
        }
        else {
            getEmptyLayout().setStatusStringId(R.string.xs_guest_fans_empty, R.string.xs_guest_fans_empty);
        }
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        if(isFollow)
            UserApiV1.getMyRelationMembers(id,MyPeoplesFragment.RelationType.attention,offset, limit, "", getCallback());
        else
            UserApiV1.getMyRelationMembers(id,MyPeoplesFragment.RelationType.fans,offset,limit,"",getCallback());
    }
}
