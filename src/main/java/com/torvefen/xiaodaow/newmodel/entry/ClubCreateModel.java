/*
 * Adds a club id to the ResultResponse fields; with no annotation, Gson matches it to the JSON key
 * "id".
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Entry;

import java.io.Serializable;

/**
 * 职团创建
 */
public class ClubCreateModel extends ResultResponse implements Entry, Serializable {

    public long id;
}
