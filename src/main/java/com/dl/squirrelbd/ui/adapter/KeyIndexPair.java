/*
 * Pairs a key with an int index, with both fields set once. equals and hashCode both combine the
 * two fields, so a pair can serve as a hash key.
 */
package com.dl.squirrelbd.ui.adapter;

public class KeyIndexPair<K> {
    private K key;
    private int index;

    public KeyIndexPair(K key, int index) {
        this.key = key;
        this.index = index;
    }

    public K getKey() {
        return key;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof KeyIndexPair<?>)) {
            return false;
        }
        KeyIndexPair<?> another;
        try {
            another = (KeyIndexPair<?>) obj;
        } catch (ClassCastException e) {
            return false;
        }
        // Two pairs are equal only when the keys are equal by equals and the indices match. The
        // generic type is not compared.
        return getKey().equals(another.getKey()) && getIndex() == another.getIndex();
    }

    @Override
    public int hashCode() {
        // For example, a key hashing to 2 with index 5 gives 31*2+5 = 67. A null key contributes
        // 0.
        return 31 * (key == null ? 0 : key.hashCode()) + index;
    }
}
