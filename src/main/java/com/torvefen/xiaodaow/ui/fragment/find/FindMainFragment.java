/*
 * Shows a paged list of recommended habit statuses, with a banner row and a capacity header above
 * it and a two-choice radio row that switches between all statuses and province statuses.
 * layoutInit must run before onPrepare and setListener, because it creates the adapter and header
 * holders that they use. Each page load passes the current inProvince flag to the status request,
 * and the first page also refetches the banners. Shop settings are fetched when data is requested
 * and again on every resume, and the gold button uses the last successful result.
 */
package com.torvefen.xiaodaow.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.api.HabitApi;
import com.torvefen.xiaodaow.api.HomeApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.retrofit.list.ListViewHeaderCallback;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.HomeRecommendResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.ShopSettingsResponse;
import com.torvefen.xiaodaow.newmodel.domain.BannerResponse;
import com.torvefen.xiaodaow.newmodel.domain.ClubStatusResponse;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;
import com.torvefen.xiaodaow.ui.activity.CreditActivity;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUIHelper;
import com.torvefen.xiaodaow.ui.fragment.find.viewholder.BannerViewHolder;
import com.torvefen.xiaodaow.ui.fragment.find.viewholder.FindHeadCapacityViewHolder;
import com.torvefen.xiaodaow.ui.fragment.search.SearchFragment;
import com.torvefen.xiaodaow.ui.fragment.status.BaseStatusListFragment;
import com.torvefen.xiaodaow.ui.fragment.status.MultiItemFindStatusAdapter;
import com.torvefen.xiaodaow.ui.fragment.status.StatusDetailFragment;
import com.torvefen.xiaodaow.ui.fragment.status.inter.OnStatusRefreshListener;
import com.torvefen.xiaodaow.ui.fragment.status.menu.FindStatusMenu;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Listens for status menu actions, find-type callbacks from the adapter, and clicks on the two
 * radio children.
 */
@Deprecated
public class FindMainFragment extends BaseStatusListFragment<ClubStatusResponse> implements FindStatusMenu.MenuListener ,MultiItemFindStatusAdapter.FindTypeListener,View.OnClickListener{

    @InjectView(R.id.xi_comm_page_list)
    ListViewEx mListView;

    /**
     * Looked up from the inflated empty layout in onPrepare rather than injected.
     */
    TextView mEmpty;
    private ListViewHeaderCallback mListViewHeaderCallback;
    private BannerViewHolder mBannerViewHolder;
    private FindHeadCapacityViewHolder mFindHeadSortViewHolder;

    @InjectView(R.id.txt_radio_layout)
    LinearLayout mRadioLayout;
    private MultiItemFindStatusAdapter mMultiItemStatusAdapter;
    /**
     * The radio child that is currently selected; it is kept disabled so it cannot fire again, and
     * it starts as child 0.
     */
    View mSelectView;

    /**
     * Stays null until the first successful settings response; clickGold does nothing while it is
     * null.
     */
    private ShopSettingsResponse shopSettings;

    @Override
    public int getContentView() {
        return R.layout.fragment_find_main;
    }

    @Override
    protected OnStatusRefreshListener getStatusListener() {
        return mMultiItemStatusAdapter;
    }

    @Override
    protected boolean isAddStatus(ClubStatus temp) {
        return true;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }
    /**
     * Scope filter sent with each status request; false means all statuses and true means province
     * only, set by onClick.
     */
    boolean inProvince = false;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The response list and the adapter are created here, so getStatusListener, setListener
        // and onPrepare all depend on this method running first.
        mListResponse = new ClubStatusResponse();
        mListResponse.mList = new ArrayList<ClubStatus>();
        mMultiItemStatusAdapter = new MultiItemFindStatusAdapter(this, mListResponse.mList);
        mBannerViewHolder = new BannerViewHolder();
        mFindHeadSortViewHolder = new FindHeadCapacityViewHolder();
        mListViewHeaderCallback = new ListViewHeaderCallback(this);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();

        // The banner header is added first and the capacity header second, so they take the first
        // two list positions above the status items.
        mListView.addHeaderView(mBannerViewHolder.inflate(getContext(), null, false));
        mListView.addHeaderView(mFindHeadSortViewHolder.inflate(getContext(), null, false));
        View view = View.inflate(getContext(), R.layout.tatter_status_list_empty, null);
        mEmpty = (TextView) view.findViewById(R.id.xi_list_empty);
        // Clears any adapter items before the empty view and adapter are attached.
        showEmptyLayout();
        mListView.setEmptyView(view);
        mListView.setAdapter(mMultiItemStatusAdapter);

