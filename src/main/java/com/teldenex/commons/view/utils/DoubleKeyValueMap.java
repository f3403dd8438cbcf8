/*
 * Stores values under a pair of keys as a concurrent map of concurrent inner maps, one inner map
 * per first key. put creates an inner map on demand and installs it with putIfAbsent, so two
 * threads adding the same first key end up writing into one inner map. Lookups go through the
 * outer map first and yield null or false when the first key is absent. Removing the last second
 * key leaves an empty inner map in place until removeMap or clear drops it.
 */
package com.teldenex.commons.view.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 键值对保持图的类，目的是使用Key为key1,key2
 */
public class DoubleKeyValueMap<K1, K2, V> {

    private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> map = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();

    /**
     * 添加一个键值对
     * @param key1 键1
     * @param key2 键2
     * @param v 值
     */
    public void put(K1 key1, K2 key2, V v) {
        // Null keys or values are dropped without notice, since ConcurrentHashMap would throw on
        // them.
        if (key1 == null || key2 == null || v == null) {
            return;
        }
        if (map.containsKey(key1)) {
            ConcurrentHashMap<K2, V> v2Map = map.get(key1);
            if (v2Map != null) {
                v2Map.put(key2, v);
            } else {
                v2Map = new ConcurrentHashMap<K2, V>();
                // putIfAbsent returns the map another thread installed first, if any, so the value
                // lands in the inner map that actually stays in the outer map.
                ConcurrentHashMap<K2, V> prev = map.putIfAbsent(key1, v2Map);
                (prev != null ? prev : v2Map).put(key2, v);
            }
        } else {
            ConcurrentHashMap<K2, V> v2Map = new ConcurrentHashMap<K2, V>();
            ConcurrentHashMap<K2, V> prev = map.putIfAbsent(key1, v2Map);
            (prev != null ? prev : v2Map).put(key2, v);
        }
    }

    /**
     * 获取保持的key1的集合
     */
    public Set<K1> keys() {
        return map.keySet();
    }

    public ConcurrentHashMap<K2, V> getMap(K1 k1) {
        return map.get(k1);
    }

    public V get(K1 key1, K2 key2) {
        V result = null;
        ConcurrentHashMap<K2, V> v2Map = map.get(key1);
        if (v2Map != null) {
            result = v2Map.get(key2);
        }
        return result;
    }

    /**
     * 获取key1对应的value的集合
     */
    public Collection<V> getValues(K1 key1) {
        // Returns null, not an empty collection, when key1 has no inner map; otherwise a live view
        // of that inner map's values.
        Collection<V> result = null;
        ConcurrentHashMap<K2, V> v2Map = map.get(key1);
        if (v2Map != null) {
            result = v2Map.values();
        }
        return result;
    }


    /**
     * Copies the values of every inner map into a new list; since keySet is never null, the result
     * is never null either.
     */
    public Collection<V> allValues() {
        Collection<V> result = null;
        Set<K1> keys = map.keySet();
        if (keys != null) {
            result = new ArrayList<V>();
            for (K1 key : keys) {
                Collection<V> values = map.get(key).values();
                if (values != null) {
                    result.addAll(values);
                }
            }
        }
        return result;
    }

    public boolean contains(K1 k1, K2 k2) {
        // Checks the outer map first so an absent first key gives false instead of calling
        // containsKey on null.
        return map.containsKey(k1) ? map.get(k1).containsKey(k2) : false;
    }

    /**
     * Tests only whether an inner map exists for k1, even an empty one.
     */
    public boolean containsKey2(K1 k1) {
        return map.containsKey(k1);
    }

    /**
     * Sums entries across all inner maps: first keys a and b holding 2 and 3 values give 5.
     */
    public int size() {
        int size = 0;
        if (0 != map.size()) {
            for (ConcurrentHashMap<K2, V> item : map.values()) {
                size += item.size();
            }
        }
        return size;
    }

    public void removeMap(K1 k1){
        map.remove(k1);
    }

    public void remove(K1 key1, K2 key2) {
        ConcurrentHashMap<K2, V> v2Map = map.get(key1);
        if (v2Map != null) {
            v2Map.remove(key2);
        }
    }

    public void clear() {
        // Each inner map is emptied before the outer map is cleared, so callers still holding one
        // from getMap see it emptied too.
        if (map.size() > 0) {
            for (ConcurrentHashMap<K2, V> subMap : map.values()) {
                subMap.clear();
            }
            map.clear();
        }
    }

}
