/*
 * Shows a club ranking as a column of club types beside a paged list of ranked clubs, plus an
 * all/province filter bar. Loading happens in two stages: the type list comes first, and once it
 * arrives the ranking for the selected type is refreshed page by page. The filter bar slides in
 * only for types with a positive id, and a school-change event reloads the ranking. One instance
 * can be shared through a static field, which is set by getInstance and cleared when that instance
 * is destroyed.
 */
package com.torvefen.xiaodaow.ui.fragment.find.club;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.model.domain.ClubTypeListResponse;
import com.torvefen.xiaodaow.model.domain.HomeRankClubListResponse;
import com.torvefen.xiaodaow.model.entry.Label;
import com.torvefen.xiaodaow.model.entry.RankClubEntry;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.ClubRankAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.adapter.ClubTypeAdapter;
import com.torvefen.xiaodaow.ui.fragment.find.inner.OnSchoolChangedEvent;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClubRankFragment extends ABaseListFragment<HomeRankClubListResponse> implements View.OnTouchListener, View.OnClickListener, AStripTabsFragment.IStripTabInitData {

    /**
     * Matches the first built-in label, so a fresh fragment starts on that type.
     */
    private static final int DEFAULT_TYPE = -2;

    private static ClubRankFragment mInstance;
    /**
     * These two labels are placed ahead of the server's types each time the type list is rebuilt.
     * Their ids are not positive, so they hide the filter bar.
     */
    private static Label[] defaultType = {
            new Label(DEFAULT_TYPE, "优质社群"),
            new Label(-1, "全部社团")
    };

    public static ClubRankFragment getInstance() {
        synchronized (ClubRankFragment.class) {
            if (mInstance == null) {
                mInstance = new ClubRankFragment();
            }
        }
        return mInstance;
    }

    /**
     * The type applies only when a new instance is created. After getInstance() has run,
     * getInstance(5) returns the existing fragment, which stays on -2.
     */
    public static ClubRankFragment getInstance(int defaultType) {
        synchronized (ClubRankFragment.class) {
            if (mInstance == null) {
                mInstance = new ClubRankFragment();
                mInstance.selectedType = defaultType;
            }
        }
        return mInstance;
    }

    @InjectView(R.id.xi_club_type_list)
    ListView mTypeListView;
    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mRankListView;
    @InjectView(R.id.txt_radio_layout)
    LinearLayout mRadioLayout;
    @InjectView(R.id.txt_radio_all)
    TextView filterAllBtn;
    @InjectView(R.id.txt_radio_province)
    TextView filterProvinceBtn;

    ListViewHeaderCallback mListViewHeaderCallback;

    /**
     * The filter button currently chosen. It is kept disabled so a second tap on it does nothing.
     */
    private View mSelectView;
    private ClubTypeAdapter typeAdapter;
    private List<Label> typeListData = new ArrayList<Label>();
    private ClubRankAdapter rankAdapter;
    /**
     * Id of the selected type label. It is passed to the ranking request in two argument
     * positions.
     */
    private int selectedType = DEFAULT_TYPE;
    /**
     * The ranking request receives the negation of this flag.
     */
    private boolean inProvince = false;

    /**
     * Opens a new fragment through jumpFragment with empty arguments, not through the shared
     * instance.
     */
    public static void launch(Context context) {
        Class<ClubRankFragment> clz = ClubRankFragment.class;
        Bundle args = new Bundle();
        FragmentParameter parameter = new FragmentParameter(clz, args);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_rank;
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // Balanced by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        setHomeAsUpEnabled(true);
        setTitle("排行榜");
        // Both adapters wrap lists this fragment owns (typeListData and mClubList). Later changes
        // to those lists followed by notifyDataSetChanged are what update the views.
        typeAdapter = new ClubTypeAdapter(getContext(), typeListData, R.layout.home_club_type_item);
        mListResponse = new HomeRankClubListResponse();
        mListResponse.mClubList = new ArrayList<RankClubEntry>();
        rankAdapter = new ClubRankAdapter(getContext(), mListResponse.getListResponse(), R.layout.home_club_rank_listitem, this);
        mListViewHeaderCallback = new ListViewHeaderCallback<ClubTypeListResponse>(this);
    }

    @Override
    protected IAbsListView getListView() {
        return mRankListView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views and adapters are wired before the base class handles activity creation.
        onPrepare();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onPrepare() {
        getEmptyLayout().setStatusStringId(R.string.xs_loading_text, R.string.xs_none_related_organize);
        getEmptyLayout().setEmptyImg(R.mipmap.guest_no_fans);
        // The touch listener turns pull-to-refresh off while a finger is on the type column, so
        // scrolling types does not trigger a reload.
        mTypeListView.setOnTouchListener(this);
        mTypeListView.setAdapter(typeAdapter);
        mTypeListView.setOnItemClickListener(typeOnItemClickListener);
        mRankListView.setAdapter(rankAdapter);
        mRankListView.setOnItemClickListener(this);
        // A pull refreshes only when the ranking is at its top.
        mSwipeRefreshLayout.addTargetView(mRankListView);

        // A spacer footer follows the last ranked club. Its row position equals the entry count,
        // which onItemClick filters out.
        View emptyFooter = LayoutInflater.from(getContext()).inflate(R.layout.view_footitem_interval, null);
        mRankListView.addFooterView(emptyFooter);

        // The first child starts as the chosen filter (all), matching inProvince = false, and the
        // second child gets the same click handler.
        mSelectView = mRadioLayout.getChildAt(0);
        mSelectView.setEnabled(false);
        mSelectView.setOnClickListener(this);
        mRadioLayout.getChildAt(1).setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRankListView.setOnLoadMoreListener(this);
        // Runs after the base listeners are set. It refreshes only if the type adapter finds a
        // position for selectedType.
        showRankPage(selectedType);

    }

    @Override
    public void onClick(View v) {
        // A tap on the already chosen button is ignored. Otherwise the enabled states swap, the
        // filter flag and the layout's selected state follow, and the ranking reloads from the
        // start.
        if (v != mSelectView) {
            mSelectView.setEnabled(true);
            v.setEnabled(false);
            mSelectView = v;

            switch (v.getId()) {
                case R.id.txt_radio_all:
                    mRadioLayout.setSelected(false);
                    inProvince = false;
                    break;
                case R.id.txt_radio_province:
                    mRadioLayout.setSelected(true);
                    inProvince = true;
                    break;
            }
            onRefresh();
        }
    }

    private AdapterView.OnItemClickListener typeOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final Label label = typeListData.get(position);
            // Tapping the current type scrolls the ranking back to the top instead of reloading
            // it.
            if (label.id == selectedType) {
                if (mRankListView.getCount() > 0) {
                    mRankListView.setSelection(0);
                }
            } else {
                showRankPageByTypeId(label.id);
            }
        }
    };

    /**
     * Also scrolls the type column to the chosen type, unlike showRankPageByTypeId. selectedType
     * is stored even when the adapter finds no position, so a later addTypeList can select it.
     */
    public void showRankPage(int type) {
        selectedType = type;
        final int position = typeAdapter.getPositionByTypeId(type);
        if (position >= 0) {
            typeAdapter.setSelectedItemPosition(position);
            mTypeListView.setSelection(position);
            // Example: id -1 hides the filter bar, while a server type with id 3 shows it.
            toggleToolbarShown(selectedType > 0);
            onRefresh();
        }
    }

    private void showRankPageByTypeId(int type) {
        selectedType = type;
        final int position = typeAdapter.getPositionByTypeId(type);
        if (position >= 0) {
            typeAdapter.setSelectedItemPosition(position);
            toggleToolbarShown(selectedType > 0);
            onRefresh();
        }
    }

    @Override
    protected void reset() {
        super.reset();
        if (mListResponse != null) {
            // The list is cleared and redrawn only when it holds entries, which avoids a redundant
            // notify.
            if (mListResponse.getListResponse() != null && !mListResponse.getListResponse().isEmpty()) {
                mListResponse.clearList();
                rankAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void showNetworkPrompt() {
        // The type column stays hidden during these states. It returns in onRefreshCompleted or
        // addTypeList.
        mTypeListView.setVisibility(View.GONE);
        super.showNetworkPrompt();
    }

    @Override
    protected void showFirstLoading() {
        mTypeListView.setVisibility(View.GONE);
        super.showFirstLoading();
    }

    @Override
    public void onLoadData() {
        // Types are fetched first. Their callback selects a type, and that selection triggers the
        // ranking refresh, so the base load runs directly only once types exist.
        if (typeListData.isEmpty()) {
            loadTypeData();
        } else {
            super.onLoadData();
        }
    }

    @Override
    public void requestData() {
        onFirstLoad();
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        loadRankData(offset, limit);
    }

    private void loadTypeData() {
        UserApiV1.getHomeRankClubTypeList(mListViewHeaderCallback.getCallback(getDetailCallback()));
    }

    private void loadRankData(long offset, long limit) {
        // The cached school must be set, since its id and province id are read without a check.
        final School school = AppStatusManager.getInstance().getCacheSchool();
        ClubApi.getHomeClubRankList(selectedType, school.getId(), selectedType, school.getProvince_id(), !inProvince, offset, limit, getCallback());
    }

    private ListViewHeaderCallback.HeaderCallBack<ClubTypeListResponse> getDetailCallback() {
        return new ListViewHeaderCallback.HeaderCallBack<ClubTypeListResponse>() {
            @Override
            public void onSuccess(ClubTypeListResponse recommendResponse) throws Exception {
                addTypeList(recommendResponse);
            }
        };
    }

    /**
     * Receives each ranking page.
     */
    @Override
    public void onSuccess(HomeRankClubListResponse response) throws Exception {
        // An empty first page clears the list and shows this page's own empty view (an empty later
        // page only ends paging). The base empty layout is hidden so the type list stays usable.
        if (response == null || response.getListResponse() == null || (response.getListResponse().isEmpty() && isCurrentResetMode())) {
            mListResponse.getListResponse().clear();
            rankAdapter.notifyDataSetChanged();
            showRankEmpty();
            getEmptyLayout().hide();
            onRefreshCompleted();
        } else {
            super.onSuccess(response);
            hideRankEmpty();
            // After a first-page load in reset mode, the ranking jumps to the top, so switching
            // type or filter does not keep the old scroll offset.
            if (mRankListView.getCount() > 0 && getCurrentPage() == 0 && isCurrentResetMode()) {
                mRankListView.setSelection(0);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    private void showRankEmpty() {
        mRankListView.setVisibility(View.GONE);
        findViewById(R.id.xi_list_empty_view).setVisibility(View.VISIBLE);
    }

    private void hideRankEmpty() {
        mRankListView.setVisibility(View.VISIBLE);
        findViewById(R.id.xi_list_empty_view).setVisibility(View.GONE);
    }

    @Override
    protected void showEmptyLayout() {
        showRankEmpty();
    }

    @Override
    public void hideEmptyLayout() {
        hideRankEmpty();
    }

    @Override
    public void onRefreshCompleted() {
        super.onRefreshCompleted();
        // The type column is shown again after every load completes, whether it succeeded or came
        // back empty.
        mTypeListView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object param) {
        // Positions at or beyond the entry count belong to the spacer footer. With 10 clubs, a tap
        // at position 10 is ignored.
        if (position < mListResponse.getListResponse().size()) {
            RankClubEntry clubModel = mListResponse.getListResponse().get(position);
            ClubUIHelper.showClubHomeFragment(getContext(), clubModel.id);
        }
    }

    private void addTypeList(ClubTypeListResponse response) {
        // A null response or list leaves the current types in place. Otherwise the list becomes
        // the two built-in labels followed by the server's types.
        if (response != null && response.getListResponse() != null) {
            typeListData.clear();
            typeListData.addAll(Arrays.asList(defaultType));
            typeListData.addAll(response.getListResponse());
            mTypeListView.setVisibility(View.VISIBLE);
            typeAdapter.notifyDataSetChanged();
            // The stored type is reselected, and this starts the ranking refresh. The default -2
            // resolves to position 0.
            showRankPageByTypeId(selectedType);
        }
    }

    private void toggleToolbarShown(boolean shown) {
        // Compares against actual visibility, so repeated calls with the same value do not restart
        // an animation. A hide still in progress is cut short when the bar is wanted again.
        if (shown && mRadioLayout.getAnimation() instanceof TranslateAnimation) {
            // A running hide is a bare TranslateAnimation, while a show is an AnimationSet.
            // Setting GONE makes the check below treat the bar as hidden, so the slide-in starts
            // again.
            mRadioLayout.setVisibility(View.GONE);
        }
        if (shown != (mRadioLayout.getVisibility() == View.VISIBLE)) {
            if (shown) {
                // On show, the bar slides in from 300 px to the right over 700 ms and fades in
                // over 1400 ms.
                final TranslateAnimation translateAnimation = new TranslateAnimation(300, 0, 0, 0);
                final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
                translateAnimation.setDuration(700);
                alphaAnimation.setDuration(1400);
                final AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                mRadioLayout.setVisibility(View.VISIBLE);
                mRadioLayout.startAnimation(animationSet);
            } else {
                // On hide, the bar slides 700 px to the right. fillAfter keeps it off-screen until
                // the end callback sets it GONE.
                final TranslateAnimation animation = new TranslateAnimation(0, 700, 0, 0);
                animation.setDuration(700);
                animation.setFillAfter(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRadioLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mRadioLayout.startAnimation(animation);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static field is cleared only if it still points at this fragment, so destroying an
        // older instance leaves a newer one in place.
        synchronized (ClubRankFragment.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mSwipeRefreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwipeRefreshLayout.setEnabled(true);
                break;
        }
        // Returning false lets the type list still handle the touch and scroll.
        return false;
    }

    /**
     * A new school changes the school and province ids sent with the ranking request, so the list
     * reloads.
     */
    public void onEventMainThread(OnSchoolChangedEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    public void onStripTabRequestData() {
        // When hosted in a strip tab, loading goes through onLoadData, so the types load before
        // the ranking.
        onLoadData();
    }
}
