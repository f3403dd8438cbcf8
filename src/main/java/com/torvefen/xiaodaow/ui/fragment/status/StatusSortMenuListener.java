/*
 * Declares two status sort types and the two callbacks a sort menu invokes, one for each choice.
 */
package com.torvefen.xiaodaow.ui.fragment.status;

public interface StatusSortMenuListener {

    public enum StatusSortType {
        NEW_REPLY,//最新评论
        NEW_ADD,//最新发布
    }

    void OnSelectNewAddListener();

    void OnSelectNewReportListener();
}
