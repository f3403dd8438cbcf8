/*
 * Serves as the parallax header of the club home page: a background block holding the logo, name,
 * subtitle and badges, above a tab strip bound to the page's ViewPager. onViewCreated must run
 * before the other methods, because it finds the views and builds mViewHolder over the background
 * block. setHeaderView fills that block from a ClubModel and caches it for the badge click. It
 * also writes the status and activity counts into the fragment's pager adapter and refreshes the
 * tab strip. The header height is the parallax dimension plus the toolbar height.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ViewHolder;
import com.torvefen.xiaodaow.adapter.inter.IViewHolder;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.factory.ImageLoadFactory;
import com.torvefen.xiaodaow.helper.image.impl.UniversalDisplayOptions;
import com.torvefen.xiaodaow.model.entry.Badge;
import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.fragment.club.ClubListItemType;
import com.torvefen.xiaodaow.ui.view.PagerSlidingTabStrip;
import com.torvefen.xiaodaow.ui.widget.parallaxlayout.ParallaxDelegate;

import java.util.List;

public class ClubParallaxDelegate extends ParallaxDelegate {
    private RelativeLayout mBackgroundPicture;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;

    /**
     * -1 marks the value as not yet computed. getMaxContentHeight fills it in on its first call.
     */
    private int mMaxContentHeight = -1;
    private ClubHomeFragment mFragment;
    private IViewHolder mViewHolder;
    /**
     * The last model passed to setHeaderView. The badge click reads badge_url from it.
     */
    private ClubModel mCacheResponse;

    public ClubParallaxDelegate(ClubHomeFragment clubHomeFragment) {
        super();
        this.mFragment = clubHomeFragment;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        mBackgroundPicture = (RelativeLayout) this.findViewById(R.id.xi_home_parallax_picture);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.xi_home_parallax_tab_strip);
        // The holder is scoped to the background block, so the ids it looks up must lie inside
        // that view.
        mViewHolder = ViewHolder.create(mFragment.getContext(),mBackgroundPicture);
        mViewHolder.setOnClickListener(R.id.xi_club_name_badge,getClickBadge());
    }

    public void setViewPager(ViewPager viewPager) {
        mPagerSlidingTabStrip.setViewPager(viewPager);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener mPageChangeListener) {
        mPagerSlidingTabStrip.setOnPageChangeListener(mPageChangeListener);
    }

    @Override
    protected View getScaleView() {
        return mBackgroundPicture;
    }

    @Override
    public int getHeight() {
        // For example, a parallax dimension of 200px and a toolbar of 56px give 256px.
        return mFragment.getResources().getDimensionPixelSize(R.dimen.xd_home_parallax_height) + getMinContentHeight();
    }

    @Override
    public int getWidth() {
        return AppStructure.getInstance().getScreenWidth();
    }

    @Override
    protected int getMinContentHeight() {
        return mFragment.getResources().getDimensionPixelSize(R.dimen.xd_toolbar_height);
    }

    protected int getMaxContentHeight() {
        // Because getHeight adds getMinContentHeight, this works out to the parallax dimension
        // alone (200px in the example above). It is computed once, and later resource changes are
        // not picked up.
        if (mMaxContentHeight == -1)
            mMaxContentHeight = getHeight() - getMinContentHeight();
        return mMaxContentHeight;
    }

    @Override
    protected View onInflateLayout(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        return layoutInflater.inflate(R.layout.header_club_parallax, viewGroup, attachToRoot);
    }

    @Override
    protected boolean isScalable() {
        // Returning false tells the base delegate not to scale the background view.
        return false;
    }

    @Override
    public void onScroll(int oldy, int newy) {
        super.onScroll(oldy, newy);

    }

    public void setHeaderView(ClubModel result) {
        // A null result is ignored, and the previous header content and cache stay as they were.
        if (result!=null){
            this.mCacheResponse = result;
            mViewHolder.display(R.id.xi_club_home_club_logo,result.logo,
                    UniversalDisplayOptions.create(R.mipmap.i_am_a_person));
            mViewHolder.setText(R.id.xi_club_home_club_name,result.name);
            // Virtual clubs use the shorter subtitle format, which takes only activity and member
            // counts, while other types also show the follow count.
            if (result.sub_type != ClubListItemType.VIRTUAL.type){
                mViewHolder.setText(R.id.xi_club_home_club_act,String.format(getString(mFragment.getContext(), R.string.xs_club_sub_title),result.activity_count,result.member_count,result.follow_count));
            }else {
                mViewHolder.setText(R.id.xi_club_home_club_act,String.format(getString(mFragment.getContext(), R.string.xs_club_sub_title_network),result.activity_count,result.member_count));
            }
            setBadgeList(result);
            // Tab 0 takes the status count and tab 1 the activity count. The tab strip is then
            // told to redraw its titles.
            mFragment.mPagerAdapter.setPageCount(0,result.status_count);
            mFragment.mPagerAdapter.setPageCount(1,result.activity_count);
            mPagerSlidingTabStrip.notifyDataSetChanged();
        }
    }

    public void setBadgeList(ClubModel item) {
        LinearLayout linearLayout = mViewHolder.getView(R.id.xi_club_name_badge);
        // Old badges are removed before the empty check, so a model without badges clears any
        // badges shown earlier.
        linearLayout.removeAllViews();
        List<Badge> badge_list = item.badge_list;
        if (ArrayUtils.isEmpty(badge_list)) {
            return;
        }
        for (int i = 0; i < badge_list.size(); i++) {
            ImageView gifView = new ImageView(mFragment.getContext());
            // Each badge is square, with both sides set from activity_horizontal_margin and
            // truncated to int.
            gifView.setLayoutParams(new ViewGroup.LayoutParams((int) mFragment.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin),
                    (int) mFragment.getContext().getResources().getDimension(R.dimen.activity_horizontal_margin)));
            linearLayout.addView(gifView);
            // Each badge image loads asynchronously through the shared image loader, with the
            // person placeholder shown until it arrives.
            ImageLoadFactory.getInstance().getImageLoadHandler().displayImage(badge_list.get(i).img_url, gifView, UniversalDisplayOptions.create(R.mipmap.i_am_a_person));
        }
    }

    private View.OnClickListener getClickBadge() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before any model has been set do nothing.
                if (mCacheResponse != null) {
                    UIHelper.showActivityHTML5(mFragment.getContext(), mCacheResponse.badge_url);
                }
            }
        };
    }

    /**
     * The string is resolved through the given context's resources. It is used to fetch the
     * subtitle format strings.
     */
    public final String getString(Context context,@StringRes int id){
        return context.getResources().getString(id);
    }
}
