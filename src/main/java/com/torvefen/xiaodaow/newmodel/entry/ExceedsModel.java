/*
 * Carries a single integer response field and can be written with Java serialization.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.model.entry.Entry;

import java.io.Serializable;

public class ExceedsModel implements Entry,Serializable, Response {
    public int exceeds_quota;
}
