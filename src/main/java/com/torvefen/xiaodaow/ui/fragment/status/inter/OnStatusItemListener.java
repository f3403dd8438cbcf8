/*
 * Contract for reacting to taps on the parts of a status item: the menu, the whole item, like,
 * unlike and the content text.
 */
package com.torvefen.xiaodaow.ui.fragment.status.inter;

import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

public interface OnStatusItemListener {
    /**
     * The shown implementations run this only after the like or unlike request succeeds.
     */
    interface OnItemCallback {
        void OnCallback();
    }

    /**
     * 0 菜单
     */
    void OnClickMenuListener(ClubStatus Club);

    /**
     * 1 item
     */
    void OnItemListener(ClubStatus Club);

    /**
     * 2 点赞
     */
    void OnAddLikesListener(ClubStatus Club, OnItemCallback callback);

    /**
     * 2 取消点赞
     */
    void onDelLikesListener(ClubStatus Club, OnItemCallback callback);

    /**
     * 3 内容
     */
    void onContentTextListener(ClubStatus Club);
}
