/*
 * Lets the user pick a city or campus club type with a radio group, then opens the club-creation
 * screen with that choice when the title-bar action is pressed. The fragment stays registered on
 * the event bus from onCreate to onDestroy. When a club-creation event with the matching id
 * arrives, it closes its host activity so it is not left behind the finished flow.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.view.ViewGroup;

import com.torvefen.library.widget.MyRadioGroup;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.event.ClubCreateEvent;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;

import de.greenrobot.event.EventBus;

public class ClubRealChooseTypeFragment extends BaseFragment implements MyRadioGroup.OnCheckedChangeListener {


    /**
     * Defaults to CITY, so pressing the action without touching the radio group still opens
     * creation with the city type.
     */
    private ClubListItemType mChooseClubType = ClubListItemType.CITY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // The item id is android.R.id.text1, and onMenuClicked matches on the same id, so the two
        // must change together.
        titleBar.add("下一步", getColor(R.color.xc_green$FF31C37C), android.R.id.text1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem item) {
        super.onMenuClicked(titleBar, item);
        if (item.getId() == android.R.id.text1){
            ClubUIHelper.showClubCreateFragment(this, mChooseClubType);
        }
    }

    @Override
    protected void setListener() {
        ((MyRadioGroup)mViewHolder.getView(R.id.xi_real_club_type_radio_group)).setOnCheckedChangeListener(this);
    }

    /**
     * The onEventMainThread name makes greenrobot EventBus deliver the event on the main thread,
     * which getActivity().finish() needs.
     */
    public void onEventMainThread(ClubCreateEvent event){
        // 101: club creation finished
        if (event.getEventId() == ClubCreateEvent.EVENT_ID_CLUB_ACTIVITY){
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
        if (group == null) return;
        // An unknown id leaves the stored type unchanged, so the last valid choice stays in
        // effect. Each case enables its own label and disables the other, so the labels always
        // follow the checked button.
        switch (checkedId) {
            case R.id.xi_radio_btn_city:
                mViewHolder.setEnabled(R.id.xi_radio_text_city, true);
                mViewHolder.setEnabled(R.id.xi_radio_text_school, false);
                mChooseClubType = ClubListItemType.CITY;
                break;
            case R.id.xi_radio_btn_school:
                mViewHolder.setEnabled(R.id.xi_radio_text_school, true);
                mViewHolder.setEnabled(R.id.xi_radio_text_city, false);
                mChooseClubType = ClubListItemType.CAMPUS;
                break;
        }
    }
}
