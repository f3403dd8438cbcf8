/*
 * Turns a failed Retrofit call into a toast and leaves success handling to subclasses. For a
 * status of 400 or above it first tries to read the error body as a BaseResponse and show its
 * error text. Otherwise, HTTP and network failures show a generic failure string, and other kinds
 * show the error's own text.
 */
package com.torvefen.xiaodaow.helper.retrofit;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.AppStructure;
import com.torvefen.xiaodaow.model.domain.BaseResponse;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import retrofit.RetrofitError;

public abstract class ErrorHandlerCallback<RESPONSE> extends RetrofitCallback<RESPONSE> {


    @Override
    public void onFailure(RetrofitError error, int statusCode) {

        if (error != null && statusCode >= 400) {
            // Parsing problems are swallowed, so the message chosen from the error kind below
            // still shows.
            try {
                BaseResponse tmp = (BaseResponse) error.getBodyAs(BaseResponse.class);
                if (tmp != null) {
                    MaterialToast.makeText(AppStructure.getInstance().getContext(), tmp.error).show();
                    return;
                }
            } catch (Exception e) {
            }
        }

        if (error.getKind() == RetrofitError.Kind.HTTP || error.getKind() == RetrofitError.Kind.NETWORK) {
            MaterialToast.makeText(AppStructure.getInstance().getContext(), R.string.xs_operation_failed).show();
        } else {
            MaterialToast.makeText(AppStructure.getInstance().getContext(), error.toString()).show();
        }
    }
}
