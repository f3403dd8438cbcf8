/*
 * Shows a club's home page as three strip tabs, each backed by a ClubActivityFragment2 made for
 * the club id read from the fragment arguments. The outer ProfileScrollView needs the list view of
 * whichever tab is showing. After layout, a handler runnable polls every 100 ms until the current
 * tab is a list fragment with a list view. onPageSelected then re-links that view on every tab
 * switch, and onDestroyView cancels the polling.
 */
package com.torvefen.xiaodaow.ui.fragment.club;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torvefen.library.widget.ProfileScrollView;
import com.torvefen.library.widget.menu.MoreWindow;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.base.fragment.ADelayStripTabsFragment;
import com.torvefen.xiaodaow.base.fragment.AStripTabsFragment;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.home.ClubActivityFragment2;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.List;

public class ClubHomeFragment2 extends ADelayStripTabsFragment<AStripTabsFragment.StripTabItem> {

    static final String LOG_TAG = "ClubHomeFragment:";
    /**
     * A Handler created this way is bound to the constructing thread's looper. This same instance
     * both posts and removes initCurrentFragment, so removeCallbacks in onDestroyView can find the
     * pending runnable.
     */
    Handler myhandler = new Handler();
    private long uid;
    @InjectView(R.id.xi_club_home_club_logo)
    ImageView mclub_logo;

    TextView mClubName;

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ClubModel mCacheResponse;
    private boolean actionFlag = false;
    private int refreshWhat = 2;

    @Override
    public int getContentView() {
        return R.layout.fragment_club_home2;
    }

    @Override
    protected int delayGenerateTabs() {
        return 200;
    }

    private MoreWindow mMoreWindow;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_club_home_title);

        // Arguments are optional. Without them mCacheResponse stays null, and newFragment falls
        // back to club id 0.
        if (getArguments() != null) {
            parserParams(getArguments());
        }
    }

    private static final String titles[] = new String[]{"社团动态", "社团活动", "基本资料"};
    @InjectView(R.id.rootScrolView)
    ProfileScrollView rootScrolView;
    private ViewGroup mInnerScrollView;

    @Override

    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        // The first check waits 300 ms so the tabs and their pages can be created. After that the
        // runnable reschedules itself as needed.
        myhandler.postDelayed(initCurrentFragment, 300);


    }

    int mCurrentPosition = 0;
    // Retries until the current page's list view exists, then hands it to the scroll view
    Runnable initCurrentFragment = new Runnable() {
        @Override
        public void run() {

            // Each branch that cannot reach a list view yet re-posts this runnable 100 ms later.
            // Polling ends only when setAbsListView is called or onDestroyView removes it. For
            // example, a current page that is not an ABaseListFragment keeps it polling every 100
            // ms.
            if (getCurrentFragment() == null) {

                myhandler.postDelayed(initCurrentFragment, 100);
            } else if (getCurrentFragment() instanceof ABaseListFragment) {
                if (((ABaseListFragment) getCurrentFragment()).getMylistView() != null) {
                    rootScrolView.setAbsListView(((ABaseListFragment) getCurrentFragment()).getMylistView());
                } else {
                    myhandler.postDelayed(initCurrentFragment, 100);
                }

            } else {
                myhandler.postDelayed(initCurrentFragment, 100);
            }
        }
    };


    protected void parserParams(Bundle bundle) {
        if (mCacheResponse == null) {
            mCacheResponse = new ClubModel();
        }
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is missing, which the check below treats as a
            // missing club.
            mCacheResponse.id = bundle.getLong("club.id");
        }
        // On a zero id this shows a toast and calls finish(), but the method does not return, so
        // the user id is still read below.
        if (mCacheResponse.id == 0) {
            MaterialToast.makeText(getContext(), "社团不存在!").show();
            finish();
        }

        uid = AccountManager.getUserId();


    }

    @Override
    protected ArrayList<StripTabItem> generateTabs() {
        ArrayList<StripTabItem> collects = new ArrayList<>();

        // The type strings "1" to "3" are parsed back to ints in newFragment. The order of these
        // calls sets the tab order of the titles.
        collects.add(new StripTabItem("1", titles[0]));
        collects.add(new StripTabItem("2", titles[1]));
        collects.add(new StripTabItem("3", titles[2]));
        return collects;
    }

    @Override
    protected Fragment newFragment(StripTabItem bean) {
        Fragment tFragment = null;
        // Falls back to 0 when parserParams never ran.
        long clubId = mCacheResponse != null ? mCacheResponse.id : 0;
        // Any type other than 1, 2 or 3 leaves tFragment null. All three listed types build the
        // same fragment class with the same club id.
        switch (Integer.parseInt(bean.getType())) {
            case 1:
                tFragment = ClubActivityFragment2.newInstance(clubId);
                break;
            case 2:
                tFragment = ClubActivityFragment2.newInstance(clubId);
                break;
            case 3:
                tFragment = ClubActivityFragment2.newInstance(clubId);
                break;


        }
        return tFragment;
    }

    @Override
    public void onDestroyView() {
        // Stops the polling runnable so it neither re-posts itself nor touches rootScrolView after
        // the view is gone.
        myhandler.removeCallbacks(initCurrentFragment);
        super.onDestroyView();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Re-links the scroll view on each tab switch. Pages that are not ABaseListFragment skip
        // the setAbsListView call.
        AbsFragment fragment = (AbsFragment) getCurrentFragment();
        if (fragment != null && fragment instanceof ABaseListFragment) {
            AbsListView refreshView = ((ABaseListFragment) fragment).getMylistView();
            rootScrolView.setAbsListView(refreshView);
        }
    }
}
