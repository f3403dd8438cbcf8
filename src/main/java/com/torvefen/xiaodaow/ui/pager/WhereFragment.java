/*
 * Runs a pager page that hosts a parallax list and reacts to taps on its content modules.
 * newInstance puts the page index into the arguments, and parserParams reads it back. The list is
 * tied to the parallax header and the swipe-refresh presenter in onPrepare, and the same index is
 * given to the shared refresh layout when the page becomes visible. Bus registration lasts from
 * onCreate to onDestroy, and a school change while prepared reloads the cached school and city
 * ids. Module clicks open activity details, open a url in the browser fragment, or show a failure
 * toast.
 */
package com.torvefen.xiaodaow.ui.pager;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.library.event.OnModuleItemClickListener;
import com.torvefen.library.event.OnModulePartClickListener;
import com.torvefen.library.utils.RegexUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseLazyFragment;
import com.torvefen.xiaodaow.helper.component.StatisticsComponent;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.event.SchoolChangedEvent;
import com.torvefen.xiaodaow.helper.statistics.PageSource;
import com.torvefen.xiaodaow.model.entry.Activity;
import com.torvefen.xiaodaow.model.entry.Advertising;
import com.torvefen.xiaodaow.model.entry.HotActivity;
import com.torvefen.xiaodaow.model.entry.HotTopic;
import com.torvefen.xiaodaow.ui.fragment.X5BrowserFragment;
import com.torvefen.xiaodaow.ui.fragment.dynamic.ActDetailsFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.cms.config.StudyBullyModuleType;
import com.torvefen.cms.config.WhereModuleType;
import com.torvefen.cms.event.OnLoadingListenerWrapper;
import com.torvefen.xiaodaow.ui.widget.web.UrlShould;

import net.evtatec.widget.parallaxlayout.ParallaxLayoutPresenter;
import net.evtatec.widget.parallaxlayout.widget.ParallaxListView;
import net.evtatec.widget.swiperefresh.SwipeRefreshLayout;
import net.evtatec.widget.swiperefresh.SwipeRefreshPresenter;

import retrofit.RetrofitError;

/**
 * 哪儿页
 *
 */
public class WhereFragment extends BaseLazyFragment implements OnLoadingListenerWrapper, OnModuleItemClickListener, OnModulePartClickListener {

