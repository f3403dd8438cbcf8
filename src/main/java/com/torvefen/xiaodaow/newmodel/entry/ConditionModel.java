/*
 * Carries three integer response fields and can be written with Java serialization.
 */
package com.torvefen.xiaodaow.newmodel.entry;

import com.torvefen.xiaodaow.model.domain.Response;
import com.torvefen.xiaodaow.model.entry.Entry;

import java.io.Serializable;

public class ConditionModel implements Entry ,Serializable, Response {
    public int maximum;
    public int has_bind_phone;//1是否绑定
    public int has_quota;//个数
}
