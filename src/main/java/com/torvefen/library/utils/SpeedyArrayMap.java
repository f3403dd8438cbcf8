package com.torvefen.library.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map that keeps its keys in insertion order and reaches them by index (keyAt/valueAt).
 * Putting an existing key again replaces its value and keeps its place.
 */
public class SpeedyArrayMap<K, V> extends LinkedHashMap<K, V> {

    private final List<K> mKeys = new ArrayList<>();

    @Override
    public V put(K key, V value) {
        if (!containsKey(key)) {
            mKeys.add(key);
        }
        return super.put(key, value);
    }

    @Override
    public V remove(Object key) {
        mKeys.remove(key);
        return super.remove(key);
    }

    @Override
    public void clear() {
        mKeys.clear();
        super.clear();
    }

    public K keyAt(int index) {
        return mKeys.get(index);
    }

    public V valueAt(int index) {
        return get(mKeys.get(index));
    }
}