        // Child 0 starts as the selection, which matches the initial inProvince of false; the
        // radio layout needs at least two children.
        mSelectView = mRadioLayout.getChildAt(0);
        mSelectView.setEnabled(false);
        mSelectView.setOnClickListener(this);
        mRadioLayout.getChildAt(1).setOnClickListener(this);

    }

    @Override
    public void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mMultiItemStatusAdapter.setMenuListener(this);
        mMultiItemStatusAdapter.setFindTypeListener(this);
    }

    @Override
    public void requestData() {
        // Starts the list load and a separate shop settings request.
        onFirstLoad();
        getShopSettings();
    }

    @Override
    protected void onLoadData(long offset, long max_id) {
        // The header is fetched only on the first page. Page 0 requests both the banners and the
        // statuses, while later pages request the statuses only.
        if (getCurrentPage() == 0) {
            getFindHead();
        }
        // offset and max_id are supplied by the base class paging.
        HabitApi.getFindHabitsStatus(inProvince, FindStatusType.STATUS_RECOM, offset, max_id, getCallback());
    }

    @Override
    public void showEmptyLayout() {
        mMultiItemStatusAdapter.clear();
    }

    private void getFindHead() {
        // The header callback wraps getDetailCallback, which fills the banner holder on success.
        HomeApiV1.getHomeList(mListViewHeaderCallback.getCallback(getDetailCallback()));
    }

    private void getShopSettings() {
        // Uses the id of the current account's user info.
        HomeApiV1.getShopSettings(AccountManager.getInstance().getUserInfo().getId(), new RetrofitStateCallback<ShopSettingsResponse>(this) {
            @Override
            public void onSuccess(ShopSettingsResponse shopSettingsResponse) {
                shopSettings = shopSettingsResponse;
            }

            @Override
            protected void onFailure(ResultResponse error) {
                // A failure is only logged, so shopSettings keeps its previous value, which may be
                // null.
                XLog.e("initShopSettings", error != null ? error.getError() : "请求错误");
            }
        });

    }

    private ListViewHeaderCallback.HeaderCallBack<HomeRecommendResponse> getDetailCallback() {

        return new ListViewHeaderCallback.HeaderCallBack<HomeRecommendResponse>() {
            // homeRecommendResponse.banners must be non-null, because addAll needs a collection.
            public void onSuccess(HomeRecommendResponse homeRecommendResponse) throws Exception {
                hideLockLoading();
                BannerResponse bannerResponse = new BannerResponse();
                bannerResponse.mList = new ArrayList<>();
                bannerResponse.mList.addAll(homeRecommendResponse.banners);
                mBannerViewHolder.bindItemData(bannerResponse);
            }
        };
    }

    @Override
    public void onSuccess(ClubStatusResponse response) throws Exception {
        // The response is passed through getClubStatusTypeData before the base class handles it.
        super.onSuccess(ClubStatusResponse.getClubStatusTypeData(response));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        hideLockLoading();
    }

    /**
     * 加载数据时，网络错误
     */
    @Override
    public void onNetworkError(HttpException networkError) {
        // The toast is shown even after the fragment has finished, but the UI updates below run
        // only while it is still alive.
        MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
        if (!isFragmentFinished()) {
            onRefreshCompleted();
            hideLockLoading();
            // The network prompt appears only when nothing has been loaded, so a list that already
            // has items stays visible.
            if (ArrayUtils.isEmpty(mListResponse.getListResponse())) {
                showNetworkPrompt();
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id, Object o) {
        // The clicked item object is cast to ClubStatus and its id opens the detail screen.
        StatusDetailFragment.launch(this, ((ClubStatus) o).id);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        getShopSettings();
    }

    @OnClick(R.id.xi_home_parallax_search)
    void clickSearch() {
        CommonUtils.jumpFragment(getFragment(), SearchFragment.class);
    }

    @OnClick(R.id.xi_home_parallax_camera)
    void clickQrcode() {
        ClubUIHelper.showPublishHome(this);
    }

    @OnClick(R.id.xi_home_parallax_gold)
    void clickGold() {
        // Launches only when an exchange URL is present; the introduction URL is passed on without
        // any check.
        if (shopSettings != null && !TextUtils.isEmpty(shopSettings.getExchange_url())) {
            CreditActivity.launch(getActivity(), shopSettings.getExchange_url(), shopSettings.getIntroduction_url());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void deleteCallback(ClubStatus status) {
        mMultiItemStatusAdapter.removeItem(status);
    }

    @Override
    public void addHotCallback(ClubStatus status) {
        // Marks the status as hot locally and redraws the list, without any request in this
        // method.
        status.is_hot = 1;
        notifyDataSetChanged();
    }

    @Override
    public void removeHotCallback(ClubStatus status) {

    }

    @Override
    public boolean isDelete() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click on the child that is already selected is ignored.
        if (v == mSelectView) return;
        // Re-enables the old choice and disables the new one, so exactly one child is disabled at
        // a time.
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
        // Scrolls to the top and refreshes so the list reloads with the new inProvince value.
        mListView.setSelection(0);
        onRefresh();

    }



    public void toggleToolbarShown(boolean shown) {
        // Acts only when the requested state differs from the current visibility. Calling it with
        // shown set to true while the row is already VISIBLE does nothing.
        if (shown != (mRadioLayout.getVisibility() == View.VISIBLE)) {
            if (shown) {
                // Slides the row in from 300 px to the right over 700 ms while fading it from 0 to
                // 1 over 1400 ms. AnimationSet(true) makes both parts share one interpolator.
                TranslateAnimation translateAnimation = new TranslateAnimation(300,0,0,0);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
                translateAnimation.setDuration(700);
                alphaAnimation.setDuration(1400);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(translateAnimation);
                animationSet.addAnimation(alphaAnimation);
                // The row is set visible before the animation starts so it is drawn while
                // animating in.
                mRadioLayout.setVisibility(View.VISIBLE);
                mRadioLayout.startAnimation(animationSet);
            } else {
                // Slides the row 700 px to the right; setFillAfter holds it at that end position
                // until it is hidden.
                TranslateAnimation translateAnimation = new TranslateAnimation(0,700,0,0);
                translateAnimation.setDuration(700);
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The row becomes GONE only when the slide ends. A show request made while
                        // it is still sliding out sees VISIBLE and is ignored.
                        mRadioLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mRadioLayout.startAnimation(translateAnimation);
            }
        }
    }
}
