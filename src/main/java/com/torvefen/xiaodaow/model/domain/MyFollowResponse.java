/*
 * Adds an isCheck flag to user info; the flag carries no @SerializedName.
 */
package com.torvefen.xiaodaow.model.domain;

public class MyFollowResponse extends UserInfoResponse {

    public boolean isCheck;

}
