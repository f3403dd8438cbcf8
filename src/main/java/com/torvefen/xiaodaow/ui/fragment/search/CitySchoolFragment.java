/*
 * Lists the schools of one city and passes a tapped school to a listener. The owner drives it:
 * onChangeCity stores the city and loads the first 100 schools, and onLocationfalse shows a prompt
 * whose tap opens the location settings. A successful load replaces the rows and hides that
 * prompt, and a null school list clears them. Views are found in onViewCreated and the adapter is
 * built in init from onActivityCreated, so onChangeCity needs init to have run because the
 * response handler writes to the adapter.
 */
package com.torvefen.xiaodaow.ui.fragment.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SchoolListAdapter;
import com.torvefen.xiaodaow.api.SchoolApi;
import com.torvefen.xiaodaow.helper.dao.City;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.observer.ResponseHandler;
import com.torvefen.xiaodaow.helper.observer.Subscriber;
import com.torvefen.xiaodaow.model.domain.SchoolResponse;
import com.torvefen.xiaodaow.ui.view.list.LoadMoreListView;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.ResourceUtils;
import com.torvefen.xiaodaow.utils.XLog;

import java.util.ArrayList;

/***
 * 城市学校
 */
public class CitySchoolFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Prompt shown after a location failure and hidden by the next successful school load.
     */
    ViewGroup mNotLocateLayout;

    LoadMoreListView mSchoolListView;
    ViewGroup rootView;
    onSchoolSelectListener monSchoolSelectListener;
    SchoolListAdapter mSchoolListAdapter;
    /**
     * Its school list is handed to the adapter in init, so the adapter's rows start out as this
     * list.
     */
    SchoolResponse mListResponse;
    TextView mPropTextView;

    /**
     * Set only by onChangeCity; onLoadData reads its id, so a load needs a prior onChangeCity.
     */
    private City mCurrentCity;


    public void setonSchoolSelectListener(onSchoolSelectListener schoolSelectlistener) {
        monSchoolSelectListener = schoolSelectlistener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.city_school_list, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSchoolListView = (LoadMoreListView) rootView.findViewById(R.id.xi_school_list);
        mPropTextView = (TextView) rootView.findViewById(R.id.xi_school_not_open_locate_prompt_text);
        mNotLocateLayout = (ViewGroup) rootView.findViewById(R.id.xi_school_not_open_locate_prompt);
        // Same view as mNotLocateLayout; tapping anywhere on the prompt opens the settings.
        rootView.findViewById(R.id.xi_school_not_open_locate_prompt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSetting();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 进入设置页面，这里打开的是定位设置，方便开启定位
     */
    void gotoSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Added because the activity is started with a fragment's activity context but as its own
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles location settings, the same intent is retried with the
            // general settings action; a failure of that retry is ignored.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                getActivity().startActivity(intent);
            } catch (Exception exception) {
            }
        }
    }

    private void init() {
        // Formats the prompt string with the settings word coloured green and renders the result
        // as HTML.
        mPropTextView.setText(Html.fromHtml(String.format(ResourceUtils.getString(R.string.xs_please_to_phone_$s_page_open_locate), StringUtils.fontColor(getActivity(), R.color.cc_green$FF36D68E, R.string.xs_setting))));
        mListResponse = new SchoolResponse();
        mListResponse.mSchoolList = new ArrayList<>();
        mSchoolListAdapter = new SchoolListAdapter(getActivity(), mListResponse.mSchoolList, R.layout.listview_school_list_item);
        mSchoolListView.setAdapter(mSchoolListAdapter);
        // Load more is removed, so only the single page requested in onChangeCity is shown.
        mSchoolListView.removeLoadMore();
        mSchoolListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        School curSchool = mSchoolListAdapter.getItem(position);
        if (monSchoolSelectListener != null) {
            monSchoolSelectListener.onSchoolSelect(curSchool);
        }
    }

    public void onChangeCity(City city) {
        XLog.e("onChangeCity", city.getId() + city.getName());
        mCurrentCity = city;
        // First page (0) with up to 100 schools.
        onLoadData(0, 100);
    }

    public void onLocationfalse() {
        mNotLocateLayout.setVisibility(View.VISIBLE);
    }

    protected void onLoadData(long page, long count) {
        SchoolApi
                .getSchoolListOfLimit(mCurrentCity.getId(), page, count)
                .subscribe(getCitySchoolSubscriber());
    }

    public Subscriber<? super SchoolResponse> getCitySchoolSubscriber() {
        return new ResponseHandler<SchoolResponse>() {
            @Override
            public void onSuccess(SchoolResponse cityResponse) throws Exception {
                if (cityResponse.mSchoolList != null) {
                    // Replaces all rows with the new city's schools instead of appending, so
                    // switching cities never mixes lists.
                    mSchoolListAdapter.replaceAll(cityResponse.getListResponse());
                    if (mNotLocateLayout.getVisibility() == View.VISIBLE)
                        mNotLocateLayout.setVisibility(View.GONE);
                } else {
                    // A response without a school list empties the list and leaves the prompt as
                    // it is.
                    mSchoolListAdapter.clear();
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // The rows from the previous load are kept; only a toast reports the failure.
                MaterialToast.makeText(getActivity(), R.string.xs_get_school_list_failed).show();
            }
        };
    }

    public static interface onSchoolSelectListener {
        public void onSchoolSelect(School school);
    }


}
