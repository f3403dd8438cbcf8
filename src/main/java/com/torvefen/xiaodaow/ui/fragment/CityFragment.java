/*
 * Lets the user pick a city and returns it to the caller as a result: tapping the located city, a
 * full-list entry, a hot city or a search hit puts that City under the "city" extra and goes back.
 * onCreate builds three empty lists with their adapters. onPrepare adds the located-city and
 * hot-city headers to the main list, attaches the adapters and starts IP location, and onBindData
 * loads the full and hot lists. Typing switches between the full list with its letter index and a
 * search list filled by keyword queries, where a sequence counter drops stale replies.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CityAdapter;
import com.torvefen.xiaodaow.adapter.CityHotAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.CityApi;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.exception.NULLResponseException;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.locate.IpLocationHelper;
import com.torvefen.xiaodaow.helper.locate.LocationListener;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.model.domain.CityResponse;
import com.torvefen.xiaodaow.model.domain.HotCityListResponse;
import com.torvefen.xiaodaow.ui.view.LetterListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市选择页面
 */
public class CityFragment extends BaseFragment<CityResponse> implements LocationListener {

    @InjectView(R.id.xi_city_letter)
    LetterListView mLetterListView;

    @InjectView(R.id.xi_city_bar_input)
    EditText mInputView;

    @InjectView(R.id.xi_city_list)
    ListView mListView;

    @InjectView(R.id.xi_city_search)
    ListView mSearchView;

    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Each response object only holds the list its adapter is built on in onCreate; later data
     * reaches the screen through the adapters.
     */
    private CityResponse mCityResponse, mSearchResponse, mHotResponse;
    private CityAdapter mCityAdapter;
    private CityHotAdapter mCityHotAdapter;
    private CityAdapter mSearchAdapter;
    /**
     * Incremented on every search or clear of the input; a search subscriber captures the value it
     * was created with and ignores its reply once the counter has moved on.
     */
    private int mSearchSeq = 0;
    private TextView mLocationView;
    private NoSlideGridView mHotView;
    /**
     * Last text reported by the watcher, reused when Enter is pressed; it is null before the first
     * edit, which onSearchClicked treats as empty.
     */
    private CharSequence mSearchText;

    @Override
    public int getContentView() {
        return R.layout.fragment_city;
    }

    /**
     * ClickCity passes RESULT_OK to setResult, so the result code sent back is 204 rather than the
     * platform's Activity.RESULT_OK.
     */
    public static final int REQUEST_CODE = 2056;
    public static final int RESULT_OK = 204;

