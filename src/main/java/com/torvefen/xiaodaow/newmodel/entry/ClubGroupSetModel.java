package com.torvefen.xiaodaow.newmodel.entry;

import java.io.Serializable;

/**
 * Holds only plain fields; groupId is camel case, while the other fields use snake_case keys.
 */
public class ClubGroupSetModel implements Serializable{

    /**
     * groupId : 14
     * about :
     * logo :
     * name : 新微信圈名称
     * ranking : 0
     * recruiting
     * 0-拒绝接受的人 2允许接受的人
     * publicly_phone
     */

    /**
     * 微信圈id
     */
    public long groupId;
    /**
     * 微信圈简介
     */
    public String about;
    /**
     * 微信圈logo
     */
    public String logo;
    /**
     * 微信圈名称
     */
    public String name;
    /**
     * 接受状态
     * 0-拒绝接受 2-允许接受
     */
    public int recruiting;

    /**
     * 对外公开手机号
     * 0-不公开 1-公开
     */
    public int publicly_phone;

}
