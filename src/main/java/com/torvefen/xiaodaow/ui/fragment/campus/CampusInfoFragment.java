/*
 * Shows a campus profile screen built from an ICampusInfo passed in the fragment arguments: the
 * school name, a collapsible brief, admin avatars, an apply button and role-gated management
 * buttons. parserParams reads the model, layoutInit derives the displayed school from it, and
 * onPrepare fills the views through setView. Clicks open other fragments, and their results come
 * back through onActivityResult, which either updates the brief in place or switches school and
 * refetches through CampusApi. campusInfoCallback then replaces campus and runs setView again, so
 * campus and mSchoolChannel are the state shared across these paths.
 */
package com.torvefen.xiaodaow.ui.fragment.campus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.CampusApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.dao.School;
import com.torvefen.xiaodaow.helper.event.EventBus;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.imp.ICampusInfo;
import com.torvefen.xiaodaow.newmodel.entry.CampusInfoModel;
import com.torvefen.xiaodaow.ui.fragment.campus.impl.CampusInfoImpl;
import com.torvefen.xiaodaow.ui.fragment.club.ClubUserType;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerForbiddenUserFragment;
import com.torvefen.xiaodaow.ui.fragment.find.inner.OnSchoolChangedEvent;
import com.torvefen.xiaodaow.ui.fragment.search.SearchSchoolFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.List;

public class CampusInfoFragment extends BaseFragment<ICampusInfo> {

    /**
     * Bundle key for the parcelable model; launch writes it and parserParams reads it back.
     */
    public static final String ARGS = "campus.model";

    /**
     * Current campus model; null until parsed, and replaced wholesale by campusInfoCallback after
     * a reload.
     */
    private ICampusInfo campus;

    /**
     * School shown in the name row; seeded from campus id and name, then replaced by
     * onSchoolChanged when the user picks another school.
     */
    private School mSchoolChannel;

