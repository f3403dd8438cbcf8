/*
 * Adds a response cache around the RetrofitCallback it extends. Each response passed to
 * onResponseCache is handed to the CMS delegate for storage. When a request fails, the delegate is
 * asked for a cached body for the failing URL. That body is parsed with Gson into the subclass's
 * RESPONSE type and delivered through onSuccess, so the caller sees a normal success; without it,
 * the usual error path runs.
 */
package com.torvefen.cms.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvefen.cms.CMSWorker;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.library.utils.Preconditions;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.commons.io.IOUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ShortcutRetrofitCallback<RESPONSE> extends RetrofitCallback<RESPONSE> {

    /**
     * Used only to parse cached bodies in onCompleted.
     */
    private Gson mGsonBuild;

    public ShortcutRetrofitCallback() {
        mGsonBuild = new Gson();
    }

    @Override
    protected void onResponseCache(Response response) {
        super.onResponseCache(response);
        // Any exception from storing is swallowed so caching problems never escape this hook.
        try {
            CMSWorker.getProvider().getCMSDelegate().putCache(response);
        } catch (Exception ignored) {
            // do nothing
        }
    }


    @Override
    protected boolean onDispatchError(RetrofitError error) {
        // Fall back to the cached response for this URL, if any
        InputStream cache = null;
        try {
            cache = CMSWorker.getProvider().getCMSDelegate().getCache(
                    error.getUrl()
            );
            // A missing cache throws here; that, or a read, parse or onSuccess failure, drops to
            // the catch and then to the superclass error path.
            Preconditions.checkNotNull(cache);
            onCompleted(cache);
            return true;
        } catch (Exception ignored) {
            // do nothing
        } finally {
            // Closed on every path; closeQuietly accepts null.
            IOUtils.closeQuietly(cache);
        }
        return super.onDispatchError(error);
    }


    protected void onCompleted(InputStream objectInput) throws Exception {
        // Reads the whole stream using the platform default charset.
        String jsonContent = IOUtils.toString(objectInput);
        RESPONSE response = mGsonBuild.fromJson(
                jsonContent,
                getResponseType()
        );
        onSuccess(response);
    }


    /**
     * Walks up to the class that directly extends this one and reads its type argument, e.g. new
     * ShortcutRetrofitCallback<ModuleResponse>(){} gives ModuleResponse; otherwise it falls back
     * to a TypeToken of the bare type variable.
     */
    protected Type getResponseType() {
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != ShortcutRetrofitCallback.class) {
            clazz = clazz.getSuperclass();
        }
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return new TypeToken<RESPONSE>() {
        }.getType();
    }
}
