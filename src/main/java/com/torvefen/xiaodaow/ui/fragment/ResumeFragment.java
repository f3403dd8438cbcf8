/*
 * Loads the member's résumé from UserApi and shows it as sectioned rows in a ListView. onCreate
 * builds the list helper, the section params and an adapter over params.items. onPrepare binds
 * these to the injected list, onLoadData requests the data, and onSuccess copies each field into
 * the matching section before refreshing the adapter. Editing opens EditDataFragment2, and an OK
 * result from it triggers a fresh load.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.ResumeListAdapter;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.header.ResumeListHelper;
import com.torvefen.xiaodaow.model.domain.ResumeResponse;
import com.torvefen.xiaodaow.model.params.ResumeListParams;
import com.torvefen.xiaodaow.ui.fragment.personal.EditDataFragment2;

/**
 * The logged-in member's résumé, as the server gives it.
 */
@Deprecated
public class ResumeFragment extends BaseFragment<ResumeResponse> {

    @InjectView(R.id.xi_resume_list)
    ListView mResumeList;

    private ResumeListHelper mResumeListHelper;

    private ResumeListParams mResumeListParams;

    private ResumeListAdapter mResumeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper, params and adapter are created here, and onPrepare binds them to
        // mResumeList, so onPrepare depends on this having run first.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        setTitle(R.string.xs_my_resume);
        mResumeListHelper = new ResumeListHelper();
        mResumeListHelper.onCreate(getContext());

        mResumeListParams = new ResumeListParams();
        // initialize fills items, which the adapter wraps and applyResponse later edits in place.
        mResumeListParams.initialize();
        mResumeAdapter = new ResumeListAdapter(getActivity(),
                mResumeListParams.items, R.layout.listview_resume_item);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        mResumeListHelper.bindHelper(mResumeList);
        mResumeList.setAdapter(mResumeAdapter);
        mResumeListHelper.setHeadUrl("http://v1.qzone.cc/avatar/201408/22/21/13/53f741f95904e103.jpg%21200x200.jpg");
    }

    @Override
    public void onLoadData() {
        // The result comes back through getCallback to onSuccess.
        UserApi.getResumeInfo(AccountManager.getUserId(), getCallback());
    }

    @Override
    public void onSuccess(ResumeResponse data) {
        mCacheResponse = data;
        applyResponse(data);
    }

    private void applyResponse(ResumeResponse data) {
        mResumeListHelper.setHeadUrl("http://v1.qzone.cc/avatar/201408/22/21/13/53f741f95904e103.jpg%21200x200.jpg");
        mResumeListHelper.setName(data.name);
        // Each section is matched by its type. Types 1 and 4 overwrite fixed keys, and types 2 and
        // 3 clear their items before adding, so a reload replaces rows rather than appending them.
        // A null list leaves that section empty, and any other type is left as it was.
        for (ResumeListParams.ResumeListDataInter item : mResumeListParams.items) {
            switch (item.getType()) {
                case 1:
                    item.title = "个人信息";
                    item.setSource("gender", data.gender);
                    item.setSource("school", data.school);
                    item.setSource("major", data.major);
                    item.setSource("grade", data.grade);
                    break;
                case 2:
                    item.title = "兼职实习";
                    item.clear("items");
                    if (data.partTimes != null) {
                        item.addAll("items", data.partTimes);
                    }
                    break;
                case 3:
                    item.title = "项目经验";
                    item.clear("items");
                    if (data.projectExperiences != null) {
                        item.addAll("items",
                                data.projectExperiences);
                    }
                    break;
                case 4:
                    item.title = "联系方式";
                    item.setSource("phone", data.phone);
                    item.setSource("qq", data.qq);
                    item.setSource("weixin", data.weixin);
                    item.setSource("email", data.email);
                    break;
            }
        }
        // The sections were changed in place, so a notify is all the list needs to redraw.
        mResumeAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.xi_resume_share)
    void shareResume() {
    }

    private ResumeResponse mCacheResponse;

    @OnClick(R.id.xi_resume_edit_data)
    void editData() {
        FragmentParameter parameter = new FragmentParameter(EditDataFragment2.class);
        // onActivityResult matches this request code to decide whether to reload.
        parameter.setRequestCode(EditDataFragment2.REQUEST_CODE);
        jumpFragment(parameter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EditDataFragment2.REQUEST_CODE && resultCode == EditDataFragment2.RESULT_OK) {
            // the base's reload only refreshes a list screen: the résumé asks the server again
            onLoadData();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_resume;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released after the base teardown and then dropped, so any later call into
        // it would hit null.
        mResumeListHelper.onDestroy();
        mResumeListHelper = null;
    }

}
