/*
 * Comment list response that reuses ActShowData's CommentListInfo, read from the key data.
 */
package com.torvefen.xiaodaow.dao.domain;

import java.util.List;

public class CommentData extends InstanceResponse {

    public List<ActShowData.ActShowItem.CommentListInfo> data;
}
