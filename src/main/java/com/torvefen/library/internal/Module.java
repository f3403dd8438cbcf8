/*
 * Data holder pairing a column ID and a module ID with a name; ModuleParser overwrites columnId.
 */
package com.torvefen.library.internal;

public class Module {

    /**
     * 主栏目的ID
     */
    public int columnId;

    /**
     * 模块的ID，如热点话题、热门活动等等
     */
    public int moduleId;

    /**
     * 模块的名称
     */
    public String moduleName;

}
