/*
 * Lets the user pick a school in one of three ways: browsing cities in two child fragments, typing
 * a keyword that queries SchoolApi, or tapping the account's own school. Every route ends in
 * onSetResultClick, which returns the chosen School as the "school" extra and leaves. Keyword
 * results fill a list whose adapter is refilled only by the response to the newest search, tracked
 * by a sequence counter. A mask view over the search box swaps with a shadow view to enter and
 * leave typing mode, opening or closing the keyboard. isRegister, read from the arguments, decides
 * whether the cached school is loaded and is handed to the city fragment.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SchoolListAdapter;
import com.torvefen.xiaodaow.api.SchoolApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.cache.SchoolCache;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.model.domain.SchoolResponse;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.NetLog;
import com.torvefen.xiaodaow.utils.XLog;

public class SearchSchoolFragment extends IRegisterBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String LOG_TAG = "SchoolFragment:";
    public static final int REQUEST_CODE = 2011;
    public static final String REGISTER = "isRegister";

    /**
     * Stays false unless the arguments set it; when true, onCreate skips loading the cached
     * school.
     */
    private boolean isRegister = false;
    /**
     * Holds the last school cached by AppStatusManager; it is replaced and saved again when the
     * user taps their own school.
     */
    private School mCacheSchool;

    @Override
    public int getContentView() {
        return R.layout.search_school_selector;
    }

    @Override
    protected void parserParams(Bundle arg) {
        isRegister = arg.getBoolean(REGISTER, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_select_school);
        // One adapter per fragment instance, reused for every keyword search.
        mSearchResultAdapter = new SchoolListAdapter(getContext(), R.layout.listview_school_list_item);
        if (!isRegister) {
            mCacheSchool = AppStatusManager.getInstance().getCacheSchool();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both child fragments come from this fragment's layout and are found by id. City changes
        // and location failures from the city fragment are forwarded to the school fragment, and
        // its selection goes to onSetResultClick.
        mCiytFragment = ((CityFragment) getChildFragmentManager().findFragmentById(R.id.xi_city_fragment));
        mSchoolFragment = (CitySchoolFragment) getChildFragmentManager().findFragmentById(R.id.xi_city_school_fragment);
        mCiytFragment.setIsRegister(isRegister);
        mCiytFragment.setonCityChangeListener(new CityFragment.onCityChangeListener() {
            @Override
            public void onCityChange(City city) {
                mSchoolFragment.onChangeCity(city);
            }

            @Override
            public void onLocationFailure() {
                mSchoolFragment.onLocationfalse();
            }
        });
        mSchoolFragment.setonSchoolSelectListener(new CitySchoolFragment.onSchoolSelectListener() {
            @Override
            public void onSchoolSelect(School school) {
                SearchSchoolFragment.this.onSetResultClick(school);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        setSearchview();

        mSearchListView.setOnItemClickListener(this);
        // A non-empty keyword starts a search and shows the result panel. Clearing the box hides
        // the panel and bumps mSearchSeq, so a search still in flight is ignored when it answers.
        mSearchKeyword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence keyword, int start, int before, int count) {
                if (!TextUtils.isEmpty(keyword)) {
                    SearchSchoolFragment.this.searchSchoolForKeyword(keyword.toString());
                    SearchSchoolFragment.this.displaySearchLayout(true);
                } else {
                    mSearchSeq++;
                    SearchSchoolFragment.this.displaySearchLayout(false);
                }
            }
        });

        // Touching the shadow leaves typing mode: the mask comes back, the shadow hides and the
        // keyboard closes. Returning false lets the touch go on to other handlers.
        mSearchShadow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mSearchMask.isShown()) {
                    mSearchMask.setVisibility(View.VISIBLE);
                    mSearchShadow.setVisibility(View.GONE);
                    InputMethodUtils.hideMethod(SearchSchoolFragment.this.getContext(), mSearchKeyword);
                }
                return false;
            }
        });
        // Touching the results closes the keyboard without consuming the touch, so scrolling and
        // item clicks still work.
        mSearchListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideMethod(SearchSchoolFragment.this.getContext(), mSearchKeyword);
                return false;
            }
        });
    }

    @InjectView(R.id.xi_school_search_result_list)
    LoadMoreListView mSearchListView;
    @InjectView(R.id.xi_school_search_keyword)
    EditText mSearchKeyword;
    @InjectView(R.id.xi_school_search_shadow)
    View mSearchShadow;
    @InjectView(R.id.xi_school_search_action)
    ViewGroup mSearchMask;
    @InjectView(R.id.xi_school_search_result)
    ViewGroup mSearchResultLayout;

    SchoolListAdapter mSearchResultAdapter;
    /**
     * Rises by one for each search and each time the box is cleared. Each subscriber keeps the
     * value it was created with and drops its response if the counter has moved. Example: typing
     * "a" then "ab" fires searches 1 and 2. If the answer to 1 arrives after 2 was sent, 1 != 2
     * and that answer is dropped.
     */
    private int mSearchSeq = 0;
    CityFragment mCiytFragment;
    CitySchoolFragment mSchoolFragment;

    @OnClick(R.id.xi_school_current_school)
    void currentSchoolClick() {
        // The account's school is accepted only with a non-empty name and a positive id, and it
        // then also becomes the saved cached school. Otherwise the tap does nothing and shows no
        // message.
        School mySchool = SchoolCache.getInstance().getSchoolById(AccountManager.getInstance().getUserInfo().school);
        mCacheSchool = AppStatusManager.getInstance().getCacheSchool();
        if (mySchool != null && !TextUtils.isEmpty(mySchool.getName()) && mySchool.getId() > 0) {
            mCacheSchool = mySchool;
            AppStatusManager.getInstance().saveSchoolChannel(mCacheSchool);
            onSetResultClick(mCacheSchool);
        }
    }

    protected void setSearchview() {
        try {
            // The own-school row is shown only when the account's school resolves to a named
            // School. Any exception during the lookup hides the row instead of breaking setup.
            School mySchool = SchoolCache.getInstance().getSchoolById(AccountManager.getInstance().getUserInfo().school);
            if (mySchool != null && !TextUtils.isEmpty(mySchool.getName())) {
                mViewHolder.setVisibility(R.id.xi_school_text_layout, View.VISIBLE);
                mViewHolder.setText(R.id.xi_school_current_school, mySchool.getName());
            } else {
                mViewHolder.setVisibility(R.id.xi_school_text_layout, View.GONE);
            }
        } catch (Exception e) {
            mViewHolder.setVisibility(R.id.xi_school_text_layout, View.GONE);
        }
        mSearchMask.setOnClickListener(this);
        // While the adapter has no rows, for example after a search finds nothing, the list shows
        // this empty view instead.
        mSearchListView.setEmptyView(findViewById(R.id.xi_school_search_result_empty));
        mSearchListView.setAdapter(mSearchResultAdapter);
        mSearchListView.removeLoadMore();
    }

    void displaySearchLayout(boolean display) {
        mSearchResultLayout.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    private void searchSchoolForKeyword(String keyword) {
        XLog.e("开始搜索:", keyword);
        // Earlier searches are not cancelled, but only the response to the latest search clears
        // and refills the adapter.
        mSearchSeq++;
        SchoolApi.searchForKeyword(keyword).subscribe(getSearchSubscriber());
    }


    @Override
    public void onClick(View v) {
        // Tapping the mask enters typing mode: the shadow appears, the mask hides and the keyboard
        // opens for the keyword box. The shadow's touch handler undoes this.
        if (v == mSearchMask) {
            mSearchShadow.setVisibility(View.VISIBLE);
            mSearchMask.setVisibility(View.GONE);
            InputMethodUtils.showMethod(getContext(), mSearchKeyword);
        }
    }

    public Subscriber<SchoolResponse> getSearchSubscriber() {
        // Read after searchSchoolForKeyword has incremented the counter, so the subscriber carries
        // this search's own number.
        final int seq = mSearchSeq;
        return new ResponseHandler<SchoolResponse>() {
            @Override
            public void onSuccess(SchoolResponse schoolResponse) throws Exception {
                if (seq != mSearchSeq) {
                    return;
                }
                // An empty result still clears the adapter, so rows from an earlier keyword
                // disappear and the empty view shows.
                if (!ArrayUtils.isEmpty(schoolResponse.mSchoolList)) {
                    mSearchResultAdapter.clear();
                    mSearchResultAdapter.addAll(schoolResponse.mSchoolList);
                } else {
                    mSearchResultAdapter.clear();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                XLog.e(LOG_TAG, "Search onFailure", error);
                MaterialToast.makeText(SearchSchoolFragment.this.getContext(), R.string.xs_search_failed).show();
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored here; onSetResultClick does the id check.
        School mSchool = mSearchResultAdapter.getItem(position);
        if (mSchool != null) {
            onSetResultClick(mSchool);
        }
    }

    private void onSetResultClick(School school){
        // Only a positive id is accepted. A valid school is returned as the "school" extra with
        // RESULT_OK and the fragment goes back. Anything else shows a toast and logs the same
        // message through NetLog without leaving.
        if(school != null && school.getId() > 0){
            Intent data = new Intent();
            data.putExtra("school", school);
            setResult(Activity.RESULT_OK, data);
            onGoBack();
        }else{
            MaterialToast.makeText(getContext(), "学校信息有误!").show();
            NetLog.error(SearchSchoolFragment.class, "onSchoolClick", "学校信息有误!");
        }
    }

    @Override
    public void onGoBack() {
        // Closes the keyboard first so it does not stay open after this screen goes away.
        InputMethodUtils.hideMethod(getContext(), mSearchKeyword);
        super.onGoBack();
    }
}
