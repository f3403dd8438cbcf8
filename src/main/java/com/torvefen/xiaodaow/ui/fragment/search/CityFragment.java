/*
 * Shows a sectioned list of cities and keeps one current city, reporting every change of it to a
 * registered listener. When the activity is created, init may preset the current city from the
 * cached school (unless in register mode) and builds the adapter. onBindData then fills hot cities
 * from cache or network and requests the full list, and IP location is started. A located city
 * becomes current only if no city was chosen yet, and a location failure is passed on only in that
 * case. The listener and register flag must be set before onActivityCreated to affect the initial
 * city.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.CityListAdapter;
import com.torvefen.xiaodaow.api.CityApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.locate.IpLocationHelper;
import com.torvefen.xiaodaow.helper.locate.LocationListener;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.model.domain.CityResponse;
import com.torvefen.xiaodaow.model.domain.HotCityListResponse;
import com.torvefen.xiaodaow.ui.view.list.PinnedSectionListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityFragment extends Fragment implements LocationListener {


    /**
     * Runs after onCreateView has stored rootView and before onActivityCreated, so mCityListView
     * exists by the time init configures it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCityListView = (PinnedSectionListView) rootView.findViewById(R.id.xi_school_city_list);
    }

    ViewGroup rootView;
    onCityChangeListener monCityChangeListener;
    CityListAdapter mCityListAdapter;
    PinnedSectionListView mCityListView;
    /**
     * Selected city; stays null until the cached school, a tap or a location result supplies one,
     * and the location callbacks test that null to decide whether they may set it.
     */
    City mCurrentCity;
    /**
     * Last located city, kept so the full-list handler can mark it again after clearing the
     * adapter.
     */
    private City mLocationCity;
    private School mSchool;
    /**
     * When true, init skips the cached school, so mSchool keeps its null default and no city is
     * preset.
     */
    private boolean isRegister = false;

    /**
     * Set this before onActivityCreated: init may report the cached school's city at once, and a
     * later listener misses that call.
     */
    public void setonCityChangeListener(onCityChangeListener cityChangelistener) {
        monCityChangeListener = cityChangelistener;
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so full-size layout params are attached by hand before
        // returning.
        rootView = (ViewGroup) inflater.inflate(R.layout.city_section_list, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: init creates the adapter that onBindData and the location callbacks write
        // to.
        init();
        onBindData();
        IpLocationHelper.getInstance().startLocation(this);
    }

    private void init() {
        if (!isRegister)
            mSchool = AppStatusManager.getInstance().getCacheSchool();
        // A school with id 0 or less counts as no cached school. The preset city carries only the
        // city id; applyHotCity may later swap in the full hot-city object with that id.
        if (mSchool != null && mSchool.getId() > 0) {
            XLog.e("getCacheSchool", mSchool.getId() + "," + mSchool.getName());
            mCurrentCity = new City(mSchool.getCity_id());
            if (monCityChangeListener != null) {
                monCityChangeListener.onCityChange(mCurrentCity);
            }
        }
        mCityListAdapter = new CityListAdapter(getActivity(), R.layout.listview_city_item, R.layout.listview_city_list_section);
        mCityListView.setLoadMoreable(false);
        mCityListView.setAdapter(mCityListAdapter);
        mCityListView.removeLoadMore();
        mCityListView.setOnItemClickListener(new PinnedSectionListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                // Rows are addressed by section and position; a null item is ignored, so the
                // current city and listener stay unchanged.
                City city = mCityListAdapter.getItem(section, position);
                if (city != null) {
                    XLog.d("CitySchoolFragment", "onItemClick:%s", city.getName());
                    mCurrentCity = city;
                    mCityListAdapter.setCurrentCity(city);
                    if (monCityChangeListener != null) {
                        monCityChangeListener.onCityChange(mCurrentCity);
                    }
                }
            }
        });
    }


    /**
     * A cached hot-city list is applied at once; only a CacheException fetches it over the
     * network, while a null cache result applies nothing and fetches nothing. The full list is
     * requested in every case.
     */
    public void onBindData() {
        final List<City> hotCities = new ArrayList<>();
        try {
            HotCityListResponse hotCityListResponse = Cache.getInstance().getHotCityListCache();
            if (hotCityListResponse != null) {
                hotCities.addAll(hotCityListResponse.getListResponse());
                applyHotCity(hotCities);
            }
        } catch (CacheException e) {
            CityApi.updateHotCityList(getHotCityCallback());
        }
        CityApi.getListCity()
                .subscribe(getCityListSubscriber());
    }

    private CityApi.HotCityListCallback getHotCityCallback() {
        return new CityApi.HotCityListCallback() {
            @Override
            public void getHotCityList(HotCityListResponse response) {
                List<City> hotCities = new ArrayList<>();
                if (response != null) {
                    hotCities.addAll(response.getListResponse());
                    applyHotCity(hotCities);
                }
            }
        };
    }

    /**
     * After adding the hot cities, replaces mCurrentCity with the hot entry of equal id, e.g. a
     * preset City(5) becomes the hot-list city whose id is 5; with no match the preset object is
     * kept.
     */
    private void applyHotCity(List<City> hotCities) {
        mCityListAdapter.addHotCity(hotCities);
        if (mCurrentCity != null) {
            for (City city : hotCities) {
                if (city.getId().equals(mCurrentCity.getId())) {
                    mCurrentCity = city;
                    break;
                }
            }
            // The adapter marks by id, so a city that is not a hot city is marked under its letter.
            mCityListAdapter.setCurrentCity(mCurrentCity);
        }
    }

    /**
     * On success with a non-null list the adapter is cleared and refilled, and the located city is
     * marked again with false so it is not made current; failure only shows a toast.
     */
    public Subscriber<? super CityResponse> getCityListSubscriber() {
        return new ResponseHandler<CityResponse>() {
            @Override
            public void onSuccess(CityResponse cityResponse) throws Exception {
                if (cityResponse.mCityList != null) {
                    mCityListAdapter.clear();
                    mCityListAdapter.addAllData(cityResponse.getListResponse());
                    if (mLocationCity != null) {
                        mCityListAdapter.setLocateCity(mLocationCity, false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                MaterialToast.makeText(getActivity(), R.string.xs_get_city_list_failed).show();
            }
        };
    }

    /**
     * onCityChange receives each new current city; onLocationFailure is called only when location
     * fails while no city is chosen.
     */
    public static interface onCityChangeListener {
        public void onCityChange(City city);

        public void onLocationFailure();
    }

    @Override
    public void onStartLocation() {

    }

    @Override
    public void onReceiveLocation(City city, boolean netWork) {
        mLocationCity = city;
        // The second argument is true only when no city is chosen yet; in that case the located
        // city also becomes current and is reported, otherwise it is only marked.
        mCityListAdapter.setLocateCity(mLocationCity, mCurrentCity == null);
        if (mCurrentCity == null) {
            mCurrentCity = city;
            if (monCityChangeListener != null) {
                monCityChangeListener.onCityChange(mCurrentCity);
            }
        }
    }

    @Override
    public void onLocationFailure(Throwable throwable, String s) {
        // If a city is already chosen, the failure is silent because the list already has a
        // selection.
        if (mCurrentCity == null && monCityChangeListener != null) {
            monCityChangeListener.onLocationFailure();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
