/*
 * Abstract club view over BaseResponse. It lets callers read a club's identity, display text,
 * recommend flag and counts without knowing the concrete response type, and it stays parcelable.
 */
package com.torvefen.xiaodaow.model.imp;

import android.os.Parcelable;

import com.torvefen.xiaodaow.model.domain.BaseResponse;

public abstract class ICampusClub extends BaseResponse implements Parcelable {

    public abstract long getClubId();
    public abstract long getClubFollowCount();
    public abstract String getClubLogo();
    public abstract String getClubBrief();
    public abstract String getClubName();
    public abstract boolean isRecommend();
    public abstract int getClubStatusCount();
}
