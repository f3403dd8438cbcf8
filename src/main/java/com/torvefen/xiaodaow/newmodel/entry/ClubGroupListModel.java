package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Entry;

/**
 * 微信圈列表
 */
public class ClubGroupListModel extends ResultResponse implements Entry {

    /**
     * id : 14
     * oid : 53
     * logo :
     * name : 新建测试圈子2
     * fans_count : 0
     * member_count : 0
     */

    public long id;
    /**
     * 职团ID
     */
    public long oid;
    /**
     * 职团logo
     */
    public String logo;
    /**
     * 微信圈名称
     */
    public String name;
    /**
     * 微信圈关注数
     */
    public int fans_count;
    /**
     * 微信圈成员数量
     */
    public int member_count;
}
