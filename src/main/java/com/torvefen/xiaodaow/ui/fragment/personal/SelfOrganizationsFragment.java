/*
 * Shows a two-tab page of organizations for one member, whose id comes from the fragment arguments
 * or saved state. isMe compares that id with the signed-in user and chooses the page title, the
 * tab titles, and whether the more menu appears. Both tabs open SelfSubscriberFragment with the
 * member id and a different mode number. The more menu opens a popup with two entries: the first
 * opens ClubCreateFragment and the second opens SearchFragment. Back closes that popup first. The
 * static isPopAllClub is true from onCreate until onDestroy.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.PopGuestAdapter;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ADelayStripTabsFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.ui.fragment.club.ClubCreateFragment;
import com.torvefen.xiaodaow.ui.fragment.search.SearchFragment;
import com.torvefen.xiaodaow.ui.pager.SelfSubscriberFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialPopupwindow;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfOrganizationsFragment extends ADelayStripTabsFragment<AStripTabsFragment.StripTabItem> {

    private long mMemberID;
    private boolean isMe;
    /**
     * Index 0 names the joined tab and index 1 the subscribed tab, matching types "1" and "2" in
     * generateTabs.
     */
    String[] titles1 = new String[]{"我加入的", "我订阅的"};
    String[] titles2 = new String[]{"TA加入的", "TA订阅的"};

    private MaterialPopupwindow mPopWindow;
    private LinearView mPopView;
    private PopGuestAdapter mPopGuestAdapter;
    private List<String> mPopData;
    /**
     * Static and public, so other classes can read it; it is shared by all instances, not held per
     * page.
     */
    public static boolean isPopAllClub = false;

    @Override
    public int getContentView() {
        return R.layout.comm_ui_style_tabs;
    }

    @Override
    protected int delayGenerateTabs() {
        return 200;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the same key that onCreate reads back when the fragment is recreated.
        outState.putLong("ui.guest.info", mMemberID);
    }

    @Override
    public void onCreate(Bundle savedState) {
        Bundle args = getArguments();
        // Saved state wins on recreation. On first creation the arguments must exist, because args
        // is read without a null check, and a missing key gives 0.
        mMemberID = savedState != null ? savedState.getLong("ui.guest.info") : args.getLong("ui.guest.info");
        // Needs a signed-in user; isMe must be set before layoutInit and generateTabs use it.
        isMe = mMemberID == AccountManager.getInstance().getUserInfo().getId();

        // The id and isMe are set before super.onCreate, so they are ready if the base class uses
        // them during creation.
        super.onCreate(savedState);
        isPopAllClub = true;
    }



    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(isMe ? R.string.xs_my_organize : R.string.xs_other_organize);

        initializeDialog();
    }


    @Override
    protected ArrayList<AStripTabsFragment.StripTabItem> generateTabs() {
        ArrayList<AStripTabsFragment.StripTabItem> items = new ArrayList<AStripTabsFragment.StripTabItem>();
        // The type strings are parsed as integers in newFragment, so they must stay numeric.
        items.add(new AStripTabsFragment.StripTabItem("1", isMe ? titles1[0] : titles2[0]));
        items.add(new AStripTabsFragment.StripTabItem("2", isMe ? titles1[1] : titles2[1]));

        return items;
    }

    @Override
    protected Fragment newFragment(AStripTabsFragment.StripTabItem bean) {
        Fragment fragment = null;
        // Types other than 1 or 2 leave the fragment null.
        switch (Integer.parseInt(bean.getType())) {
            case 1:
                fragment = SelfSubscriberFragment.getInstance(mMemberID, 3);
                break;
            case 2:
                fragment = SelfSubscriberFragment.getInstance(mMemberID, -1);
                break;

        }

        return fragment;
    }

    private void initializeDialog(){
        mPopData = new ArrayList<>();
        mPopData.add("创建社团");
        mPopData.add("搜索组织");
        // The popup view is inflated with no parent; its background and padding are set directly.
        mPopView = (LinearView) LayoutInflater.from(getContext()).inflate(R.layout.pop_listview, null);
        mPopView.setOnItemClickListener(getOnMenuItemClickListener());
        mPopView.setBackgroundResource(R.mipmap.guest_personal_center_pull_black_bg);
        mPopView.setPadding(0, 0, 0, 0);
        mPopGuestAdapter = new PopGuestAdapter(getContext(),mPopData,R.layout.pop_listview_guest);
        mPopView.setAdapter(mPopGuestAdapter);

        mPopWindow = new MaterialPopupwindow(getContext());
        mPopWindow.createPopupWindow(mPopView);
        mPopWindow.setIsEnabled(true);
    }


    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // Only the user's own page gets the more menu, so the popup can open only there.
        if (isMe) {
            titleBar.add(R.string.xs_guest_moreinfo, android.R.id.button1);
        }
    }
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if(menuItem.getId() == android.R.id.button1){
            mPopWindow.showPopWindow(titleBar);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is visible, back just closes it and is consumed; otherwise the base
        // class handles the key.
        if(keyCode == KeyEvent.KEYCODE_BACK && mPopWindow != null && mPopWindow.isShowing()){
            mPopWindow.hidePopWindow();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private LinearView.OnItemClickListener getOnMenuItemClickListener(){
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                mPopWindow.hidePopWindow();
                // Matches the order of mPopData: row 0 opens club creation, and any other row
                // opens SearchFragment with "position" set to 1.
                if(position == 0){
                    CommonUtils.jumpFragment(getFragment(), ClubCreateFragment.class);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 1);
                    CommonUtils.jumpFragment(getFragment(), SearchFragment.class, bundle);
                }

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isPopAllClub = false;
    }
}
