/*
 * Groups cities into a sectioned list whose first two sections hold the located city and the hot
 * cities, followed by one section per first letter. The current city's row is drawn in green, and
 * the position at which it was last drawn is kept for callers. clear, setLocateCity and addHotCity
 * rely on the located list sitting at section index 0 and the hot list at index 1.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.helper.dao.City;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseSectionedAdapter<String, City> {

    private City mCurrentCity; // 当前城市
    private int mCurrentPosition;

    public CityListAdapter(Context context, @LayoutRes int itemLayoutResource, @LayoutRes int sectionLayoutResource) {
        super(context, itemLayoutResource, sectionLayoutResource);
        initialize();
    }

    private void initialize() {
        // 先初始化，默认添加 定位城市 热门城市 两个Section
        mData.put(getString(R.string.xs_locate_city), new ArrayList<City>());
        // Creating both fixed sections up front is what lets later calls reach them at index 0 and
        // 1.
        mData.put(getString(R.string.xs_hot_city), new ArrayList<City>());
    }

    @Override
    public void convertSection(IViewHolder helper, String item, int section) {
        helper.setText(R.id.xi_city_list_section_text, item);
    }

    @Override
    public void convert(IViewHolder helper, City city, int position) {
        if (mCurrentCity != null && city.getId().equals(mCurrentCity.getId())) {
            // The position is recorded only while this row is being bound, so getCurrentPosition
            // returns 0 until the current city's row has been drawn.
            mCurrentPosition = position;
            helper.setTextColorRes(R.id.xi_city_list_item_name, R.color.xc_green);
        } else {
            helper.setTextColorRes(R.id.xi_city_list_item_name, R.color.xc_default_act_title);
        }
        helper.setText(R.id.xi_city_list_item_name, city.getName());
    }

    public void setCurrentCity(City currentCity) {
        mCurrentCity = currentCity;
        notifyDataSetChanged();
    }

    public void addAllData(List<City> data) throws Exception {
        if (data == null || data.size() == 0) {
            return;
        }

        String first;
        List<City> list;
        for (City city : data) {
            first = city.getFirst(); // 首字母
            // Cities are grouped under their first letter. A letter seen for the first time gets a
            // new list stored under it, and cities sharing a letter keep their input order.
            list = mData.get(first);
            if (list == null) {
                list = new ArrayList<>();
                mData.put(first, list);
            }
            list.add(city);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        // Keeps the two fixed lists, with their contents, across the base clear and puts them back
        // under their titles, so only the letter sections are dropped.
        List<City> locateList = mData.valueAt(0);
        List<City> hotCitys = mData.valueAt(1);

        super.clear();

        mData.put(getString(R.string.xs_locate_city), locateList);
        mData.put(getString(R.string.xs_hot_city), hotCitys);
    }

    public void setLocateCity(City city, boolean isCur) {
        List<City> list = mData.valueAt(0);
        // After this call the located section holds exactly this one city.
        list.clear();
        list.add(city);

        if (isCur) {
            mCurrentCity = city;
        }
        notifyDataSetChanged();
    }

    public void addHotCity(List<City> hotCitys) {
        List<City> list = mData.valueAt(1);
        list.clear();
        // A null argument simply empties the hot section.
        if (hotCitys != null) {
            list.addAll(hotCitys);
        }
        notifyDataSetChanged();
    }

    @Override
    protected boolean keepEmptySection() {
        // Empty sections still show their header instead of a blank view.
        return false;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
