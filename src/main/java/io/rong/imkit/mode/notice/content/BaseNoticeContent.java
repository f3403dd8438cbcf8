/*
 * Gson-mapped fields common to every notice record. Each subclass adds a type-specific nested
 * "content" object beside these shared keys.
 */
package io.rong.imkit.mode.notice.content;

import com.google.gson.annotations.SerializedName;
import com.torvefen.xiaodaow.newmodel.entry.MultiItemEntity;

/**
 * Extends MultiItemEntity, so a mixed list can hold notices of any subclass under this one element
 * type.
 */
public class BaseNoticeContent extends MultiItemEntity {
    @SerializedName("id")
    public long id;
    @SerializedName("addtime")
    public long addtime;
    @SerializedName("status")
    public int status;
    @SerializedName("from")
    public String from;
    @SerializedName("to_user_id")
    public long to_user_id;
    @SerializedName("card_type")
    public int card_type;
    @SerializedName("msg")
    public String msg;
}
