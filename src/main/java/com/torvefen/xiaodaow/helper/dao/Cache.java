/*
 * Row model of the cache table: a text key, an integer type and the cached text for that key, with
 * plain accessors and no checks.
 */
package com.torvefen.xiaodaow.helper.dao;

/**
 * Entity mapped to table "cache": one cached JSON text per key.
 */
public class Cache {

    private String cache_key;
    /**
     * type is a nullable Integer; nothing here gives its values a meaning.
     */
    private Integer type;
    private String cache;

    public Cache() {
    }

    public Cache(String cache_key, Integer type, String cache) {
        this.cache_key = cache_key;
        this.type = type;
        this.cache = cache;
    }

    public String getCache_key() {
        return cache_key;
    }

    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
