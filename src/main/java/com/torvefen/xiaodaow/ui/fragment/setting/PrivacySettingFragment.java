/*
 * Shows three visibility choices for the user and saves the one tapped. onActivityCreated builds
 * the fixed option list, marks the stored privacy code as selected and listens for taps. A tap on
 * a code different from the stored one calls setPrivacy. setPrivacy sends the code to the user
 * API. On success it moves the selection and writes the new code into the stored user info.
 */
package com.torvefen.xiaodaow.ui.fragment.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.TypeChooseAdapter;
import com.torvefen.xiaodaow.api.UserApiV1;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.base.fragment.IRegisterBaseFragment;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ClubTypeListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.domain.UserInfoResponse;
import com.torvefen.xiaodaow.model.entry.Label;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.utils.NetLog;

import java.util.ArrayList;

/**
 * 隐私设置属性
 */
public class PrivacySettingFragment extends IRegisterBaseFragment {

  @InjectView(R.id.xi_status_listview) LinearView mPrivacyList;
  TypeChooseAdapter mOrganizeAdapter;
  /**
   * Holds only the option list built locally in onActivityCreated, and it is not filled from a
   * server response here.
   */
  ClubTypeListResponse mListResponse;

  @Override
  public int getContentView() {
    return R.layout.setting_privacy_fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    setHomeAsUpEnabled(true);
    setTitle(R.string.xs_system_privacy_setting);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Option ids 1, 2 and 3 are the codes sent to the server and compared with the user's stored
    // privacy value.
    mListResponse = new ClubTypeListResponse();
    mListResponse.mTypeList = new ArrayList<>();
    mListResponse.mTypeList.add(new Label(1, "所有人可见"));
    mListResponse.mTypeList.add(new Label(2, "仅我的好友可见"));
    mListResponse.mTypeList.add(new Label(3, "所有人都不可见"));

    mOrganizeAdapter = new TypeChooseAdapter(getContext(), mListResponse.mTypeList, R.layout.listview_privacytype_item);
    // The initial selection comes from the privacy code in the stored user info.
    mOrganizeAdapter.setSelectCode(AccountManager.getInstance().getUserInfo().getPrivacy());
    mPrivacyList.setAdapter(mOrganizeAdapter);
    mPrivacyList.setOnItemClickListener(new LinearView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearView parent, View view, int position, long id) {
        Label status = mOrganizeAdapter.getItem(position);
        // Tapping the option that matches the stored code sends no request.
        if (status.id != AccountManager.getInstance().getUserInfo().getPrivacy()) {
          setPrivacy(status.id);
        }
      }
    });

  }

  private void setPrivacy(final int type) {
    UserApiV1.modifyPrivacy(AccountManager.getInstance().getUserInfo().getId(), type, new RetrofitStateCallback<ResultResponse>(this) {
      @Override
      public void onSuccess(ResultResponse msg) {
        // The adapter selection moves only after the server accepts the change, so a failed
        // request leaves the previous choice marked.
        mOrganizeAdapter.UpdateIndex(type);
        // If saving the updated user info throws, the error is only logged and the selection
        // already shown in the list is kept.
        try {
          final UserInfoResponse curUserInfo = AccountManager.getInstance().getUserInfo();
          curUserInfo.privacy = type;
          AccountManager.getInstance().saveUserInfo(curUserInfo);
        } catch (Exception e) {
          NetLog.error(PrivacySettingFragment.class,"saveUserInfo",e.getMessage());
        }
      }

      @Override
      protected void onFailure(ResultResponse error) {
        // Shows the response's error text when a response exists, otherwise the generic
        // operation-failed string. Neither the selection nor the stored code changes.
        MaterialToast.makeText(PrivacySettingFragment.this.getContext(), (error != null ? error.error.toString() : PrivacySettingFragment.this.getString(R.string.xs_operation_failed))).show();
      }

    });
  }

}
