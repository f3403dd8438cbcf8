/*
 * Integer codes choosing whether a request reads from the network, the cache, or one falling back
 * to the other.
 */
package com.torvefen.xiaodaow.helper.okhttp.cache;

public @interface CacheType {

    //只从网络请求
    int ONLY_NETWORK = 0x0000;
    //只从缓存中请求
    int ONLY_CACHED = 0x0001;
    //在缓存中请求,请求不到再去网络上请求
    int CACHED_ELSE_NETWORK = 0x0002;
    //先从网络上请求,网络请求失败再去缓存中读取
    int NETWORK_ELSE_CACHED = 0x0003;

}
