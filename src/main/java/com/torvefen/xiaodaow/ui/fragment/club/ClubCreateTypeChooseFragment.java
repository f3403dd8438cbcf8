/*
 * Lets the user pick which kind of club to create and passes that choice to the next screen.
 * Checking a radio button updates mChooseClubType and enables the matching label. The extra
 * clickable views forward taps to the radio group, and the title bar's next item opens the
 * creation fragment with the current choice. The fragment registers on the event bus in layoutInit
 * and unregisters in onDestroy, and a club-creation event finishes the hosting activity.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.torvefen.library.widget.MyRadioGroup;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.ClubCreateEvent;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.XLog;

import de.greenrobot.event.EventBus;

public class ClubCreateTypeChooseFragment extends BaseFragment implements MyRadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.xi_real_club_type_radio_group)
    MyRadioGroup mMyRadioGroup;

    /**
     * Stays CITY until a checked-change callback reports another button, so pressing next before
     * any change passes CITY.
     */
    private ClubListItemType mChooseClubType = ClubListItemType.CITY;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_class);
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_club_type;
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup rightView) {
        super.onCreateTitleBarMenu(titleBar, rightView);
        // The item gets android.R.id.text1 as its id, and onMenuClicked matches that id to
        // recognize the tap.
        titleBar.add("下一步", getColor(R.color.xc_green), android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        if (item.getId() == android.R.id.text1) {
            ClubUIHelper.showClubCreateFragment(this, mChooseClubType);
        }
    }

    @Override
    protected void setListener() {
        mMyRadioGroup.setOnCheckedChangeListener(this);
        // Clicking the views with the 1 suffix checks the matching radio button in the group
        // rather than setting mChooseClubType directly.
        mViewHolder.setOnClickListener(R.id.xi_radio_btn_city1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyRadioGroup.check(R.id.xi_radio_btn_city);
            }
        });
        mViewHolder.setOnClickListener(R.id.xi_radio_btn_All1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMyRadioGroup.check(R.id.xi_radio_btn_All);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread. Only the club-activity event id finishes the
     * activity; other ids are ignored.
     */
    public void onEventMainThread(ClubCreateEvent event) {
        if (event.getEventId() == ClubCreateEvent.EVENT_ID_CLUB_ACTIVITY) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        if (group == null)
            return;
        // Each known button enables its own label, disables the other label and sets the type: the
        // city button gives CITY and the all button gives VIRTUAL. Unknown ids change nothing.
        switch (checkedId) {
            case R.id.xi_radio_btn_city:
                XLog.e("onCheckedChanged", "onCheckedChanged_xi_radio_btn_city");
                mViewHolder.setEnabled(R.id.xi_radio_text_city, true);
                mViewHolder.setEnabled(R.id.xi_radio_text_All, false);
                mChooseClubType = ClubListItemType.CITY;
                break;
            case R.id.xi_radio_btn_All:
                XLog.e("onCheckedChanged", "onCheckedChangedxi_radio_btn_All");
                mViewHolder.setEnabled(R.id.xi_radio_text_All, true);
                mViewHolder.setEnabled(R.id.xi_radio_text_city, false);
                mChooseClubType = ClubListItemType.VIRTUAL;
                break;
            default:
                break;
        }
    }
}
