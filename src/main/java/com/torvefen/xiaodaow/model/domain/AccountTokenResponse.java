/*
 * Holds the token data returned for an account, and can be sent between components as a
 * Parcelable. The Parcel constructor reads the eight fields in exactly the order writeToParcel
 * writes them. The inherited code, msg and error fields are not written, so a parcelled copy comes
 * back with 0 and null for them.
 */
package com.torvefen.xiaodaow.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountTokenResponse extends BaseResponse implements Parcelable {

    private String access_token;
    private long expire_at;
    private long mid;
    private String rong_token;
    private String token_type;
    private String qiniu_token;
    private String qiniu_domain;
    private String qiniu_bucket;

    /**
     * A no-arg constructor sits beside the Parcel constructor, and Gson uses it when one is
     * present.
     */
    public AccountTokenResponse() {
    }

    /**
     * The read order must match writeToParcel field for field. Adding or reordering a field on
     * only one side shifts every later value into the wrong field.
     */
    public AccountTokenResponse(Parcel in){
        this.access_token = in.readString();
        this.expire_at = in.readLong();
        this.mid = in.readLong();
        this.rong_token = in.readString();
        this.token_type = in.readString();
        this.qiniu_token = in.readString();
        this.qiniu_domain = in.readString();
        this.qiniu_bucket = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract the Parcel constructor reads back, so both lists must
        // change together.
        dest.writeString(this.access_token);
        dest.writeLong(this.expire_at);
        dest.writeLong(this.mid);
        dest.writeString(this.rong_token);
        dest.writeString(this.token_type);
        dest.writeString(this.qiniu_token);
        dest.writeString(this.qiniu_domain);
        dest.writeString(this.qiniu_bucket);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to unmarshal instances, and each one is rebuilt through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<AccountTokenResponse> CREATOR = new Parcelable.Creator<AccountTokenResponse>() {

        @Override
        public AccountTokenResponse createFromParcel(Parcel parcel) {
            return new AccountTokenResponse(parcel);
        }

        @Override
        public AccountTokenResponse[] newArray(int size) {
            return new AccountTokenResponse[size];
        }

    };

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getRong_token() {
        return rong_token;
    }

    public void setRong_token(String rong_token) {
        this.rong_token = rong_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getQiniu_token() {
        return qiniu_token;
    }

    public void setQiniu_token(String qiniu_token) {
        this.qiniu_token = qiniu_token;
    }

    public String getQiniu_domain() {
        return qiniu_domain;
    }

    public void setQiniu_domain(String qiniu_domain) {
        this.qiniu_domain = qiniu_domain;
    }

    public String getQiniu_bucket() {
        return qiniu_bucket;
    }

    public void setQiniu_bucket(String qiniu_bucket) {
        this.qiniu_bucket = qiniu_bucket;
    }
}
