/*
 * Groups cities into sections for a sectioned city picker: sections 0 and 1 have two fixed titles,
 * and sections 2 to 27 are the letters A to Z. setCities files each city under the section whose
 * title equals the city's first field. It then posts the caller's Runnable on the caller's Handler
 * so the list can refresh there. Rows and section headers are built from this grouping, and empty
 * sections get a bare View in place of a header.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.dao.bean.City;

import java.util.ArrayList;
import java.util.List;

public class CitySelectAdapter extends SectionedBaseAdapter {

    private List<String> sectionTitles;
    /**
     * Keyed by section index. A section with no cities has no entry, and the getters treat that as
     * zero items.
     */
    private SparseArray<List<City>> citiesBySection;
    private Context context;
    private Handler handler;
    private Runnable refreshRunnable;

    public CitySelectAdapter(Context context, Handler handler, Runnable refreshRunnable) {
        this.context = context;
        this.handler = handler;
        this.refreshRunnable = refreshRunnable;
        this.sectionTitles = new ArrayList<>();
        this.citiesBySection = new SparseArray<>();
        initSectionTitles();
    }

    @Override
    public Object getItem(int section, int position) {
        return citiesBySection.get(section) == null ? null : citiesBySection.get(section).get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Positions restart in each section, so ids repeat across sections.
        return position;
    }

    @Override
    public int getSectionCount() {
        return sectionTitles.size();
    }

    @Override
    public int getCountForSection(int section) {
        return citiesBySection.get(section) == null ? 0 : citiesBySection.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent. The holder is kept in the tag so that recycled rows skip
            // the view lookup.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_city_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List<City> citiesByFirst = citiesBySection.get(section);
        if (citiesByFirst != null) {
            City city = citiesByFirst.get(position);
            if (city != null) {
                holder.mCityName.setText(city.name);
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (citiesBySection.get(section) != null && citiesBySection.get(section).size() != 0) {
            HeaderViewHolder holder;
            // Only a LinearLayout is reused as a header. Any other view, such as the bare View
            // returned for empty sections, has no holder and is replaced by a freshly inflated
            // header.
            if (null == convertView || !(convertView instanceof LinearLayout)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listview_city_list_head_item, null);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            String title = sectionTitles.get(section);
            holder.mHeaderName.setText(title);
        } else {
            // Empty sections get a view with no content, so no title appears for letters without
            // cities.
            return new View(context);
        }
        return convertView;
    }

    public City getCityAt(int section, int index) {
        // Returns null for a section with no cities; an index beyond the section's size throws.
        return citiesBySection.get(section) == null ? null : citiesBySection.get(section).get(index);
    }

    /**
     * cities must not be null. Each call clears the previous grouping before rebuilding it.
     */
    public void setCities(List<City> cities) {
        if (citiesBySection != null) {
            citiesBySection.clear();
            for (City city : cities) {
                String first = city.first;
                // Example: a city whose first is "B" lands in section 3, after the two fixed
                // titles and A at 2. A first value that matches no title gives -1, a key no
                // section index reaches, so that city is never shown.
                int first_position = sectionTitles.indexOf(first);
                List<City> citiesByFirst = citiesBySection.get(first_position);
                if (citiesByFirst == null) {
                    citiesByFirst = new ArrayList<>();
                    citiesBySection.put(first_position, citiesByFirst);
                }
                // Cities keep their input order within a section.
                citiesByFirst.add(city);
            }
            // The refresh is posted rather than run here, so it happens later on the Handler's
            // thread.
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private void initSectionTitles() {
        sectionTitles.clear();
        sectionTitles.add("定位城市");
        sectionTitles.add("热门城市");
        // The 26 letters follow the two fixed titles, giving 28 sections in all.
        for (char c = 'A'; c <= 'Z'; c++) {
            sectionTitles.add(String.valueOf(c));
        }
    }


    /**
     * ButterKnife.inject fills mHeaderName through the matching injector, which fails if the
     * inflated layout lacks the id.
     */
    class HeaderViewHolder {
        @InjectView(R.id.xi_list_view_city_list_item_first)
        TextView mHeaderName;

        public HeaderViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Filled the same way as the header holder, using the city name id.
     */
    class ViewHolder {
        @InjectView(R.id.xi_list_view_city_list_item_name)
        TextView mCityName;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