    public static void launch(Context context, ICampusInfo campus) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CampusInfoFragment.ARGS, campus);
        FragmentParameter parameter = new FragmentParameter(CampusInfoFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected void parserParams(Bundle params) {
        super.parserParams(params);
        // With no arguments at all campus stays null, and every view setup below skips itself;
        // arguments without the model toast and close the screen instead.
        if(params != null) {
            campus = params.getParcelable(ARGS);
            if(campus == null) {
                MaterialToast.makeText(getContext(), "参数有误!").show();
                finish();
            }
        }
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setTitle("校园资料");
        // Guarded because parserParams can leave campus null.
        if (null != campus) {
            mSchoolChannel = new School(campus.getId(), campus.getName());
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_campus_info;
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        setView();
    }

    /**
     * method desc：重新加载本界面数据
     */
    private void reloadData() {
        // Fetches for the cached school rather than mSchoolChannel; onSchoolChanged caches the new
        // school before this runs, so a switch fetches the selected school.
        AppStatusManager appStatusManager = AppStatusManager.getInstance();
        School school = appStatusManager.getCacheSchool();
        CampusApi.getCampusInfo(school.getId(), "school,owner,admin", campusInfoCallback);
    }

    /**
     * method desc：设置界面控件
     */
    private void setView() {
        // Both setters dereference campus, so the screen stays unfilled until a model exists.
        if (null != campus) {
            setCommonViews();
            setAdminView();
        }
    }

    /**
     * method desc：设置通用视图
     */
    private void setCommonViews() {
        //校园
        mViewHolder.setText(R.id.xi_campus_name, mSchoolChannel.getName());
        // 简介
        setBriefView(campus.getAbout());

        //管理员数据设置
        if (campus.getAdminCount() < 1) {
            // Any count below 1 hides the whole admin section, including its click target.
            mViewHolder.setVisibility(R.id.xi_campus_admin_layout, View.GONE);
        } else {
            mViewHolder.setVisibility(R.id.xi_campus_admin_layout, View.VISIBLE);
            LinearView linearView = mViewHolder.getView(R.id.xi_campus_admin_list);
            // One avatar row per entry in getAdminList; the count label below uses getAdminCount,
            // not the list size.
            AdminListViewAdapter adminListViewAdapter = new AdminListViewAdapter<>(getContext(), campus.getAdminList(), R.layout.layout_campus_admin_list_item);
            linearView.setAdapter(adminListViewAdapter);
            linearView.setOnItemClickListener(new LinearView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearView parent, View view, int position, long id) {
                    // Any avatar opens the full admin list; position is ignored.
                    onAdminListClick();
                }
            });
            mViewHolder.setText(R.id.xi_campus_admin_count, String.valueOf(campus.getAdminCount()));
        }

        // 申请校董
        if (campus.getBossCount() < 3 && campus.getAdminCount() != 33) {
            // Shown only while there are fewer than 3 bosses and the admin count is not exactly
            // 33; for example bossCount 2 and adminCount 5 shows it, while bossCount 3 hides it
            // whatever the admin count.
            mViewHolder.setVisibility(R.id.xi_campus_apply_master, View.VISIBLE);
        } else {
            mViewHolder.setVisibility(R.id.xi_campus_apply_master, View.GONE);
        }
    }

    /**
     * method desc：设置简介部分视图
     *
     * @param brief 校园简介
     */
    private void setBriefView(String brief) {
        final TextView campusBriefTextView = mViewHolder.getView(R.id.xi_campus_brief);
        campusBriefTextView.setText(brief);
        final TextView mCampusBriefMoreBtn = mViewHolder.getView(R.id.xi_campus_brief_more_btn);
        // Null, empty or short briefs get no toggle: a 53-character brief hides the button, while
        // a 54-character one shows it collapsed to three lines.
        if (TextUtils.isEmpty(brief) || brief.length() < 54) {
            campusBriefTextView.setMaxLines(3);
            campusBriefTextView.setEllipsize(TextUtils.TruncateAt.END);
            mCampusBriefMoreBtn.setTag("1");
            mCampusBriefMoreBtn.setVisibility(View.GONE);
        } else {
            campusBriefTextView.setMaxLines(3);
            campusBriefTextView.setEllipsize(TextUtils.TruncateAt.END);
            mCampusBriefMoreBtn.setVisibility(View.VISIBLE);
            mCampusBriefMoreBtn.setText("展开");
            // The tag holds the toggle state, with "0" for collapsed and "1" for expanded; the
            // click handler reads it back.
            mCampusBriefMoreBtn.setTag("0");
            mCampusBriefMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expanded collapses back to three ellipsized lines; anything else expands to
                    // 100 lines, with END ellipsizing still in force beyond that.
                    if (mCampusBriefMoreBtn.getTag().equals("1")) {
                        campusBriefTextView.setMaxLines(3);
                        campusBriefTextView.setEllipsize(TextUtils.TruncateAt.END);
                        mCampusBriefMoreBtn.setText("展开");
                        mCampusBriefMoreBtn.setTag("0");
                    } else {
                        campusBriefTextView.setMaxLines(100);
                        mCampusBriefMoreBtn.setText("收起");
                        mCampusBriefMoreBtn.setTag("1");
                    }
                }
            });
        }
    }

    /**
     * method desc：设置管理员视图
     */
    private void setAdminView() {
        // The management section is visible only for the BOSS and ADMIN roles.
        ClubUserType role = ClubUserType.valueOf(campus.getRole());

        if (role == ClubUserType.BOSS || role == ClubUserType.ADMIN) {
            mViewHolder.setVisibility(R.id.xi_campus_manager_layout, View.VISIBLE);
        } else {
            mViewHolder.setVisibility(R.id.xi_campus_manager_layout, View.GONE);
        }
    }

    /**
     * method desc：检测是否是管理员
     */
    private boolean checkAdmin() {
        // Same role test as setAdminView; the handlers repeat it, so their actions run only for
        // those roles.
        ClubUserType type = ClubUserType.valueOf(campus.getRole());
        return type == ClubUserType.BOSS || type == ClubUserType.ADMIN;
    }

    /* 视图事件 */
    @OnClick(R.id.xi_campus_admin_layout)
    void onAdminListClick() {
        // Opens the admin list with the current role; an OK result under its REQUEST_CODE triggers
        // reloadData.
        CampusAdminListFragment.launch(this, campus.getRole());
    }
    /**
     * method desc："编辑校园资料"
     */
    @OnClick(R.id.xi_campus_info_edit_btn)
    void onEditInfo() {
        if (checkAdmin()) {
            // Passes the brief currently displayed; the edited text returns under "campus.brief".
            CampusEditDataFragment.launch(this, mViewHolder.getText(R.id.xi_campus_brief).toString());
        }
    }

    /**
     * method desc：点击"校园活动管理"
     */
    @OnClick(R.id.xi_campus_club_manager_btn)
    void onManagerClub() {
        if (checkAdmin()) {
            CampusClubListFragment.launch(this);
        }
    }

    /**
     * method desc：点击"校园禁言管理"
     */
    @OnClick(R.id.xi_campus_club_forbidden_btn)
    void onManagerForbidden() {
        if (checkAdmin()) {
            // Scoped to the displayed school id, so after a switch it targets the new school.
            ClubManagerForbiddenUserFragment.launch(this, mSchoolChannel.getId());
        }
    }

    /**
     * method desc：点击"申请校董"
     */
    @OnClick(R.id.xi_campus_apply_master)
    void onApplyMasterClick() {
        // No role check: anyone who sees the button can open the application screen.
        ApplyCampusFragment.launch(this);
    }

    /**
     * method desc：点击"校园"item
     */
    @OnClick(R.id.xi_campus_school_layout)
    void onClickSchool() {
        // The chosen school comes back in the "school" extra under
        // SearchSchoolFragment.REQUEST_CODE.
        CommonUtils.jumpFragment(getFragment(), SearchSchoolFragment.REQUEST_CODE, SearchSchoolFragment.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case CampusEditDataFragment.REQUEST_CODE:
                if (null != data) {
                    setBriefView(data.getStringExtra("campus.brief"));
                }
                break;
            case SearchSchoolFragment.REQUEST_CODE:
                School school = data.getParcelableExtra("school");
                // Broadcasts the change and refetches only when the school id differs.
                if(onSchoolChanged(school)) {
                    EventBus.getDefault().post(new OnSchoolChangedEvent(school));
                    reloadData();
                }
                break;
            case CampusAdminListFragment.REQUEST_CODE:
                // Refetches the whole profile so admin counts and avatars reflect changes made in
                // the list.
                reloadData();
                break;
        }
    }

    /**
     * @return true 切换到其他学校需要刷新数据, false 不需要刷新数据
     */
    private boolean onSchoolChanged(School school) {
        // Returns false with no change when no school is displayed. If id or name differ, it
        // adopts the new school, updates the name row and caches it. For example, same id with a
        // new name updates the display but returns false, while a different id returns true.
        if (mSchoolChannel != null) {
            boolean isIdSame = school.getId() == mSchoolChannel.getId();
            boolean isNameSame = school.getName().equals(mSchoolChannel.getName());
            if(!isIdSame || !isNameSame) {
                mSchoolChannel = school;
                mViewHolder.setText(R.id.xi_campus_name, mSchoolChannel.getName());
                AppStatusManager.getInstance().cacheSchool(mSchoolChannel);
                return isIdSame ? false : true;
            }
        }
        return false;
    }

    /**
     * Bound to this fragment through the constructor. A null model leaves the previous data on
     * screen, and mSchoolChannel is not rebuilt from the new model.
     */
    private RetrofitStateCallback<CampusInfoModel> campusInfoCallback = new RetrofitStateCallback<CampusInfoModel>(this) {
        @Override
        public void onSuccess(CampusInfoModel campusInfo) {
            if (null != campusInfo) {
                CampusInfoFragment.this.campus = new CampusInfoImpl(campusInfo);
                setView();
            }
        }

        @Override
        protected void onFailure(ResultResponse error) {
            // Shows the server's error text, or a fixed message when no error object is given.
            MaterialToast.makeText(CampusInfoFragment.this.getContext(),
                    null != error ? error.getError() : "获取校园资料失败!").show();
        }
    };

    /**
     * Renders only each admin's portrait into the item layout; position is unused.
     */
    class AdminListViewAdapter<T extends ICampusInfo.ICampusAdmin> extends QuickAdapter<T> {

        public AdminListViewAdapter(Context context, List<T> data, int itemLayoutId, Object... args) {
            super(context, data, itemLayoutId, args);
        }

        @Override
        public void convert(IViewHolder helper, ICampusInfo.ICampusAdmin item, int position) {
            helper.displayLogo(getContext(), R.id.xi_campus_admin_logo, item.getPortrait());
        }
    }
}
