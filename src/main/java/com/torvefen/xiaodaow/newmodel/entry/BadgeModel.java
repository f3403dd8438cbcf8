/*
 * Badge record built in code through its three-argument constructor; img is an int rather than a
 * URL string, and status follows the 0/1 note on the field.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.ResultResponse;

public class BadgeModel extends ResultResponse {

    /**
     * 勋章标题
     */
    public String title;
    /**
     * 勋章LOGO
     */
    public int img;
    /**
     * 勋章状态 0-隐藏 1-显示
     */
    public int status;

    public BadgeModel(String title, int img, int status) {
        this.title = title;
        this.img = img;
        this.status = status;
    }
}
