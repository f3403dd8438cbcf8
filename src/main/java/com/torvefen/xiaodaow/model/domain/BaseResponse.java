/*
 * Shared code, msg and error fields. getError never returns null. toString writes the whole
 * runtime object, subclass fields included, as JSON.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.Gson;

public class BaseResponse implements Response {
    public int code;
    public String msg;
    public String error;

    public String getError() {
        return error != null ? error : "";
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
