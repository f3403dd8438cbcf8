/*
 * Shows three tabs of a user's activities, with types "3", "4" and "5" mapped to the wish, join
 * and attention list fragments for the same user id. lanuch puts the id in a bundle under "id" and
 * opens this fragment through CommonUtils.jumpFragment. parserParams reads the id both from the
 * arguments and, through onRestoreState, from the saved state. onSaveState writes the id back
 * under the same key. The title depends on whether that id equals the logged-in account's id.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.ABaseTabFragment;
import com.torvefen.xiaodaow.ui.pager.MemberAttentionsFragment;
import com.torvefen.xiaodaow.ui.pager.MemberJoinsFragment;
import com.torvefen.xiaodaow.ui.pager.MemberWishsFragment;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;

public class SelfTabActivityFragment extends ABaseTabFragment {
    //TABS
    private String[] titles = new String[]{"想去的", "报名的", "收藏的"};
    private Long curUserid;

    public static void lanuch(Context context, Long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", userId);
        FragmentParameter params = new FragmentParameter(SelfTabActivityFragment.class, bundle);
        CommonUtils.jumpFragment(context, params);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // putLong takes a primitive, so curUserid is unboxed here.
        outState.putLong("id", curUserid);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The argument parser is reused because the saved bundle stores the id under the same "id"
        // key.
        parserParams(savedInstanceState);
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        if (arg != null) {
            this.curUserid = arg.getLong("id");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        // The own-activity title is chosen when the id matches the account's user id; otherwise
        // the other-user title is used.
        setTitle(curUserid == AccountManager.getInstance().getUserInfo().getId() ? R.string.xs_my_activity : R.string.xs_ta_activity);
    }

    @Override
    protected ArrayList<StripTabItem> generateTabs() {
        ArrayList<StripTabItem> list = new ArrayList<>();

        list.add(new StripTabItem("3", titles[0]));
        list.add(new StripTabItem("4", titles[1]));
        list.add(new StripTabItem("5", titles[2]));


        return list;
    }

    @Override
    protected Fragment newFragment(StripTabItem bean) {
        ABaseListFragment fragment;
        switch (Integer.parseInt(bean.getType())) {
            case 3:
                fragment = MemberWishsFragment.getInstance(curUserid);
                break;
            case 4:
                fragment = MemberJoinsFragment.getInstance(curUserid);
                break;
            case 5:
                fragment = MemberAttentionsFragment.getInstance(curUserid);
                break;
            // Any unknown type falls back to the attentions list, so every tab type still gets a
            // list fragment.
            default:
                fragment = MemberAttentionsFragment.getInstance(curUserid);
                break;
        }
        return fragment;
    }
}
