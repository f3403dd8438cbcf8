/*
 * Runs the home screen's campus section: a list of campus activities and an honor row of five
 * avatars. onCreate creates the lists, the adapter over mCampusList and the five avatar slots.
 * onViewCreated finds the views and wires clicks to UIHelper screens. applyContentData hides or
 * shows the section, reloads the list and texts when isSuccess returns true, and reloads the full
 * honor list when isSuccessHonor returns true. updataHonor shows five entries of the full list at
 * a time, wrapping around, and each call moves to the next group, so the change button cycles the
 * groups. mHonorList holds the five shown, and avatar clicks index into it.
 */
package com.torvefen.xiaodaow.ui.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvefen.library.widget.CircleImageView;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ActivityiesAdapter;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;
import com.torvefen.xiaodaow.model.domain.HomeResponse;
import com.torvefen.xiaodaow.model.entry.ActivityiesAll;
import com.torvefen.xiaodaow.model.entry.DetailsEntry;
import com.torvefen.xiaodaow.model.entry.HonorPeople;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class CampusModule extends ModuleContext<ActivityiesAll> {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "CampusModule:";

    private LinearView mLinearView;
    private TextView mMoreView;
    private LinearLayout mHonorlayout;
    private TextView mHonorTitle;

    private List<ActivityiesAll> mCampusList;
    private List<HonorPeople> mHonorList;
    /**
     * The full honor list from the response; mHonorList is the five-entry window of it currently
     * on screen.
     */
    private List<HonorPeople> mAllHonorList;

    View mTitle;
    View mSplitline;
    private ActivityiesAdapter mCampusAdapter;
    /**
     * When true, updataHonor leaves the avatars as they are; applyContentData sets it to false
     * whenever a new honor list arrives.
     */
    private boolean isChange;
    /**
     * Counts groups already shown, starting at 0; each displayed group adds one.
     */
    private int mCurrentPage;
    private int mCurrentIndex;
    private CircleImageView[] mCircleList;
    private LinearLayout mHonorChangeLayout;
    private View mHonorLine;

    public CampusModule(Context context) {
        super(context);
    }


    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.fragment_home_campus);
        setModularTitle(R.string.xs_compus_title);
        mCampusList = new ArrayList<>();
        mHonorList = new ArrayList<>();
        mAllHonorList = new ArrayList<>();
        mCurrentPage = 0;
        mCampusAdapter = new ActivityiesAdapter(getContext(), mCampusList);
        // One slot per avatar view found in onViewCreated, matching the five entries updataHonor
        // puts in mHonorList.
        mCircleList = new CircleImageView[5];

    }

    @Override
    public void onViewCreated(View container) {
        super.onViewCreated(container);
        findViewById(R.id.xi_home_compective_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showCompectiveFragment(getContext());
            }
        });
        mTitle = findViewById(R.id.xi_campus_title);
        mSplitline = findViewById(R.id.xi_campus_splitline);
        mLinearView = (LinearView) findViewById(R.id.xi_campus_listview);
        mMoreView = (TextView) findViewById(R.id.xi_campus_more_text);
        mLinearView.setAdapter(mCampusAdapter);
        mLinearView.setOnItemClickListener(getCampusItemListener());
        mMoreView.setOnClickListener(getOnClickListener());
        setModularMore(getModularListenMore());

        mHonorlayout = (LinearLayout) findViewById(R.id.xi_campus_honor_layout);
        mHonorChangeLayout = (LinearLayout) findViewById(R.id.xi_honor_change_layout);
        mHonorTitle = (TextView) findViewById(R.id.xi_honor_title);
        mCircleList[0] = (CircleImageView) mHonorlayout.findViewById(R.id.xi_home_honor_icon_1);
        mCircleList[1] = (CircleImageView) mHonorlayout.findViewById(R.id.xi_home_honor_icon_2);
        mCircleList[2] = (CircleImageView) mHonorlayout.findViewById(R.id.xi_home_honor_icon_3);
        mCircleList[3] = (CircleImageView) mHonorlayout.findViewById(R.id.xi_home_honor_icon_4);
        mCircleList[4] = (CircleImageView) mHonorlayout.findViewById(R.id.xi_home_honor_icon_5);


        // Tapping the change area shows the next group of five from the full list.
        mHonorChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataHonor(mAllHonorList);
            }
        });
        // Each avatar opens the profile of the entry at its own slot in mHonorList, indexes 0 to
        // 4.
        mCircleList[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHoner(0);
            }
        });
        mCircleList[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHoner(1);
            }
        });
        mCircleList[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHoner(2);
            }
        });
        mCircleList[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHoner(3);
            }
        });
        mCircleList[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHoner(4);
            }
        });
        mHonorLine = findViewById(R.id.xi_pager_item_line);
    }


    /**
     * Used for the section header's "more" link; it opens the same campus screen as the text link
     * below the list.
     */
    private View.OnClickListener getModularListenMore() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showCampusFragment(getContext());
            }
        };
    }


    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showCampusFragment(getContext());
            }
        };
    }

    private LinearView.OnItemClickListener getCampusItemListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                // The clicked row's position indexes mCampusList, and its native_h5, url, id and
                // type form the DetailsEntry passed to showActivity.
                ActivityiesAll mActivity = mCampusList.get(position);
                DetailsEntry mEntry = new DetailsEntry(mActivity.native_h5, mActivity.url, mActivity.id, mActivity.type);
                UIHelper.showActivity(getContext(), mEntry);
            }
        };
    }

    private void openHoner(int i) {
        // Uses the displayed group, so slot i maps to whoever is shown there now, not to index i
        // of the full list.
        long member_id = mHonorList.get(i).member_id;
        UIHelper.showUserHomeFragment(getContext(), member_id);
    }

    /**
     * Compares against mTitle's visibility only, and toggles title, split line, list and more text
     * together; the honor row is shown or hidden by updataHonor instead.
     */
    public void show(boolean is) {
        if (is != (mTitle.getVisibility() == View.VISIBLE)) {
            mTitle.setVisibility(is ? View.VISIBLE : View.GONE);
            mSplitline.setVisibility(is ? View.VISIBLE : View.GONE);
            mLinearView.setVisibility(is ? View.VISIBLE : View.GONE);
            mMoreView.setVisibility(is ? View.VISIBLE : View.GONE);
        }
    }

    public void applyContentData(HomeResponse response) {
        // A null response or an empty campus list hides the list part of the section.
        if (response == null || response.campusActivityList.size() == 0) {
            show(false);
        } else {
            show(true);
            if (isSuccess(mCampusList, response.campusActivityList)) {
                mCampusAdapter.clear();
                mCampusAdapter.addAll(mCampusAdapter.setTypeLayout(response.campusActivityList));
                mHonorTitle.setText(response.honor);
                mMoreView.setText(response.campus_activities_more_text);
            }
            //荣誉榜
            if (isSuccessHonor(mAllHonorList, response.honorList)) {
                mAllHonorList.clear();
                mAllHonorList.addAll(response.honorList);
                // Clearing isChange lets the new list display. mCurrentPage is not reset, so the
                // new list starts at the group after the last one shown, wrapped by its size.
                isChange = false;
                // The last campus item is marked isHide each time a new honor list is applied.
                mCampusList.get(mCampusList.size() - 1).isHide = true;
                updataHonor(mAllHonorList);
            }

        }

    }

    public void updataHonor(List<HonorPeople> list) {
        // Fewer than five entries hides the row and its line, so the row only appears when all
        // five slots can be filled.
        if (list == null || list.size() == 0 || list.size() < 5) {
            if (mHonorlayout.getVisibility() != View.GONE) {
                mHonorlayout.setVisibility(View.GONE);
            }
            mHonorLine.setVisibility(View.GONE);

        } else {
            mHonorLine.setVisibility(View.VISIBLE);
            if (mHonorlayout.getVisibility() != View.VISIBLE) {
                mHonorlayout.setVisibility(View.VISIBLE);
            }
            if (!isChange) {
                // With exactly five entries there is only one group. isChange then blocks
                // further taps until a new honor list arrives.
                if (list.size() == 5) {
                    isChange = true;
                }
                // The window starts at mCurrentPage * 5. For example, with 7 people on page 1 the
                // start is 5, and the loop below takes indexes 5, 6, 0, 1, 2.
                mCurrentIndex = mCurrentPage * 5;
                mHonorList.clear();
                //切换数据
                for (int i = mCurrentIndex; i < mCurrentIndex + 5; i++) {
                    // The modulo wraps past the end of the list, so every group has exactly five
                    // entries even when the list size is not a multiple of five.
                    HonorPeople mHonorPeople = list.get(i % list.size());
                    mHonorList.add(mHonorPeople);
                }

                //切换图标
                for (int i = 0; i < mHonorList.size(); i++) {
                    // Slot i gets the small-logo url of entry i, with a person image as
                    // placeholder.
                    ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(
                            ImageLoadUtils.getSmallLogoUrl(mHonorList.get(i).logo)
                            , mCircleList[i], UniversalDisplayOptions.create(R.mipmap.i_am_a_person));
                }
                // Advanced after every display, so the next call, whether from the change button
                // or a new list, moves on one group.
                mCurrentPage++;
            }
        }
    }

    @Override
    public ActivityiesAll getItem(int position) {
        return mCampusAdapter.getItem(position);
    }


    /**
     * Clears the lists and drops the views and data, so no other method of this module may run
     * after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLinearView = null;
        mMoreView = null;
        mCampusAdapter = null;
        mHonorlayout = null;
        mHonorTitle = null;
        mCampusList.clear();
        mHonorList.clear();
        mAllHonorList.clear();
        mCircleList = null;
        mCampusList = null;
        mCircleList = null;
        mHonorList = null;
        mAllHonorList = null;
    }


}