    /**
     * The "position" key must match the one parserParams reads; newInstance(1) leaves mPosition at
     * 1.
     */
    public static WhereFragment newInstance(int position) {
        WhereFragment instance = new WhereFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Assigned by the view injector from the android.R.id.list view and nulled by its reset.
     */
    @InjectView(android.R.id.list)
    ParallaxListView mParallaxListView;

    /**
     * Supplied later by setHomeSwipeRefreshLayout, so it may be null whenever it is used.
     */
    private SwipeRefreshLayout mHomeSwipeRefreshLayout;
    private boolean isFirstLoading = true;
    /**
     * Stay 0 until a cached school is found and keep their last values otherwise.
     */
    long mCurrentSchool;
    long mCurrentCity;
    int mPosition;

    /**
     * A missing "position" key makes Bundle.getInt return 0, so the page acts as index 0.
     */
    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);
        mPosition = arg.getInt("position");
    }

    /**
     * The bus registration made here is what lets onEventMainThread receive school changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        refreshSchool();
    }

    /**
     * 重新拿学校信息
     */
    private void refreshSchool() {
        // Without a cached school, nothing is overwritten.
        School cacheSchool = AppStatusManager.getInstance().getCacheSchool();
        if (cacheSchool != null) {
            mCurrentCity = cacheSchool.getCityId();
            mCurrentSchool = cacheSchool.getId();
        }
    }

    /**
     * Adds the list as a refresh target, attaches it as the parallax scrollable at mPosition, and
     * pads the top by the header height resource.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        SwipeRefreshPresenter.addTargetView(getActivity(), mParallaxListView);
        ParallaxLayoutPresenter.attachParallaxScrollable(getContext(), mPosition, mParallaxListView);
        generateStatusSpace(getResources().getDimensionPixelSize(R.dimen.xd_home_parallax_height));
    }

    /**
     * Ignored until isPrepared is true, so the ids are not reloaded before the page is set up.
     */
    public void onEventMainThread(SchoolChangedEvent event) {
        if (isPrepared()) {
            onRefresh();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_parallax_list;
    }

    @Override
    public void onPreStart() {
        if (isFirstLoading) {
            isFirstLoading = false;
        }
    }

    /**
     * After the base class handles the error, it stops the refresh indicator and hides the same
     * layouts as onSuccess.
     */
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        hideFirstLoading();
        hideStatusLayout();
        onRefreshCompleted();
    }

    /**
     * Keeps the shared refresh layout pointed at this page's index whenever the page is shown.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (mHomeSwipeRefreshLayout != null) {
            mHomeSwipeRefreshLayout.setTargetIndex(mPosition);
        }
    }

    @Override
    public void onSuccess() {
        onRefreshCompleted();
        hideFirstLoading();
        hideStatusLayout();
    }

    /**
     * Goes to the base class's onError rather than this override, so the first-load and status
     * layouts are not hidden; only the refresh stops.
     */
    @Override
    public void onNetworkError(RetrofitError error) {
        super.onError(error);
        onRefreshCompleted();
    }

    /**
     * The switch depends only on moduleType, and every case lists both page kinds' constants,
     * which requires all eight to be distinct values. A payload that fails its instanceof check is
     * skipped.
     */
    @Override
    public void onModuleItemClicked(int columnType, int moduleType, View view, Object o, int position) {
        switch (moduleType) {
            case WhereModuleType.WHERE_MODULE_TYPE_ADVERTISING:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_ADVERTISING:
                if (o instanceof Advertising) {
                    Advertising advertising = (Advertising) o;
                    advertisingClick(advertising, moduleType);
                }
                break;
            case WhereModuleType.WHERE_MODULE_TYPE_HOT_ACTIVITY:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_HOT_ACTIVITY:
                if (o instanceof HotActivity) {
                    HotActivity hotActivity = (HotActivity) o;
                    // Counted even when mActId is empty, since the empty check happens afterwards
                    // in hotActivityClick.
                    StatisticsComponent.getComponent().statisticsActivity(hotActivity.mActId, moduleType, PageSource.SOURCE_GO_WHERE);
                    hotActivityClick(hotActivity);
                }
                break;
            case WhereModuleType.WHERE_MODULE_TYPE_HOT_TOPICS:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_HOT_TOPICS:
                if (o instanceof HotTopic) {
                    HotTopic hotTopic = (HotTopic) o;
                    hotTopicClick(hotTopic);
                }
                break;
            case WhereModuleType.WHERE_MODULE_TYPE_SCHOOL_INTERNAL:
            case WhereModuleType.WHERE_MODULE_TYPE_SAME_CITY:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_SCHOOL_INTERNAL:
            case StudyBullyModuleType.STUDY_BULLY_MODULE_TYPE_SAME_CITY:
                // The activity id is passed on as is, with no emptiness check.
                if (o instanceof Activity) {
                    Activity activity = (Activity) o;
                    StatisticsComponent.getComponent().statisticsActivity(activity.mActId, moduleType, PageSource.SOURCE_GO_WHERE);
                    Bundle bundle = new Bundle();
                    bundle.putString("act_id", activity.mActId);
                    jumpFragment(ActDetailsFragment.class, bundle);
                }
        }
    }


    private void hotTopicClick(HotTopic hotTopic) {
        if (!TextUtils.isEmpty(hotTopic.url)) {
            urlShould(hotTopic.url);
        } else {
            MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
        }
    }

    /**
     * Example: a parsed link with action "detail" and a numeric value goes to ActDetailsFragment.
     * A non-numeric value, another action, or no override opens the full url in X5BrowserFragment.
     */
    private void urlShould(String url) {
        UrlShould should = UrlShould.parser(url);
        if (should.shouldOverrideUrlLoading() && "detail".equals(should.getAction()) && RegexUtils.matcherNumber(should.getParamsValue())) {
            // Records with the fixed value 3L instead of the clicked module's type.
            StatisticsComponent.getComponent().statisticsActivity(should.getParamsValue(), 3L, PageSource.SOURCE_GO_WHERE);
            jumpActivityDetails(should.getParamsValue());
        } else {
            jumpBrowser(url);
        }
    }

    /**
     * Uses the same "act_id" key as the direct ActDetailsFragment jumps in the click handlers.
     */
    private void jumpActivityDetails(@NonNull String actId) {
        Bundle bundle = new Bundle();
        bundle.putString("act_id", actId);
        jumpFragment(ActDetailsFragment.class, bundle);
    }

    /**
     * Logs the url as a special-page visit, then passes it unchanged under "url".
     */
    private void jumpBrowser(@NonNull String url) {
        StatisticsComponent.getComponent().statisticsSpecial(PageSource.SOURCE_NOW_SPECIAL, url);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        jumpFragment(X5BrowserFragment.class, bundle);
    }

    private void hotActivityClick(HotActivity hotActivity) {
        if (!TextUtils.isEmpty(hotActivity.mActId)) {
            jumpActivityDetails(hotActivity.mActId);
        } else {
            MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
        }
    }

    /**
     * Type 1 needs a non-empty link and type 0 a non-empty activity id. Every other combination,
     * for example type 0 with an empty id, ends in the toast.
     */
    private void advertisingClick(Advertising advertising, long moduleType) {
        if (advertising.type == 1 && !TextUtils.isEmpty(advertising.link)) {
            urlShould(advertising.link);
        } else if (advertising.type == 0 && !TextUtils.isEmpty(advertising.mActId)) {
            Bundle bundle = new Bundle();
            // Only the type 0 branch records statistics here; type 1 records them in urlShould or
            // jumpBrowser.
            StatisticsComponent.getComponent().statisticsActivity(advertising.mActId, moduleType, PageSource.SOURCE_GO_WHERE);
            bundle.putString("act_id", advertising.mActId);
            jumpFragment(ActDetailsFragment.class, bundle);
        } else {
            MaterialToast.makeText(getContext(), R.string.xs_operation_failed).show();
        }
    }

    @Override
    public void onModulePartClicked(int columnType, int moduleType, View v) {

    }

    /**
     * Mirrors the registrations made in onCreate and onPrepare.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SwipeRefreshPresenter.removeTargetView(getActivity(), mParallaxListView);
    }

    /**
     * Refreshing only reloads the cached ids; the loading callbacks stop the indicator.
     */
    @Override
    public void onRefresh() {
        refreshSchool();
    }

    /**
     * Called from onSuccess and both error paths; it does nothing while no refresh layout has been
     * set.
     */
    @Override
    public void onRefreshCompleted() {
        if (mHomeSwipeRefreshLayout != null) {
            mHomeSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Page targeting and stopping the refresh indicator both depend on this being called.
     */
    public void setHomeSwipeRefreshLayout(SwipeRefreshLayout homeSwipeRefreshLayout) {
        mHomeSwipeRefreshLayout = homeSwipeRefreshLayout;
    }
}