    /**
     * Stays null until a location arrives; while null, tapping the location header does nothing
     * because ClickCity ignores null.
     */
    private City mLocationCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);

        setTitle(R.string.xs_city_title);
        alphaIndexer = new HashMap<>();
        mCityResponse = new CityResponse();
        mCityResponse.mCityList = new ArrayList<>();
        mCityAdapter = new CityAdapter(getContext(), mCityResponse.mCityList, R.layout.listview_city, getCityItemClick());

        mSearchResponse = new CityResponse();
        mSearchResponse.mCityList = new ArrayList<>();
        mSearchAdapter = new CityAdapter(getContext(), mSearchResponse.mCityList, R.layout.listview_city, getSearchCityItemClick());

        mHotResponse = new CityResponse();
        mHotResponse.mCityList = new ArrayList<>();
        mCityHotAdapter = new CityHotAdapter(getContext(), mHotResponse.mCityList, R.layout.listview_city_hot, getSearchCityItemClick());
    }

    /**
     * The header is added as not selectable, so taps reach only the TextView's own click listener;
     * it is added first, making it list position 0.
     */
    public void createLocationCity() {
        View city = LayoutInflater.from(getContext()).inflate(R.layout.tatter_city_locationcity, null);
        mLocationView = (TextView) city.findViewById(R.id.xi_city_location);
        mLocationView.setOnClickListener(getLocationClick());
        mListView.addHeaderView(city, null, false);
    }

    /**
     * Added after the location header, so it sits at list position 1 and the first city row starts
     * at position 2.
     */
    public void createHotCity() {
        View city = LayoutInflater.from(getContext()).inflate(R.layout.tatter_city_hotcity, null);
        mHotView = (NoSlideGridView) city.findViewById(R.id.xi_city_hot);
        mListView.addHeaderView(city, null, false);
    }

    /**
     * Both headers are added before setAdapter, and mHotView exists only after createHotCity, so
     * these steps must keep this order.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        createLocationCity();
        createHotCity();
        mListView.setAdapter(mCityAdapter);
        mSearchView.setAdapter(mSearchAdapter);
        mHotView.setAdapter(mCityHotAdapter);

        // Location callbacks write mLocationView, which createLocationCity has just created.
        IpLocationHelper.getInstance().startLocation(this);
    }

    @Override
    public void onBindData() {
        super.onBindData();
        // The two requests are independent and may finish in either order; each replaces only its
        // own adapter's contents.
        CityApi.getListCity().subscribe(getCityListSubscriber());
        CityApi.getListHotCity().subscribe(getHotCityListSubscriber());
    }

    @Override
    public void setListener() {
        super.setListener();
        // Uses mHotView, so this must run after onPrepare has created it.
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        mInputView.addTextChangedListener(watcher);
        mInputView.setOnKeyListener(onKey);
        mHotView.setOnItemClickListener(getHotCityItemClick());
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Every edit starts a new search; clearing the field also passes through here and switches
        // back to the full list.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearchText = s;
            onSearchClicked(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                InputMethodUtils.hideMethod(getContext(), mInputView);
                onSearchClicked(mSearchText);
            }
            return false;
        }
    };

    /**
     * The search list and the main list with its letter bar are shown one at a time.
     */
    private void displaySearchLayout(boolean isShow) {
        if (isShow) {
            mSearchView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mLetterListView.setVisibility(View.GONE);
        } else {
            mSearchView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mLetterListView.setVisibility(View.VISIBLE);
        }
    }

    private void setLocationCity(City city) {
        if (city != null) {
            mLocationView.setText(city.getName());
        } else {
            mLocationView.setText(R.string.xs_location_failed);
        }
    }

    /**
     * Records, for each first letter, the index of the first city carrying it. For first letters
     * A, A, B, C, C this stores A→0, B→2 and C→3. These indices count only data rows, not the two
     * headers.
     */
    private Subscriber<? super CityResponse> getCityListSubscriber() {
        return new ResponseHandler<CityResponse>() {
            @Override
            public void onSuccess(CityResponse cityResponse) throws Exception {
                if (cityResponse.mCityList == null) {
                    throw new NULLResponseException("cityResponse.mCityList == null");
                }

                for (int i = 0; i < cityResponse.mCityList.size(); i++) {
                    City city = cityResponse.mCityList.get(i);
                    String currentStr = city.getFirst();
                    // A single space stands in for the row before the first one, so index 0 is
                    // always recorded as long as no first letter is a space.
                    String previewStr = (i - 1) >= 0 ? cityResponse.mCityList.get(i - 1).getFirst() : " ";
                    if (!previewStr.equals(currentStr)) {
                        alphaIndexer.put(city.getFirst(), i);
                    }
                }
                // Clearing before adding replaces the list instead of appending a second copy.
                mCityAdapter.clear();
                mCityAdapter.addAll(cityResponse.getListResponse());
                notifyDataSetChanged();

            }

            @Override
            public void onFailure(Throwable throwable) {
                MaterialToast.makeText(getContext(), R.string.xs_get_city_list_failed).show();
            }
        };
    }

    private Subscriber<? super HotCityListResponse> getHotCityListSubscriber() {
        return new ResponseHandler<HotCityListResponse>() {
            @Override
            public void onSuccess(HotCityListResponse cityResponse) throws Exception {
                // Rejects a reply without a list before the hot adapter is touched, so the
                // previous hot cities stay on screen.
                if (cityResponse.getListResponse() == null) {
                    throw new NULLResponseException("cityResponse.mCityList == null");
                }
                mCityHotAdapter.clear();
                mCityHotAdapter.addAll(cityResponse.getListResponse());
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                MaterialToast.makeText(getContext(), R.string.xs_get_city_list_failed).show();
            }
        };
    }

    private View.OnClickListener getLocationClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickCity(mLocationCity);
            }
        };
    }

    private CityAdapter.onClickItem getCityItemClick() {
        return new CityAdapter.onClickItem() {
            @Override
            public void onClickListener(IViewHolder helper, City city, int position) {
                ClickCity(city);
            }
        };
    }

    /**
     * position is the cell index in the hot grid, which maps directly onto the hot adapter's
     * items.
     */
    private AdapterView.OnItemClickListener getHotCityItemClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City city = mCityHotAdapter.getItem(position);
                ClickCity(city);
            }
        };
    }


    private CityAdapter.onClickItem getSearchCityItemClick() {
        return new CityAdapter.onClickItem() {
            @Override
            public void onClickListener(IViewHolder helper, City city, int position) {
                ClickCity(city);
            }
        };
    }


    /**
     * A null city returns without setting a result or leaving the page.
     */
    private void ClickCity(City city) {
        if (city != null) {
            Intent it = new Intent();
            it.putExtra("city", city);
            setResult(RESULT_OK, it);
            onGoBack();
        }
    }

    /**
     * The counter is raised even when the text is empty, so a reply still in flight after the
     * field is cleared is dropped. For example, typing "b" (seq 1) and then "be" (seq 2) means the
     * reply to "b" is ignored whenever it arrives.
     */
    private void onSearchClicked(CharSequence text) {
        mSearchSeq++;
        if (!TextUtils.isEmpty(text)) {
            CityApi.searchForKeyword(text.toString()).subscribe(getSearchSubscriber());
            displaySearchLayout(true);
        } else {
            displaySearchLayout(false);
        }
    }

    /**
     * seq is captured right after onSearchClicked raises the counter, tying this subscriber to
     * that one query.
     */
    public Subscriber<CityResponse> getSearchSubscriber() {
        final int seq = mSearchSeq;
        return new ResponseHandler<CityResponse>() {
            @Override
            public void onSuccess(CityResponse cityResponse) throws Exception {
                // Only the reply to the latest search fills the list.
                if (seq != mSearchSeq) {
                    return;
                }
                // Both branches clear the adapter, so an empty reply leaves no hits from an
                // earlier query.
                if (!ArrayUtils.isEmpty(cityResponse.mCityList)) {
                    mSearchAdapter.clear();
                    mSearchAdapter.addAll(cityResponse.mCityList);
                } else {
                    mSearchAdapter.clear();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures are reported whatever the sequence number, so a failure of an outdated
                // query still shows a toast.
                MaterialToast.makeText(getContext(), R.string.xs_search_failed).show();
            }
        };
    }

    @Override
    public void onStartLocation() {
        mLocationView.setText(R.string.xs_location_start);
    }

    @Override
    public void onReceiveLocation(City city, boolean isCache) {
        mLocationCity = city;
        setLocationCity(mLocationCity);
    }

    @Override
    public void onLocationFailure(Throwable throwable, String alternate) {
        MaterialToast.makeText(getContext(), R.string.xs_location_failed).show();
        setLocationCity(null);
    }

    private class LetterListViewListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            if (s.equals("#")) {
                mListView.setSelection(0);
                mViewHolder.setVisibility(R.id.xi_city_label, View.GONE);
            } else if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mListView.setSelection(position + 2);// 跳过两个头部视图
                mViewHolder.setVisibility(R.id.xi_city_label, View.VISIBLE);
                mViewHolder.setText(R.id.xi_city_label, s.toString());
            }
        }

        @Override
        public void onTouchingUp() {
            mViewHolder.setVisibility(R.id.xi_city_label, View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes only the full-list adapter; both list loaders call it after replacing their data.
     */
    public void notifyDataSetChanged() {
        mCityAdapter.notifyDataSetChanged();
    }

}
