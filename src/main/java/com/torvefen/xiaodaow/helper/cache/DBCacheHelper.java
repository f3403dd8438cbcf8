/*
 * Builds cache keys by joining a class name, an integer type and optional string parts with
 * underscores through String.format, then returning the StringUtils.digestMD5 digest of that text,
 * so equal inputs always give the same key.
 */
package com.torvefen.xiaodaow.helper.cache;

import com.torvefen.library.utils.StringUtils;

public final class DBCacheHelper {

    /**
     * For example ("Feed", 1, "a") digests "Feed_1_a"; a null key formats as "null".
     */
    public static String getCacheKey(String className,int type,String key){
        return StringUtils.digestMD5(String.format("%s_%d_%s",className,type,key));
    }

    public static String getCacheKey(String className,int type){
        return StringUtils.digestMD5(String.format("%s_%d",className,type));
    }

    /**
     * Class.toString() puts "class " or "interface " before the qualified name, so this key
     * differs from the String overload given only the name.
     */
    public static String getCacheKey(Class className,int type){
        return StringUtils.digestMD5(String.format("%s_%d",className.toString(),type));
    }

    /**
     * For example, PostFeedStatus.class with "42" hashes "class
     * com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus_42", the per-user key
     * PostFeedCache filters on.
     */
    public static String getCacheKey(Class className,String key){
        return StringUtils.digestMD5(String.format("%s_%s",className.toString(),key));
    }

    public static String getCacheKey(Class className,int type,String key){
        return StringUtils.digestMD5(String.format("%s_%d_%s",className.toString(),type,key));
    }

    /**
     * Parts keep their argument order, so swapping key and key1 gives a different key.
     */
    public static String getCacheKey(Class className,int type,String key,String key1){
        return StringUtils.digestMD5(String.format("%s_%d_%s_%s",className.toString(),type,key,key1));

    }

}
