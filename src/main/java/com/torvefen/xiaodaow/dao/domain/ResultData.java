/*
 * Generic result with a numeric status and a message, keyed by field name.
 */
package com.torvefen.xiaodaow.dao.domain;

public class ResultData extends InstanceResponse {

    public int status;
    public String msg;        //失败单返回原因
}
