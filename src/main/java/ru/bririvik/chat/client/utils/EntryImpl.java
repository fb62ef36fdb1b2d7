/*
 * Holds a mutable key and value as a Map.Entry; both start null when the no-argument constructor
 * is used.
 */
package ru.bririvik.chat.client.utils;

import java.util.Map;

public class EntryImpl<K, V> implements Map.Entry<K, V> {
    private K k;
    private V v;

    public EntryImpl() {
    }

    public EntryImpl(K key, V value) {
        k = key;
        v = value;
    }

    @Override
    public K getKey() {
        return k;
    }

    /**
     * Returns the key just assigned, because an assignment expression yields its new value.
     */
    public K setKey(K key) {
        return k = key;
    }

    @Override
    public V getValue() {
        return v;
    }

    @Override
    public V setValue(V value) {
        return v = value;
    }
}
