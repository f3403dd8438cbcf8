/*
 * Extends ResultResponse with has_join and an id.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.Entry;

public class JoinModel extends ResultResponse implements Entry {

    public int has_join;
    public long id;

}
