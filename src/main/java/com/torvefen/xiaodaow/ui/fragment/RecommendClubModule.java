/*
 * Shows a titled, hideable list of recommended campus clubs inside a module host. onCreate sets
 * the layout and builds an adapter over campusClubList. onViewCreated attaches that adapter to a
 * LinearView whose item click opens the tapped club, and applyContentData hides the module for
 * empty input or refills the adapter. An optional follow listener, supplied at construction,
 * decides whether each row shows a follow button.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.model.imp.ICampusClub;
import com.torvefen.xiaodaow.ui.fragment.find.inner.ModuleContext;

import java.util.ArrayList;
import java.util.List;

public class RecommendClubModule extends ModuleContext<ICampusClub> {

    private OnFollowButtonClickListener onFollowButtonClickListener = null;

    public RecommendClubModule(Context context, String moduleTitle) {
        this(context);
        this.moduleTitle = moduleTitle;
        // onCreate ran in the base constructor, before the title was assigned.
        if (!TextUtils.isEmpty(moduleTitle)) {
            setModularTitle(moduleTitle);
        }
    }

    public RecommendClubModule(Context context) {
        super(context);
    }

    public RecommendClubModule(Context context, String moduleTitle, OnFollowButtonClickListener onFollowButtonClickListener) {
        this(context, moduleTitle);
        // The listener is stored after the adapter is built, but convert reads the field each time
        // a row is bound, so rows bound afterwards show the follow button.
        this.onFollowButtonClickListener = onFollowButtonClickListener;
    }

    private String moduleTitle;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.layout_campus_club_recommend_view);
        if (!TextUtils.isEmpty(moduleTitle)) {
            setModularTitle(moduleTitle);
        }
        // Neither this list nor the adapter field has an initializer; if one were added and
        // onCreate runs from super(context), it would run after that constructor returns and
        // overwrite what onCreate stored.
        campusClubList = new ArrayList<>();
        recommendClubAdapter = new RecommendClubAdapter<>(getContext(), campusClubList, R.layout.layout_club_home_listitem);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        LinearView mLinearView = mViewHolder.getView(R.id.xi_recommend_list_view);
        mLinearView.setAdapter(recommendClubAdapter);
        mLinearView.setOnItemClickListener(getItemClickListener());
    }

    private LinearView.OnItemClickListener getItemClickListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                // The position indexes campusClubList directly, so that list must line up with the
                // rows the adapter shows.
                ICampusClub item = campusClubList.get(position);
                UIHelper.showCluborOrg(getContext(), item.getClubId(), 3);
            }
        };
    }

    @Override
    public void applyContentData(List<ICampusClub> items) {
        // Null or empty input hides the module and keeps the old rows. Non-empty input shows it,
        // and the rows are replaced only when isSuccess accepts the pair of lists.
        if (items == null || items.size() == 0) {
            show(false);
            return;
        }
        show(true);
        if (isSuccess(campusClubList, items)) {
            recommendClubAdapter.clear();
            recommendClubAdapter.addAll(items);
        }
    }

    /**
     * v is a View visibility constant, applied to every direct child and then to the content view
     * itself; the content view must be a ViewGroup or the cast throws.
     */
    public void show(int v) {
        ViewGroup viewGroup = (ViewGroup) getContentView();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setVisibility(v);
        }
        viewGroup.setVisibility(v);
    }

    public boolean isEmpty() {
        // Reports on campusClubList, not on what the adapter holds.
        return campusClubList == null || campusClubList.isEmpty();
    }

    private List<ICampusClub> campusClubList;

    @Override
    public ICampusClub getItem(int position) {
        // Throws after onDestroy, which nulls the adapter.
        return (ICampusClub) recommendClubAdapter.getItem(position);
    }

    private RecommendClubAdapter recommendClubAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        recommendClubAdapter = null;
    }

    @Override
    public void setModularTitle(String moduleTitle) {
        // Looks the title view up in the module's content, so it works only after setContentView
        // has run in onCreate.
        TextView textView = (TextView) findViewById(R.id.xi_recommend_module_title);
        textView.setText(moduleTitle);
    }

    private class RecommendClubAdapter<T extends ICampusClub> extends QuickAdapter<T> {

        public RecommendClubAdapter(Context ctx, List<T> list, int layoutId) {
            super(ctx, list, layoutId);
        }

        @Override
        public void convert(IViewHolder helper, T item, int position) {
            helper.displayLogo(getContext(), R.id.xi_club_logo, item.getClubLogo());
            helper.setText(R.id.xi_club_name, item.getClubName());
            // An empty brief shows a fixed string resource; otherwise the brief fills the
            // placeholder of a second format resource.
            if (StringUtils.isEmpty(item.getClubBrief())) {
                helper.setText(R.id.xi_club_brief, R.string.xs_club_home_about_no);
            } else {
                helper.setText(R.id.xi_club_brief, getResources().getString(R.string.xs_club_home_about, item.getClubBrief()));
            }
            // The status count fills the first %d and the follow count the second; for example, 12
            // and 305 appear in that order.
            helper.setText(R.id.xi_club_act_name, String.format("动态:%d／关注:%d", item.getClubStatusCount(), item.getClubFollowCount()));
            if (onFollowButtonClickListener != null) {
                helper.setVisibility(R.id.xi_campus_club_follow, View.VISIBLE);
                // The row's club is stored as the button's tag, so one shared listener can tell
                // which club was tapped from v.getTag().
                helper.getView(R.id.xi_campus_club_follow).setTag(item);
                helper.setOnClickListener(R.id.xi_campus_club_follow, onFollowButtonClickListener);
            } else {
                helper.setVisibility(R.id.xi_campus_club_follow, View.GONE);
            }

            // Only the last row hides its divider, and INVISIBLE keeps its space; with 5 rows,
            // position 4 is the one hidden.
            helper.setVisibility(R.id.line, position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }

    }

    /**
     * Narrows View.OnClickListener so that only listeners declared as this type can be passed to
     * the three-argument constructor.
     */
    public interface OnFollowButtonClickListener extends View.OnClickListener {
        @Override
        void onClick(View v);
    }
}
