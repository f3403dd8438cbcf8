/*
 * Lists the schools of a chosen city and returns the choice through the fragment parameter's
 * result. The city starts from the application's stored city and can be switched through
 * CityFragment using request code 1004. Each city change reloads page 0 from the get_school
 * endpoint with a page size of 20. The adapter and the response handlers share one list owned by
 * schoolData: a first-page response replaces its contents and a load-more response appends.
 * Choosing a school also stores the city back in the application.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.RequestParameter;
import com.teldenex.common.tlog.TLog;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.SchoolSelectAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BaseListFragment;
import com.torvefen.xiaodaow.dao.bean.City;
import com.torvefen.xiaodaow.dao.bean.School;
import com.torvefen.xiaodaow.dao.domain.SchoolData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import java.util.ArrayList;

public class SchoolSelectFragment extends BaseListFragment<SchoolData> implements AdapterView.OnItemClickListener {

	private static final boolean DEBUG_ENABLED = true;
	private static int instanceCount = 1;
	private static String logTag = "SchoolSelectFragment " + (++instanceCount);

	public static final int REQUEST_SCHOOL_SELECT = 1002;
	public static final int RESULT_SCHOOL_SELECTED = 1003;

	public static final String EXTRA_SCHOOL_KEY = "school";

	@InjectView(R.id.xi_school_select_list) TKLoadMoreListView mSchoolList;
	@InjectView(R.id.xi_school_select_city) TextView mCityText;

	/**
	 * Holds the one list the adapter was built over. Handlers change it in place, because
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private SchoolData schoolData;
	private SchoolSelectAdapter schoolAdapter;

	/**
	 * Null until onActivityReady fills it from application state, or replaced from CityFragment's
	 * result.
	 */
	City selectedCity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		schoolData = new SchoolData();
		schoolData.data = new ArrayList<School>();
		schoolAdapter = new SchoolSelectAdapter(getActivity(), schoolData.data, R.layout.listview_school_select_item);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_school_select;
	}

	@Override
	protected Class<SchoolData> getResponseClass() {
		return SchoolData.class;
	}

	@Override
	protected void initViews() {
		getTitleBar().setActionLeftResource(R.drawable.back_icon);
		getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns the current city with RESULT_SCHOOL_SELECTED but no school, so a
				// city switch reaches the caller even without a pick.
				if (getFragmentParameter()!=null) {
					Intent intent = new Intent();
					intent.putExtra("city", selectedCity);
					getFragmentParameter().setResultCode(RESULT_SCHOOL_SELECTED);
					getFragmentParameter().setResultData(intent);
				}
				goBack();
			}
		});

		getTitleBar().setTitle(getString(R.string.title_bar_select_school_text));
	}

	@Override
	protected void initData() {
		// Assigns the inherited listView field.
		listView = mSchoolList;
		mSchoolList.setAdapter(schoolAdapter);
	}

	@OnClick(R.id.xi_school_select_switch_city)
	void switchCity() {
		FragmentParameter fp = new FragmentParameter(CityFragment.class);
		// Matched against in onActivityResult.
		fp.setRequestCode(1004);
		openFragment(fp);
	}

	@Override
	protected void initListeners() {
		mSchoolList.setOnLoadMoreListener(this);
		mSchoolList.setOnItemClickListener(this);
	}

	@Override
	public void onResponse(SchoolData result) {
		super.onResponse(result);

		// A first-page response replaces all rows; a null result or null data leaves the list
		// empty.
		schoolData.data.clear();
		if (result!=null&&result.data!=null) {
			schoolData.data.addAll(result.data);
		}
		schoolAdapter.notifyDataSetChanged();
		setLoadingVisible(false);
		finishLoadMore();
	}

	@Override
	public void onLoadMoreResponse(SchoolData result) {
		// Appends; a null result leaves the rows unchanged.
		if (result!=null&&result.data!=null) {
			schoolData.data.addAll(result.data);
		}
		schoolAdapter.notifyDataSetChanged();
		finishLoadMore();
	}
	@Override
	protected String getUrl() {
		return super.getUrl() + "dao.php/App/Comm/get_school";
	}

	@Override
	protected void onActivityReady() {
		// Defaults only when no city is set, so a city chosen in CityFragment survives the rerun
		// from onActivityResult.
		if (selectedCity==null) {
			selectedCity = XDApplication.getInstance().citySlogan.toCity("定位城市");
		}

		mCityText.setText(selectedCity.name);


		parameter = new RequestParameter();
		parameter.put("page_size", "20");
		parameter.put("city_id", CommonUtils.valueOf(selectedCity.id));
		loadPage(0, parameter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1004&&resultCode==CityFragment.RESULT_OK) {
			if (data!=null) {
				com.torvefen.xiaodaow.helper.dao.City city = data.getParcelableExtra("city");
				// Converts the helper DAO City into the bean City, then reruns onActivityReady to
				// update the label and reload page 0.
				selectedCity = new City(city.getId().intValue(), city.getName(), city.getFirst(), city.getName());
				onActivityReady();
			}
		}
		if (DEBUG_ENABLED) TLog.log(logTag, "onActivityResult CurrentCity:%s", selectedCity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes straight into the shared list the adapter shows.
		School school = schoolData.data.get(position);
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SCHOOL_KEY, school);
		intent.putExtra("city", selectedCity);
		// Stores the city in the application, so the next onActivityReady defaults to it.
		XDApplication.getInstance().citySlogan=selectedCity.toCitySlogan();
		if (getFragmentParameter()!=null) {
			getFragmentParameter().setResultCode(RESULT_SCHOOL_SELECTED);
			getFragmentParameter().setResultData(intent);
		}
		goBack();
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SchoolSelectFragment"); //统计时长
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SchoolSelectFragment");
	}
}
