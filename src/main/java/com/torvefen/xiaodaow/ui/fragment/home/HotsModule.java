/*
 * Shows the response's hots in a non-scrolling grid with a title and split line. Each tapped item
 * opens its details. onCreate sets the content view and creates the adapter over mHots,
 * onViewCreated wires the grid, and applyContentData shows or hides the module and replaces the
 * items.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.HotsAdapter;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.ActivityInfo;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class HotsModule extends ModuleContext<ActivityInfo> implements AdapterView.OnItemClickListener {


    private static final String LOG_TAG = "HotsModule:";
    private static final boolean DEBUG = false;
    /**
     * Passed to the adapter. onItemClick looks up the tapped item in it by grid position.
     */
    private List<ActivityInfo> mHots;
    private NoSlideGridView mNoSlideGridView;
    private HotsAdapter mHotsAdapter;

    private View mTitle;
    private View mSplitLine;

    public HotsModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // The content view must be set here, because onViewCreated looks up the title, split line
        // and grid inside it.
        setContentView(R.layout.fragment_home_hots);

        setModularTitle(R.string.xs_hots_title);


        mHots = new ArrayList<>();
        mHotsAdapter = new HotsAdapter(getContext(), mHots, R.layout.listview_home_hots);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        mTitle = findViewById(R.id.xi_home_hote_title);
        mSplitLine = findViewById(R.id.xi_home_hote_split);
        mNoSlideGridView = (NoSlideGridView) findViewById(R.id.xi_hots_gridview);
        mNoSlideGridView.setOnItemClickListener(this);
        mNoSlideGridView.setAdapter(mHotsAdapter);
        mNoSlideGridView.setFocusable(false);
    }

    public void show(boolean isShow) {
        // Compares against the module's current visibility, so repeated calls with the same state
        // do nothing. Example: show(false) on a visible module hides the title, the line, the grid
        // and the module.
        if (isShow != (getContentView().getVisibility() == View.VISIBLE)) {
            mTitle.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mSplitLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
            mNoSlideGridView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void applyContentData(HomeResponse data) {
        // Example: null, 0 or 1 hots hide the module, while 2 or more show it.
        if (data.hots == null || data.hots.size() == 0 || data.hots.size() == 1) { //Hots最多两行，如果仅为1个，放弃展示
            show(false);
            return;
        }
        show(true);
        // The adapter contents are replaced only when isSuccess accepts mHots and the new hots.
        if (isSuccess(mHots, data.hots)) {
            mHotsAdapter.clear();
            mHotsAdapter.addAll(data.hots);
        }
    }

    @Override
    public ActivityInfo getItem(int position) {
        return mHotsAdapter.getItem(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the grid, the adapter and mHots are gone, so show and applyContentData can no
        // longer be used.
        mNoSlideGridView = null;
        mHotsAdapter = null;
        mHots.clear();
        mHots = null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into mHots.
        ActivityInfo activity = mHots.get(position);
        UIHelper.showActivity(getContext(), new DetailsEntry(
                activity.native_h5,
                activity.url,
                activity.activity_id,
                activity.type)
        );
    }
}
