/*
 * Builds the club home header by stacking a club-info section and a club-habit section inside one
 * container, above a tab strip that follows a ViewPager. The reported header height starts as the
 * head height plus the toolbar height. After club data is bound, the habit section's computed
 * height is added, RefreshHeight is called and the listener is told. Each scroll offset is turned
 * into an alpha from 0 to 255 and passed to the same listener. onViewCreated has to run before
 * setViewPager or setOnPageChangeListener, because the tab strip is only looked up there.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxDelegate;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class AClubParallaxDelegate extends ParallaxDelegate {

    private LinearLayout mParalaxText;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ClubHeadInfoHolder mClubHeadViewHolder;
    private ClubHeadHabitHolder mClubHeadHabitHolder;
    /**
     * Default height before any data is bound. bindItemData rebuilds it from the same two
     * dimensions before adding the habit height, so repeated binds never add that height twice.
     */
    private int mParallHeight = ResourceUtils.getDimension(R.dimen.xd_club_bead_height) + ResourceUtils.getDimensionPixelSize(R.dimen.xd_toolbar_height);
    private AbsFragment mFragment;
    private ParallaxListener mParallaxAlphaListener;

    public AClubParallaxDelegate(AbsFragment fragment) {
        mFragment = fragment;
        mClubHeadViewHolder = new ClubHeadInfoHolder(fragment);
        mClubHeadHabitHolder = new ClubHeadHabitHolder(fragment);
    }

    @Override
    protected View onInflateLayout(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return inflater.inflate(R.layout.club_header_parallax, container, attachToRoot);
    }

    @Override
    protected void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mParalaxText = (LinearLayout) findViewById(R.id.xi_home_parallax_picture);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.xi_home_parallax_tab_strip);
        // The info section is added before the habit section, so it sits first in the container.
        // Both are inflated without a parent and attached by addView.
        mParalaxText.addView(mClubHeadViewHolder.inflate(getContext(), null, false));
        mParalaxText.addView(mClubHeadHabitHolder.inflate(getContext(), null, false));
    }

    public void bindItemData(final ClubModel clubModel) {
        if (clubModel != null) {
            mClubHeadViewHolder.bindItemData(clubModel);
            // The habit holder reads the user type through this listener while it binds, to decide
            // on admin-only views. So the listener has to be set before the habit holder's
            // bindItemData. It reads role from the clubModel passed to this call.
            mClubHeadHabitHolder.setClubHeadHabitListener(new ClubHeadHabitHolder.ClubHeadHabitListener() {
                @Override
                public ClubUserType getUserType() {
                    return ClubUserType.valueOf(clubModel.role);
                }
            });
            mClubHeadHabitHolder.bindItemData(clubModel);
            // A zero habit height happens when the habit section is hidden or has no model. In
            // that case mParallHeight, the layout and the listener are all left unchanged.
            if (mClubHeadHabitHolder.getHeight() != 0) {
                mParallHeight = ResourceUtils.getDimension(R.dimen.xd_club_bead_height) + ResourceUtils.getDimensionPixelSize(R.dimen.xd_toolbar_height);
                mParallHeight += mClubHeadHabitHolder.getHeight();
                RefreshHeight();
                if (mParallaxAlphaListener != null) {
                    mParallaxAlphaListener.OnRefreshHeightListener();
                }
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mPagerSlidingTabStrip.setOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public int getHeight() {
        return mParallHeight;
    }

    @Override
    public int getWidth() {
        return AppStructure.getInstance().getScreenWidth();
    }

    @Override
    protected int getMinContentHeight() {
        return ResourceUtils.getDimensionPixelSize(R.dimen.xd_perfect_info_header_radius);
    }

    @Override
    protected View getScaleView() {
        return mParalaxText;
    }

    @Override
    protected boolean isScalable() {
        return false;
    }

    public Context getContext() {
        return mFragment.getContext();
    }


    @Override
    public void onScroll(int x, int y) {
        super.onScroll(x, y);
        // Worked example with a 50 px toolbar and mParallHeight 600: moveHeight = 600 - 250 = 350
        // and roll = y - 100. y = 80 gives alpha 0. y = 275 gives roll 175, so alpha = 0.5 * 255 =
        // 127. Any y above 450 gives 255.
        int moveHeight = mParallHeight - ResourceUtils.getDimensionPixelSize(R.dimen.xd_toolbar_height) * 5;
        int roll = y - ResourceUtils.getDimensionPixelSize(R.dimen.xd_toolbar_height) * 2;
        int alpha;
        if (roll < 0) {
            alpha = 0;
        } else if (roll <= moveHeight) {
            alpha = (int) ((roll / (float) moveHeight) * 255);
        } else {
            alpha = 255;
        }
        if (mParallaxAlphaListener != null) {
            mParallaxAlphaListener.getParallaxAlpha(alpha);
        }
    }

    public void onStop() {

    }

    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only the info section receives activity results. The habit section gets none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mClubHeadViewHolder != null) {
            mClubHeadViewHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setOnParallaxAlphaListener(ParallaxListener parallaxAlphaListener) {
        mParallaxAlphaListener = parallaxAlphaListener;
    }

    /**
     * getParallaxAlpha is called on every scroll with the computed alpha. OnRefreshHeightListener
     * is called after bindItemData changes the header height.
     */
    public interface ParallaxListener {
        void getParallaxAlpha(int alpha);

        void OnRefreshHeightListener();
    }

}
