/*
 * Lists the users banned from one club and lets a manager lift a ban. Each row shows the user's
 * logo and name. For users with an identity it also shows the school name or company and job. The
 * manage button opens one shared confirm dialog. Confirming calls ClubApi.unForbiddenUser for that
 * user; on success it shows a toast and refreshes the owning fragment. The fragment's lock loading
 * is hidden on both success and failure.
 */
package com.torvefen.xiaodaow.ui.fragment.club.adapter;

import android.content.Context;
import android.view.View;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.QuickAdapter;
import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.api.AuthApi;
import com.torvefen.xiaodaow.api.ClubApi;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.ClubForbiddenUser;
import com.torvefen.xiaodaow.ui.fragment.club.setting.ClubManagerForbiddenUserFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;

import java.util.List;

public class ClubForbiddenListAdapter extends QuickAdapter<ClubForbiddenUser> {

    /**
     * Created on the first manage click and reused for every row.
     */
    private PromptDialog promptDialog;
    private long clubId;
    private ClubManagerForbiddenUserFragment fragment;
    private boolean isSchool;

    public ClubForbiddenListAdapter(Context context, List<ClubForbiddenUser> data, int itemLayoutId  , long clubId, ClubManagerForbiddenUserFragment fragment, boolean isSchool) {
        // clubId is also passed into the base class's extra objects.
        super(context, data, itemLayoutId, clubId);
        this.fragment = fragment;
        this.clubId = clubId;
        this.isSchool = isSchool;
    }

    @Override
    public void convert(IViewHolder helper, final ClubForbiddenUser item, int position) {
        helper.displayLogo(getContext(), R.id.xi_my_people_list_item_logo, item.getLogo());
        helper.setText(R.id.xi_my_people_list_item_name, item.getNickname());
        // Identity 0 or less hides the line. IDENTIFY_CAMPUS shows the school name; any other
        // positive identity shows company and job joined by a space.
        if(item.getIdentity() > 0){
            helper.setVisibility(R.id.xi_my_people_list_item_sign, View.VISIBLE);
            helper.setText(R.id.xi_my_people_list_item_sign,
                    item.getIdentity() == AuthApi.IDENTIFY_CAMPUS ?
                            item.getSchool().getName() : item.getCompany() + " " + item.getJob());
        }else{
            helper.setVisibility(R.id.xi_my_people_list_item_sign, View.GONE);
        }
        helper.setOnClickListener(R.id.xi_my_people_list_item_manage, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(promptDialog == null){
                    promptDialog = new PromptDialog(getContext());
                    promptDialog.setContent("是否需要解除封禁");
                    promptDialog.addAction("解封","取消");
                }
                // Because the dialog is shared, the listener is replaced on each click so that
                // confirming acts on the row clicked last.
                promptDialog.setOnPromptClickListener(getPromptClickListener(item));
                promptDialog.show();
            }

        });
    }

    private PromptDialog.OnPromptClickListener getPromptClickListener(final ClubForbiddenUser item){
        return new PromptDialog.OnPromptClickListener() {

            @Override
            public void onPromptConfirm(PromptDialog dialog, int which) {
                dialog.dismiss();
                // which 0 is the first action "解封" (unban); any other choice only dismisses the
                // dialog.
                switch (which){
                    case 0 : {
                        // The fragment is handed to the callback along with the club id, user id
                        // and isSchool flag.
                        ClubApi.unForbiddenUser(clubId, item.getId(), isSchool, new RetrofitStateCallback<ResultResponse>(fragment) {
                            @Override
                            public void onSuccess(ResultResponse msg) {
                                // The finally block hides the loading indicator even if the toast
                                // or refresh throws; such exceptions are swallowed.
                                try {
                                    MaterialToast.makeText(getContext(), "解封成功!").show();
                                    fragment.onRefresh();
                                } catch (Exception e) {
                                } finally {
                                    fragment.hideLockLoading();
                                }
                            }

                            @Override
                            protected void onFailure(ResultResponse error) {
                                try {
                                    // Shows the server's error text when a response is given,
                                    // otherwise a fixed failure message.
                                    MaterialToast.makeText(getContext(), error != null ? error.getError() : "解封失败!").show();
                                } catch (Exception e) {
                                } finally {
                                    fragment.hideLockLoading();
                                }

                            }
                        });
                    }
                    break;
                }
            }
        };
    }
}
