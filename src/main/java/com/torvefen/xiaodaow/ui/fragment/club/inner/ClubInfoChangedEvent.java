/*
 * Event describing a change to club data, identified by one of the type codes below. It carries
 * either a club model, a status with its list position, or only the code.
 */
package com.torvefen.xiaodaow.ui.fragment.club.inner;

import com.torvefen.xiaodaow.newmodel.entry.ClubModel;
import com.torvefen.xiaodaow.newmodel.entry.ClubStatus;

/**
 * The codes are not contiguous (1, 3 to 8, 30, 100 to 105, 110, 111, 120), so receivers must
 * compare against the constants rather than ranges.
 */
public class ClubInfoChangedEvent {

    //关注
    public static final int DATA_CHANGED_TYPE_FOLLOWED = 1;
    //取消关注
    public static final int DATA_CHANGED_TYPE_UNFOLLOW = 8;
    //解散组织
    public static final int DATA_CHANGED_TYPE_DISMISSED = 3;
    //创建社团
    public static final int DATA_CHANGED_TYPE_CREATE = 4;
    //社团资料修改_信息
    public static final int DATA_CHANGED_TYPE_INFOEDIT = 5;
    //新增社团
    public static final int DATA_CHANGED_TYPE_ADD = 6;
    //退出社团
    public static final int DATA_CHANGED_TYPE_QUIT = 7;
    //更新首页
    public static final int DATA_CHANGED_TYPE_STATUS_ADD = 30;
    //加载社团首页头部
    public static final int DATA_CHANGED_TYPE_LOAD_HEAD = 100;
    //刷新首页头部
    public static final int DATA_CHANGED_TYPE_REFRESH_HEAD = 101;
    //刷新首页消息
    public static final int DATA_CHANGED_TYPE_REFRESH_INFO = 102;
    //更新组织信息
    public static final int DATA_CHANGED_TYPE_UPDATA_INFO = 103;
    //用户信息更新
    public static final int DATA_CHANGED_TYPE_USER = 104;
    //用户群组信息更新 退出
    public static final int DATA_CHANGED_TYPE_UPDATA_GROUP = 105;
    //用户社团头像
    public static final int DATA_CHANGED_TYPE_LOGO_GROUP = 111;
    //刷新群组
    public static final int DATA_CHANGED_TYPE_REFRESH_GROUP = 110;
    //加入黑名单
    public static final int DATA_CHANGED_TYPE_FORBIDDEN_USER = 120;

    private int type;

    private ClubModel clubModel;

    private ClubStatus clubStatus;

    private int position;

    /**
     * Fields not set by a constructor stay null or 0.
     */
    public ClubInfoChangedEvent(ClubModel clubModel, int type) {
        this.clubModel = clubModel;
        this.type = type;
    }

    public ClubInfoChangedEvent(long id, int type) {
        // Builds a placeholder model that carries only the id.
        this.clubModel = new ClubModel();
        this.clubModel.id = id;
        this.type = type;
    }

    /**
     * A change to the status at a list position.
     */
    public ClubInfoChangedEvent(ClubStatus clubStatus, int position, int type) {
        this.clubStatus = clubStatus;
        this.position = position;
        this.type = type;
    }

    public ClubInfoChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ClubModel getClubModel() {
        return clubModel;
    }
}
