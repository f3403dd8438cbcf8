/*
 * A named menu entry with an id and a level, read by field name since no field is annotated.
 * TYPE_MEET and TYPE_CANNOT hold the same 0 and 1 values that the level comment describes.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.entry.Entry;

import java.io.Serializable;

public class ClubOften extends MultiItemEntity implements Entry, Serializable {

    /**
     * 可以见面
     */
    public static final int TYPE_MEET = 0;
    /**
     * 只能工作
     */
    public static final int TYPE_CANNOT = 1;


    /**
     * id : 1
     * name : 前端设计
     * level : 1
     */

    /**
     * menuId
     */
    public long id;
    /**
     * 名称
     */
    public String name;
    /**
     * 0 可见面(默认) 1不可见面
     */
    public int level;

}
