/*
 * Shows a guide dialog for a fragment only once per user. A shared-preference int, keyed by the
 * fragment's class string plus the current user id, is set to 1 once the guide has been shown.
 */
package com.torvefen.xiaodaow.ui.view;

import com.torvefen.xiaodaow.app.AccountManager;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.ui.widget.dialog.GuideDialog;
import com.torvefen.xiaodaow.utils.XLog;

public class GuideView {

    /**
     * 显示新功能导航
     */
    public static  void showGuide(AbsFragment fragmentClass, int layout) {
        String tag = fragmentClass.getClass().toString() + AccountManager.getInstance().getUserInfo().getId();
        //获取标记。判断是否为第一次进入
        int tempInt = 0;
        // A failed read is only logged and treated as 0, so the guide is shown in that case.
        try {
            tempInt = SharedPrefManager.getInt(tag, 0);
        } catch (Exception e) {
            XLog.e("读取异常", "1");
        }
        // 1表示已经看过导航
        if (tempInt != 1) {
            // The flag is stored before the dialog opens, so later calls skip it however this
            // dialog ends.
            SharedPrefManager.putInt(tag, 1);
            GuideDialog mGuideDialog = new GuideDialog(fragmentClass.getContext(), layout);
            mGuideDialog.show();
        }
    }
}
