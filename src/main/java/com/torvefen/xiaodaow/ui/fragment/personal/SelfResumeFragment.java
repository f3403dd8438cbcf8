/*
 * Shows the signed-in user's resume in the inherited web edit page, adding an icon menu that opens
 * a popup with two entries. The popup starts disabled and is enabled in onLoadingFinish, after the
 * web page has loaded. The first entry opens EditDataFragment2 for a result, and an OK result with
 * the matching request code refreshes the page. The second entry shares a scene built from the
 * signed-in user's id, nickname, logo and the inherited editActivityUrl. Back closes the popup
 * before the default handling runs.
 */
package com.torvefen.xiaodaow.ui.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.torvefen.library.widget.LinearView;
import com.torvefen.sharesdk.model.SocialShareScene;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.PopGuestAdapter;
import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.helper.share.ShareHelper;
import com.torvefen.xiaodaow.ui.fragment.club.PublishActivityWebEdit;
import com.torvefen.xiaodaow.ui.widget.MaterialPopupwindow;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 用户简历编辑页
 * 和活动编辑的web页面 很相似
 */
public class SelfResumeFragment extends PublishActivityWebEdit{


    private MaterialPopupwindow mPopWindow;
    private LinearView mPopView;
    private PopGuestAdapter mPopGuestAdapter;
    private List<String> mPopData;

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        super.layoutInit(inflater, savedInstanceSate);
        setTitle(R.string.xs_personal_resume);
        initializeDialog();
    }


    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button2) {
            mPopWindow.showPopWindow(titleBar);
        }
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // Hides the right menu from the parent class, and the icon below (button2) opens this
        // page's own popup instead.
        getRightMenu().setVisibility(View.GONE);
        titleBar.addIcon(R.mipmap.exchange_activity_screen, android.R.id.button2);
    }
    @Override
    public boolean canPull() {
        // Returns false to the inherited canPull check.
        return false;
    }
    private void initializeDialog() {
        mPopData = new ArrayList<>();
        mPopData.add("修改");
        mPopData.add("分享");
        mPopView = (LinearView) LayoutInflater.from(getContext()).inflate(R.layout.pop_listview,null);
        mPopView.setOnItemClickListener(getOnMenuItemClickListener());
        mPopView.setBackgroundResource(R.mipmap.guest_personal_center_pull_black_bg);
        mPopView.setPadding(0,0,0,0);
        mPopGuestAdapter = new PopGuestAdapter(getContext(),mPopData,R.layout.pop_listview_guest);
        mPopView.setAdapter(mPopGuestAdapter);

        mPopWindow = new MaterialPopupwindow(getContext());
        mPopWindow.createPopupWindow(mPopView);
        // Starts disabled; it is enabled only when onLoadingFinish reports that the page has
        // loaded.
        mPopWindow.setIsEnabled(false);
    }
    @Override
    public void onLoadingFinish(WebView webView, String url) {
        super.onLoadingFinish(webView, url);
        // The base class handles the load first; then the popup is enabled.
        mPopWindow.setIsEnabled(true);
    }

    private LinearView.OnItemClickListener getOnMenuItemClickListener() {
        return new LinearView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearView parent, View view, int position, long id) {
                // Row 0 is edit and row 1 is share, matching the order in mPopData.
                mPopWindow.hidePopWindow();
                if (position == 0) {
                    // The request code ties the result back to onActivityResult, which refreshes
                    // the page.
                    CommonUtils.jumpFragment(getFragment(), EditDataFragment2.REQUEST_CODE, EditDataFragment2.class);
                } else {
                    // The long user id is cast to int, which keeps only its low 32 bits. The title
                    // is the nickname plus a fixed suffix, and the link is the inherited
                    // editActivityUrl.
                    SocialShareScene mShareContent = new SocialShareScene((int) AccountManager.getInstance().getUserInfo().getId(),
                            AccountManager.getInstance().getUserInfo().getNickname() + "的简历","",
                            AccountManager.getInstance().getUserInfo().getLogo(),
                            editActivityUrl);
                    ShareHelper.share(getContext(), mShareContent);
                }

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match before the page refreshes, so a
        // cancelled edit leaves it as it is.
        if (requestCode == EditDataFragment2.REQUEST_CODE && resultCode == EditDataFragment2.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a visible popup and consumes the key; otherwise the parent class's key
        // handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && mPopWindow != null && mPopWindow.isShowing()){
            mPopWindow.hidePopWindow();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
