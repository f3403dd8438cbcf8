/*
 * Account credentials as sent by the server, with SerializedName mapping each JSON key to a field,
 * stored by AccessDao as one row of the access table.
 */
package com.torvefen.xiaodaow.helper.dao;

import com.google.gson.annotations.SerializedName;

public class Access {
	/**
	 * Server field mid; AccessDao uses this value as the row's primary key.
	 */
	@SerializedName("mid")
	private long userid;

	@SerializedName("rong_token")
    private String imtoken;

	@SerializedName("qiniu_token")
    private String imgtoken;

	@SerializedName("access_token")
    private String actoken;

	/**
	 * Stored in the EXPIRE column; a NULL there reads back as 0.
	 */
	@SerializedName("expire_at")
    private long expire;

	@SerializedName("qiniu_domain")
    private String img_domain;

	/**
	 * Stored in BUCKET, the only column without NOT NULL, whose table default is image.
	 */
	@SerializedName("qiniu_bucket")
    private String bucket;

	@SerializedName("token_type")
    private String token_type;


    /**
     * Gson uses a no-argument constructor when one exists and then fills the fields directly.
     */
    public Access() {
    }

    /**
     * Argument order matches the column order used by AccessDao.readEntity.
     */
    public Access(long userid, String imtoken, String imgtoken, String actoken, long expire, String img_domain, String bucket, String token_type) {
        this.userid = userid;
        this.imtoken = imtoken;
        this.imgtoken = imgtoken;
        this.actoken = actoken;
        this.expire = expire;
        this.img_domain = img_domain;
        this.bucket = bucket;
        this.token_type = token_type;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    public String getImgtoken() {
        return imgtoken;
    }

    public void setImgtoken(String imgtoken) {
        this.imgtoken = imgtoken;
    }

    public String getActoken() {
        return actoken;
    }

    public void setActoken(String actoken) {
        this.actoken = actoken;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public String getImg_domain() {
        return img_domain;
    }

    public void setImg_domain(String img_domain) {
        this.img_domain = img_domain;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
