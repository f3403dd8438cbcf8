/*
 * Lets the user pick a school. A pinned-section city list chooses the city, the school list then
 * loads that city's schools, and a keyword box shows server search results in an overlay. The
 * current city comes from the cached school, from IP location when none is known, or from a tap on
 * the city list, and each change reloads the school list through onRefresh. Picking a school from
 * either list or from the account returns it with its resolved city as the result before going
 * back. A counter matches search replies to the latest query.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CityListAdapter;
import com.torvefen.xiaodaow.adapter.SchoolListAdapter;
import com.torvefen.xiaodaow.api.CityApi;
import com.torvefen.xiaodaow.api.SchoolApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.BaseListFragment;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.DbHelper;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.locate.IpLocationHelper;
import com.torvefen.xiaodaow.helper.locate.LocationListener;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.CityResponse;
import com.torvefen.xiaodaow.model.domain.SchoolResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.view.list.PinnedSectionListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class SchoolFragment extends BaseListFragment<SchoolResponse> implements View.OnClickListener , LocationListener {

    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "SchoolFragment:";

    // 城市列表
    @InjectView(R.id.xi_school_city_list) PinnedSectionListView mCityListView;
    // 学校列表
    @InjectView(R.id.xi_school_list) LoadMoreListView mSchoolListView;
    // 搜索结果
    @InjectView(R.id.xi_school_search_result_list) LoadMoreListView mSearchListView;
    // 查询词
    @InjectView(R.id.xi_school_search_keyword) EditText mSearchKeyword;
    // 搜索结果， 未获得焦点时的背景
    @InjectView(R.id.xi_school_search_shadow) View mSearchShadow;
    // 搜索结果， 获得焦点时的背景
    @InjectView(R.id.xi_school_search_action) ViewGroup mSearchMask;
    // 位置权限失效时的处理
    @InjectView(R.id.xi_school_not_open_locate_prompt) ViewGroup mNotLocateLayout;
    // 搜索结果区域
    @InjectView(R.id.xi_school_search_result) ViewGroup mSearchResultLayout;
    // 用户选择的学校
    private School mSchool;
    // 学校列表数据显示适配器
    SchoolListAdapter mSchoolListAdapter;
    // 搜索结果显示适配器
    SchoolListAdapter mSearchResultAdapter;
    /**
     * Counts searches and clears of the keyword box. Each search reply handler keeps the value it
     * saw and applies its result only while this is unchanged.
     */
    private int mSearchSeq = 0;
    // 城市列表数据显示适配器
    CityListAdapter mCityListAdapter;
    // 当前位置的城市
    private City mLocationCity;
    // 当前选择的城市
    private City mCurrentCity;
    public static final int REQUEST_CODE = 2011;
    public static final int RESULT_OK = 200;

    public SchoolFragment() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_school_selector;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_select_school);
        initialize();
        // The response and its school list are created here, before the views exist, so the school
        // adapter can be built over that list. The search adapter starts empty and is filled by
        // getSearchSubscriber.
        mListResponse = new SchoolResponse();
        mListResponse.mSchoolList = new ArrayList<>();
        mSchoolListAdapter = new SchoolListAdapter(getContext(), mListResponse.mSchoolList, R.layout.listview_school_list_item);
        mSearchResultAdapter = new SchoolListAdapter(getContext(), R.layout.listview_school_list_item);
        mCityListAdapter = new CityListAdapter(getContext(), R.layout.listview_city_item, R.layout.listview_city_list_section);
    }

    /**
     * Starts a hot-city update, then takes the cached school's city as the current one. Any
     * exception while reading the cache is ignored and leaves mCurrentCity null, which later lets
     * the located city take its place.
     */
    private void initialize(){
        CityApi.updateHotCityList();
        try {
            mSchool = AppStatusManager.getInstance().getCacheSchool();
            if(mSchool != null)
            mCurrentCity = new City(Long.valueOf(mSchool.getCityId()));
        } catch(Exception e){}
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mSupperScrollView = mSchoolListView;
        // Location runs from here until onDestroy, and its outcome arrives in onReceiveLocation or
        // onLocationFailure.
        IpLocationHelper.getInstance().startLocation(this);
        mViewHolder.setText(R.id.xi_school_not_open_locate_prompt_text, getStringForHtml(R.string.xs_please_to_phone_$s_page_open_locate,
                StringUtils.fontColor(getContext(), R.color.cc_green$FF36D68E, R.string.xs_setting)));
        // Any exception while reading the login account hides the current-school row, just as an
        // empty school name does.
        try {
            if(!TextUtils.isEmpty(AccountManager.getLoginAccount().getSchoolName())){
                mViewHolder.setVisibility(R.id.xi_school_text_layout, View.VISIBLE);
                mViewHolder.setText(R.id.xi_school_current_school, AccountManager.getLoginAccount().getSchoolName());
            }else {
                mViewHolder.setVisibility(R.id.xi_school_text_layout, View.GONE);
            }
        } catch (Exception e){
            mViewHolder.setVisibility(R.id.xi_school_text_layout, View.GONE);
        }
        // Loads schools right away if initialize found a city. Otherwise loading waits for a
        // location result or a city tap.
        onChangedSchool();
        mSearchMask.setOnClickListener(this);
        mCityListView.setLoadMoreable(false);
        mCityListView.setAdapter(mCityListAdapter);
        mSearchListView.setEmptyView(findViewById(R.id.xi_school_search_result_empty));
        mSchoolListView.setAdapter(mSchoolListAdapter);
        mSearchListView.setAdapter(mSearchResultAdapter);
        mSchoolListView.removeLoadMore();
        mSearchListView.removeLoadMore();
    }

    private void onChangedSchool() {
        if(mCurrentCity != null) {
            mCityListAdapter.setCurrentCity(mCurrentCity);
            onRefresh();
        }
    }

    /**
     * Returns the account's school the same way as a tap in a list. Nothing happens when the
     * account has no school.
     */
    @OnClick(R.id.xi_school_current_school)
    void currentSchoolClick(){
        School school = AccountManager.getSchool();
        if(school != null){
            onSchoolClick(school);
        }
    }

    @OnClick(R.id.xi_school_not_open_locate_prompt) void gotoSetting(){
        // 启动系统定位设置页面
        Intent intent = new Intent();
        // Tries the location settings page first and falls back to the general settings page when
        // no activity handles it. A failure of the fallback is ignored. FLAG_ACTIVITY_NEW_TASK
        // lets startActivity work even when getContext() is not an Activity.
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                getContext().startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Both school lists share this fragment's onItemClick, which tells them apart by the
        // parent view.
        mSchoolListView.setOnItemClickListener(this);
        mSchoolListView.setOnLoadMoreListener(this);
        mSearchListView.setOnItemClickListener(this);
        mCityListView.setOnItemClickListener(new PinnedSectionListView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
                // The pinned list reports a section and a position within it, so the city is
                // looked up by both. A null item is ignored.
                City item = mCityListAdapter.getItem(section, position);
                if(item != null){
                    mCurrentCity = item;
                    mCityListAdapter.setCurrentCity(item);
                    // A city picked by hand makes the location prompt unnecessary, so the prompt
                    // is hidden.
                    mNotLocateLayout.setVisibility(View.GONE);
                    onRefresh();
                }
            }
        });



        mSearchKeyword.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence keyword, int start, int before, int count) {
                // Each non-empty edit starts a new search. Clearing the text bumps mSearchSeq, so
                // a reply still in flight is discarded instead of refilling the hidden results.
                if(!TextUtils.isEmpty(keyword)){
                    searchSchoolForKeyword(keyword.toString());
                    displaySearchLayout(true);
                }else {
                    mSearchSeq++;
                    displaySearchLayout(false);
                }
            }
        });

        // Touching the shadow swaps it for the mask and hides the keyboard, and onClick does the
        // reverse when the mask is tapped. Returning false lets the touch go on to the view's
        // normal handling.
        mSearchShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if(!mSearchMask.isShown()){
                    mSearchMask.setVisibility(View.VISIBLE);
                    mSearchShadow.setVisibility(View.GONE);
                    InputMethodUtils.hideMethod(getContext(), mSearchKeyword);
                }
                return false;
            }
        });

        mSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the results hides the keyboard, and returning false keeps the
                // list's own scrolling and clicks.
                InputMethodUtils.hideMethod(getContext(), mSearchKeyword);
                return false;
            }
        });
    }

    void displaySearchLayout(boolean display){

        mSearchResultLayout.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    private void searchSchoolForKeyword(String keyword){

        XLog.e("开始搜索:", keyword);
        // The counter must rise before getSearchSubscriber reads it, so the new handler holds the
        // newest value. Example: typing a then ab sets it to 1 and then 2. If the reply for a
        // arrives last, it carries 1, which differs from 2, so it is dropped.
        mSearchSeq++;
        SchoolApi.searchForKeyword(keyword).subscribe(getSearchSubscriber());
    }

    @Override
    public void onClick(View v) {
        // Only the search mask is registered with this listener, in onPrepare.
        if(v == mSearchMask){
            mSearchShadow.setVisibility(View.VISIBLE);
            mSearchMask.setVisibility(View.GONE);
            InputMethodUtils.openKeybord(mSearchKeyword, getContext());
        }
    }

    @Override
    public void onBindData() {
        super.onBindData();
        // The full city list is requested from the server on each call. Hot cities come from the
        // in-memory cache under hot_city. On a cache miss they are read from the database and that
        // result is cached for later calls.
        CityApi.getListCity().subscribe(getCityListSubscriber());
        List<City> hotCities = (List<City>) AppStatusManager.getInstance().get("hot_city");
        if(hotCities != null){
            applyHotCity(hotCities);
        } else {
            CityResponse cityResponse = DbHelper.getDbHelper().getHotCityDao().queryAll();
            AppStatusManager.getInstance().put("hot_city", cityResponse.mCityList);
            applyHotCity(cityResponse.mCityList);
        }
    }

    @Override
    protected long getLimit() {
        // Page size reported to the base list fragment.
        return 100L;
    }

    @Override
    protected void onLoadData(long offset, long limit) {
        // Requires mCurrentCity, since its id is read with no null check. Each onRefresh call in
        // this class is made after mCurrentCity is assigned.
        SchoolApi.getSchoolListOfLimit(mCurrentCity.getId(), offset, limit).subscribe(getSubscriber());
    }

    @Override
    protected boolean autoLoadData() {
        return false;
    }


    public Subscriber<SchoolResponse> getSearchSubscriber(){
        final int seq = mSearchSeq;
        return new ResponseHandler<SchoolResponse>() {
            @Override public void onSuccess(SchoolResponse schoolResponse) throws Exception {
                // Only the reply to the latest search fills the list.
                if (seq != mSearchSeq) {
                    return;
                }

                // An empty or missing list clears the results, which lets the search list's empty
                // view show.
                if(!ArrayUtils.isEmpty(schoolResponse.mSchoolList)) {
                    mSearchResultAdapter.clear();
                    mSearchResultAdapter.addAll(schoolResponse.mSchoolList);
                }else {
                    mSearchResultAdapter.clear();
                }
            }

            // A failed search leaves the previous results on screen.
            @Override
            public void onFailure(Throwable error) {

            }
        };
    }

    /**
     * Applies hot cities only when the reply and its city list are present. A failure shows a
     * toast.
     */
    public RetrofitCallback<CityResponse> getHotCityListCalback(){
        return new RetrofitCallback<CityResponse>(){
            @Override protected void onSuccess(CityResponse res) throws Exception {
                if(res != null && res.mCityList != null){
                    applyHotCity(res.getListResponse());
                }
            }

            @Override
            protected void onFailure(RetrofitError error) {
                MaterialToast.makeText(getContext(), R.string.xs_get_hot_city_failed).show();
            }
        };
    }


    /**
     * Adds the hot cities. If one has the current city's id, it replaces mCurrentCity, is marked
     * in the city list, and schools are reloaded. Only the first match is used. Example:
     * initialize built a City from the cached school's city id alone. When the hot list holds a
     * city with that id, the hot entry becomes current and the school list loads again.
     */
    private void applyHotCity(List<City> res){
        mCityListAdapter.addHotCity(res);
        if(mCurrentCity != null){
            for (City city : res) {
                if(city.getId().equals(mCurrentCity.getId())){
                    mCurrentCity = city;
                    mCityListAdapter.setCurrentCity(mCurrentCity);
                    onRefresh();
                    break;
                }
            }

        }
    }


    public Subscriber<? super CityResponse> getCityListSubscriber(){
        return new ResponseHandler<CityResponse>() {
            @Override public void onSuccess(CityResponse cityResponse) throws Exception {
                // A missing city list throws before clear, so the adapter keeps whatever it
                // already showed.
                if(cityResponse.mCityList == null){
                    throw new NULLResponseException("cityResponse.mCityList == null");
                }
                mCityListAdapter.clear();
                mCityListAdapter.addAllData(cityResponse.getListResponse());
                // The located city is applied again on the new data. It passes false here, whereas
                // onReceiveLocation passes true only when no city has been chosen yet.
                if(mLocationCity != null){
                    mCityListAdapter.setLocateCity(mLocationCity, false);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                MaterialToast.makeText(getContext(), R.string.xs_get_city_list_failed).show();
            }
        };
    }


    /**
     * Called when the school list fails to load, and only shows a toast.
     */
    @Override public void onError(Throwable error) {
        MaterialToast.makeText(getContext(), R.string.xs_get_school_list_failed).show();
    }

    @Override
    protected void notifyDataSetChanged() {
        // Only the school list is refreshed here. Search results are updated directly through
        // their own adapter.
        mSchoolListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location that onPrepare started.
        IpLocationHelper.getInstance().stopLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent tells which list was tapped, and any parent other than the school list is
        // treated as the search results.
        mSchool = (parent == mSchoolListView ? mSchoolListAdapter.getItem(position) : mSearchResultAdapter.getItem(position));
        XLog.e("选择学校", position+"");
        if(mSchool != null){
            onSchoolClick(mSchool);
        }
    }

    private void onSchoolClick(School school){
        if(school != null){
            try {
                // The city is read from the database when none is current or when the school lies
                // in another city. A NULLResponseException is logged as a missing city and any
                // other exception as a database failure. Either way a toast is shown and the
                // fragment stays open.
                if(mCurrentCity == null || ((mCurrentCity != null) && !mCurrentCity.getId().equals(school.getCityId()))){
                    mCurrentCity = DbHelper.getDbHelper().getCityDao().searchCityBykey(school.getCityId());
                }
                // The caller receives the school and the city under the keys school and city, with
                // result code RESULT_OK.
                Intent i = new Intent();
                i.putExtra("school", school);
                i.putExtra("city", mCurrentCity);
                setResult(RESULT_OK, i);
                onGoBack();
            } catch (Exception e){
                if(e instanceof NULLResponseException){
                    NetLog.error(SchoolFragment.class, "onSchoolClick", "学校所在城市在城市表中不存在!");
                } else
                    NetLog.error(SchoolFragment.class, "onSchoolClick", "获取学校的城市信息数据库失败!");
                MaterialToast.makeText(getContext(), "学校所属城市信息有误!").show();
            }
        } else {
            MaterialToast.makeText(getContext(), "学校信息有误!").show();
            NetLog.error(SchoolFragment.class, "onSchoolClick", "学校信息有误!");
        }
    }

    @Override
    public void onGoBack() {
        // The keyboard is hidden first so it does not stay open over the previous screen.
        InputMethodUtils.hideMethod(getContext(), mSearchKeyword);
        super.onGoBack();
    }

    @Override public void onStartLocation() {

    }

    @Override
    public void onReceiveLocation(City city, boolean isCache) {
        // The location is always recorded. It becomes the current city only when none is set yet,
        // so a cached or hand-picked city is never overridden.
        mLocationCity = city;
        mCityListAdapter.setLocateCity(mLocationCity, mCurrentCity == null);
        if(mCurrentCity == null){
            mCurrentCity = city;
            onRefresh();
        }
    }

    @Override public void onLocationFailure(Throwable e, String msg) {
        // Shows the prompt whose tap, wired in the view injector, opens the location settings.
        MaterialToast.makeText(getContext(), R.string.xs_location_failed).show();
        mNotLocateLayout.setVisibility(View.VISIBLE);
    }
}
