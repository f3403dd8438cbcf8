/*
 * A titled home-page section that lists competition groups in a LinearView through a
 * CompectiveAdapter, with a "more" link that opens CompectiveFragment. applyContentData hides the
 * section on an empty list and otherwise refills the adapter when isSuccess allows it. Three
 * adapter callbacks route taps: a category header opens CompectiveFragment filtered by its id, an
 * activity opens its details through the helper, and a member avatar opens either the user's own
 * page or a guest profile. onDestroy clears and drops mCompectives, so the module cannot take new
 * data after that.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CompectiveAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.Activity;
import com.torvefen.xiaodaow.model.entry.Compective;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.GuestInfoFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.CompectiveFragment;
import com.torvefen.xiaodaow.ui.pager.SelfFragment;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class CompectiveModule extends ModuleContext<Compective> implements CompectiveAdapter.onClickListen {


    private static final String LOG_TAG = "CompectiveModule:";

    private static final boolean DEBUG = false;

    private JumpActivityHelper mHomeFragment;
    private CompectiveAdapter mCompectiveAdapter;
    private LinearView mLinearView;
    /**
     * Backing list given to the adapter in onCreate; onClickCompective reads nested activities
     * from it by position.
     */
    private List<Compective> mCompectives;

    public CompectiveModule(JumpActivityHelper fragmentHelper){
        mHomeFragment = fragmentHelper;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.fragment_home_compective);
        setModularTitle(R.string.xs_compective_title);

        mCompectives = new ArrayList<Compective>();
        // The adapter keeps this module as its click listener for the three callbacks below.
        mCompectiveAdapter = new CompectiveAdapter(context,mCompectives, R.layout.listview_home_compective,this);

    }

    @Override
    public void onViewCreated(View moduleView) {
        super.onViewCreated(moduleView);
        mLinearView = (LinearView) findViewById(R.id.xi_compective_listview);
        mLinearView.setAdapter(mCompectiveAdapter);

        // Wires the section's "more" control to open the full competition list.
        setModularMore(getModularListenMore());

        // Hidden until applyContentData supplies a non-empty list.
        setVisibility(View.GONE);
    }

    private View.OnClickListener getModularListenMore(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no arguments, unlike onClickCategory, which adds the category id.
                mHomeFragment.jumpFragment(CompectiveFragment.class,null);
            }
        };
    }

    @Override
    public void applyContentData(HomeResponse data) {
        // compectiveActivityList must be non-null; an empty list hides the section.
        if (data.compectiveActivityList.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if(isSuccess(mCompectives,data.compectiveActivityList)){
                mCompectiveAdapter.clear();
                mCompectiveAdapter.addAll(data.compectiveActivityList);
            }
        }
    }

    @Override
    public Compective getItem(int position) {
        return mCompectiveAdapter.getItem(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mLinearView = null;
        mCompectiveAdapter = null;

        // The shared list is emptied before the reference is dropped, so any holder of the same
        // list also sees it empty.
        mCompectives.clear();
        mCompectives = null;
    }


    @Override
    public void onClickCategory(IViewHolder holder, Compective entry, int position) {
        Bundle bundle = new Bundle();
        // The "id" key carries the category of the tapped group to CompectiveFragment.
        bundle.putString("id",entry.category_id);
        mHomeFragment.jumpFragment(CompectiveFragment.class,bundle);

    }

    @Override
    public void onClickCompective(IViewHolder holder, Compective entry, int position, int offset) {
        // position picks the group and offset picks the activity inside its campusActivityList;
        // for example position 1 and offset 2 gives the third activity of the second group.
        Activity mActivity = mCompectives.get(position).campusActivityList.get(offset);
        mHomeFragment.openDetails(new jumpDetailsEntry(mActivity.mActId,mActivity.url,mActivity.native_h5,mActivity.type));
    }
    @Override
    public void onClickHonor(IViewHolder holder, Compective entry, int position, int offset) {
        // offset indexes this group's mCircleList array, so it must be below that array's length.
        long member_id = entry.mCircleList[offset].member_id;

        Bundle bundle = new Bundle();
        // A tapped member id equal to the signed-in user's id leads to the self page with an empty
        // bundle.
        if (member_id == AccountManager.getUserId()) {
            // 本人
            mHomeFragment.jumpFragment(SelfFragment.class, bundle);
        } else {
            // Other members open a guest profile, with the id under the "act_id" key, the same key
            // MyBlackListFragment uses for GuestInfoFragment.
            bundle.putLong("act_id",member_id);
            mHomeFragment.jumpFragment(GuestInfoFragment.class,bundle);
        }


    }

}
