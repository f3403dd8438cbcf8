package com.torvefen.cms.provider;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Response;

/**
 * Hooks the host app supplies for image loading, creating API service objects, and reading and
 * writing cached raw responses keyed by request url.
 */
public interface CMSContentDelegate {

    /**
     * 应用显示图片
     */
    <IMAGE extends ImageView> void applyImage(IMAGE image, String url);

    /**
     * 应用显示图片
     */
    <IMAGE extends ImageView> void applyImage(IMAGE image, String url, @DrawableRes int resId);

    /**
     * 应用显示图片
     */
    <IMAGE extends ImageView> void applyImage(IMAGE image, String url, Drawable drawable);

    /**
     * 应用接口请求
     *
     * @param clazz 接口
     * @param <T>   接口
     * @return 返回接口对象
     */
    <T> T applyService(Class<T> clazz);


    /**
     * 获取request url 对应的原始cache数据
     *
     * @param url request url
     */
    InputStream getCache(@NonNull String url) throws IOException;


    /**
     * 存储cache
     *
     * @param response http.request
     * @throws IOException
     */
    void putCache(Response response) throws IOException;

}
