/*
 * Shows a paged, deprecated list of ranked clubs with a two-button toggle between ranking across
 * all provinces and ranking in the cached school's province. The base list fragment calls
 * onLoadData, which sends the current type, scope flag and school to ClubApi with the base
 * callback; onSuccess goes back to the top after a reset load. The toggle and showCurType both
 * change the state read at load time and then reload, but only the toggle's reload can be vetoed
 * by the refresh listener. showCurType also slides the toggle bar in or out, with mToolbarHiding
 * tracking a hide that is still running. onCreate must build mListResponse and the adapter before
 * onPrepare attaches the adapter to the list.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.adapter.ABaseAdapter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.model.domain.HomeRankClubListResponse;
import com.torvefen.xiaodaow.model.entry.RankClubEntry;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.adapter.ClubAdapter;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;

import java.util.ArrayList;

@Deprecated
public class ClubRankFragment extends ABaseListFragment<HomeRankClubListResponse> implements View.OnClickListener {

    @InjectView(R.id.club_rank_listView)
    ListViewEx mListView;
    @InjectView(R.id.txt_radio_layout)
    LinearLayout mRadioLayout;
    View mSelectView;

    MyBaseAdapter mAdapter;
    private ClubAdapter mClubListAdapter;

    /**
     * Starts at -100, so the first showCurType call with any other value counts as a change and
     * triggers a load.
     */
    private int mSelectType = -100;
    // true: rank across all provinces, false: only the school's province
    boolean isAllProvince = true;

    /**
     * Lets a host block user refreshes: if onRankRefreshEvent returns false, onRefresh does not
     * reload.
     */
    public interface onRankRefreshListener{
        boolean onRankRefreshEvent();
    }

    public void setOnRankRefreshListener(onRankRefreshListener l) {
        this.mOnRankRefreshListener = l;
    }

    onRankRefreshListener mOnRankRefreshListener;

    @Override
    protected ListViewEx getListView() {
        return mListView;
    }

    @Override
    public int getContentView() {
        return R.layout.home_club_rank_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListResponse = new HomeRankClubListResponse();
        // Built before any view exists; onPrepare attaches it to mListView later.
        mAdapter = new MyBaseAdapter((ArrayList) mListResponse.mClubList, getActivity());

    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnLoadMoreListener(this);
        View mtmpHead = LayoutInflater.from(getContext()).inflate(R.layout.view_footitem_interval , null);
        // The footer comes after all data rows, which is why onItemClick checks the position
        // against the data size.
        mListView.addFooterView(mtmpHead);
        mListView.setOnItemClickListener(this);

        // The first two children of the layout must be the two scope buttons; child 0 starts
        // disabled as the current choice, which matches the initial isAllProvince = true.
        mSelectView = mRadioLayout.getChildAt(0);
        mSelectView.setEnabled(false);
        mSelectView.setOnClickListener(this);
        mRadioLayout.getChildAt(1).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tapping the button already chosen does nothing. Otherwise the old button is re-enabled
        // and the new one disabled to mark it chosen, the layout's selected state follows the
        // province choice, and the list reloads through onRefresh.
        if (view != mSelectView) {
            mSelectView.setEnabled(true);
            view.setEnabled(false);
            mSelectView = view;
            switch (view.getId()) {
                case R.id.txt_radio_all:
                    mRadioLayout.setSelected(false);
                    isAllProvince = true;
                    break;
                case R.id.txt_radio_province:
                    mRadioLayout.setSelected(true);
                    isAllProvince = false;
                    break;
                default:
                    break;
            }
            onRefresh();
        }
    }

    @Override
    public void onSuccess(HomeRankClubListResponse response) throws Exception {
        super.onSuccess(response);
        // When the base reports reset mode, the list jumps to the first row so a new ranking
        // starts from the top.
        if (isCurrentResetMode()) {
            mListView.setSelection(0);
        }
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mListView.setAdapter(mAdapter);
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_no_club_type_tips);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_black);
    }

    /**
     * Acts only when the type changes. Types above zero show the scope bar and others hide it; the
     * list view is then reset and reloaded with forceOnRefresh, which skips the listener. Example:
     * going from -100 to 3 shows the bar and loads, and a second call with 3 is ignored.
     */
    public void showCurType(int curType) {
        if (curType != mSelectType) {
            mSelectType = curType;
            if (mSelectType > 0) {
                showToolbar();
            } else {
                hideToolbar();
            }
            mListView.reset();
            forceOnRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        // Positions at or beyond the data size belong to the footer, so they are ignored.
        if (position < mListResponse.getListResponse().size()) {
            RankClubEntry clubModel = mListResponse.getListResponse().get(position);
            ClubUIHelper.showClubHomeFragment(getContext(), clubModel.id);
        }
    }

    @Override
    protected void onLoadData(long start, long limit) {
        getClubListData(start, limit);
    }

    private void getClubListData(long start, long limit) {
        School school = AppStatusManager.getInstance().getCacheSchool();
        // Dereferences the cached school, so one must be set before any load; the type and scope
        // are read at this moment, so a toggle affects only the next load.
        ClubApi.getHomeClubRankList(mSelectType, school.getId(), mSelectType, school.getProvince_id(), isAllProvince, start, limit, getCallback());
    }


    private ABaseAdapter.AbstractItemView<RankClubEntry> newItemView() {
        return new ClubRankItemView(this);
    }

    /**
     * Hands row creation to the fragment, so each row is a ClubRankItemView tied to this fragment.
     */
    class MyBaseAdapter extends ABaseAdapter<RankClubEntry> {
        public MyBaseAdapter(ArrayList<RankClubEntry> datas, Activity context) {
            super(datas, context);
        }

        @Override
        protected ABaseAdapter.AbstractItemView<RankClubEntry> newItemView() {
            return ClubRankFragment.this.newItemView();
        }


    }


    // True while the hide animation runs and the bar is still VISIBLE.
    private boolean mToolbarHiding = false;

    /**
     * Treats the bar as hidden while its hide animation runs, so showToolbar during that time
     * starts the show animation instead of being skipped.
     */
    private boolean isToolbarShown() {
        return mRadioLayout != null && mRadioLayout.getVisibility() == View.VISIBLE && !mToolbarHiding;
    }

    public void hideToolbar() {
        if (isToolbarShown()) {
            toggleToolbarShown(false);
        }
    }

    public void showToolbar() {
        if (!isToolbarShown()) {
            toggleToolbarShown(true);
        }
    }

    public void toggleToolbarShown(boolean shown) {
        if (shown) {
            // Show: the bar slides in from 300 px to the right over 700 ms and fades in over 1400
            // ms; the set is built with shareInterpolator true.
            TranslateAnimation mTtranslateAnimation = new TranslateAnimation(300f, 0, 0, 0);
            AlphaAnimation mAlphaAnimation = new AlphaAnimation(0f, 1f);
            mTtranslateAnimation.setDuration(700);
            mAlphaAnimation.setDuration(1400);
            AnimationSet mAnimationSet = new AnimationSet(true);
            mAnimationSet.addAnimation(mTtranslateAnimation);
            mAnimationSet.addAnimation(mAlphaAnimation);
            // Clearing the flag before starting makes the end callback of an interrupted hide
            // leave the bar visible.
            mToolbarHiding = false;
            mRadioLayout.setVisibility(View.VISIBLE);
            mRadioLayout.startAnimation(mAnimationSet);

        } else {
            TranslateAnimation mTtranslateAnimation = new TranslateAnimation(0.0f, 700.0f, 0.0f, 0.0f);
            mTtranslateAnimation.setDuration(700);
            // fillAfter keeps the bar at its slid-out offset until onAnimationEnd sets it GONE.
            mTtranslateAnimation.setFillAfter(true);
            mTtranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Skips GONE if a show has cleared the flag since this hide began.
                    if (mToolbarHiding) {
                        mToolbarHiding = false;
                        mRadioLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mToolbarHiding = true;
            mRadioLayout.startAnimation(mTtranslateAnimation);
        }
    }

    @Override
    public void onRefresh() {
        // With a listener set, a refresh happens only when it returns true; with no listener, it
        // always happens.
        if (mOnRankRefreshListener != null) {
            boolean refreshResult = mOnRankRefreshListener.onRankRefreshEvent();
            if (refreshResult) {
                super.onRefresh();
            }
        } else {
            super.onRefresh();
        }
    }

    /**
     * Reloads without asking the listener; showCurType uses it so a type change always refreshes.
     */
    public void forceOnRefresh() {
        super.onRefresh();
    }
}
