/*
 * Common base implementing Volley's ResponseWrapper, which many response classes here extend
 * instead of implementing it.
 */
package com.torvefen.xiaodaow.dao.domain;

import com.android.volley.toolbox.ResponseWrapper;

public class InstanceResponse implements ResponseWrapper {

    public InstanceResponse(){}
}
