/*
 * Keeps a list of keys beside the LinkedHashMap so that keyAt and valueAt can reach entries by
 * position. put, putAll, putIfAbsent and compute all go through put or remove, which keep the list
 * and the map in step. A key joins the list only on its first put. It leaves the list on remove,
 * on clear, or when removed through the key set.
 */
package com.torvefen.library.utils;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

/**
 * A map that keeps its keys in insertion order and reaches them by index (keyAt/valueAt).
 * Putting an existing key again replaces its value and keeps its place.
 */
public class SpeedyArrayMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Keys in first-insertion order; keyAt(i) and valueAt(i) read index i of this list.
     */
    private final List<K> mKeys = new ArrayList<>();

    @Override
    public V put(K key, V value) {
        // Checked before super.put, since afterwards the key would always be present. Example:
        // putting a, then b, then a again leaves the list as [a, b].
        if (!containsKey(key)) {
            mKeys.add(key);
        }
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public V putIfAbsent(K key, V value) {
        // A key mapped to null counts as absent and is overwritten.
        V old = get(key);
        return old != null ? old : put(key, value);
    }

    @Override
    public V compute(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        // A null result removes the key instead of storing null.
        V value = remappingFunction.apply(key, get(key));
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
        return value;
    }

    @Override
    public V remove(Object key) {
        // Removing from the ArrayList is a linear search, so each remove costs time in proportion
        // to the number of keys.
        mKeys.remove(key);
        return super.remove(key);
    }

    @Override
    public void clear() {
        mKeys.clear();
        super.clear();
    }

    /**
     * A key removed through the key set, or its iterator, leaves the key list too.
     */
    @Override
    public Set<K> keySet() {
        final Set<K> keys = super.keySet();
        return new AbstractSet<K>() {
            @Override
            public Iterator<K> iterator() {
                final Iterator<K> iterator = keys.iterator();
                return new Iterator<K>() {
                    // The key last returned by next, so remove knows which key to drop from the
                    // list.
                    private K key;

                    @Override
                    public boolean hasNext() {
                        return iterator.hasNext();
                    }

                    @Override
                    public K next() {
                        return key = iterator.next();
                    }

                    @Override
                    public void remove() {
                        iterator.remove();
                        mKeys.remove(key);
                    }
                };
            }

            @Override
            public int size() {
                return keys.size();
            }

            @Override
            public boolean contains(Object key) {
                return containsKey(key);
            }
        };
    }

    public K keyAt(int index) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException from the list.
        return mKeys.get(index);
    }

    public V valueAt(int index) {
        return get(mKeys.get(index));
    }
}
