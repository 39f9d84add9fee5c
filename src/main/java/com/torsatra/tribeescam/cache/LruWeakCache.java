/*
 * Keeps the most recently used values strongly in a size-bounded, access-ordered map and every
 * value put in a second map of weak references, so a value evicted from the first map stays
 * reachable until it is garbage-collected. Collected references arrive on the queue, and get or
 * put drop their keys before doing anything else.
 */
package com.torsatra.tribeescam.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruWeakCache<K, V> {
    private final HashMap<K, WeakEntry<K, V>> weakRefs = new HashMap<>();
    private final HashMap<K, V> lruMap;
    private ReferenceQueue<V> refQueue = new ReferenceQueue<>();

    public LruWeakCache(int max) {
        // Access order makes get refresh a key; with max 2, putting a, b and c evicts a here while
        // its weak entry survives.
        lruMap = new LinkedHashMap<K, V>(16, .75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > max;
            }
        };
    }

    private void expungeStaleEntries() {
        //always expunge stale weak references at entry points
        for (Object x; (x = refQueue.poll()) != null; ) {
            @SuppressWarnings("unchecked")
            WeakEntry<K, V> entry = (WeakEntry<K, V>) x;
            weakRefs.remove(entry.key);
        }
    }

    public synchronized V get(K key) {
        expungeStaleEntries();

        V value = lruMap.get(key);
        if (value != null) return value;

        WeakEntry<K, V> entry = weakRefs.get(key);
        // A hit here is not put back into the bounded map, and it returns null once the value has
        // been collected.
        return entry == null ? null : entry.get();
    }

    public synchronized V put(K key, V value) {
        expungeStaleEntries();

        lruMap.put(key, value);
        WeakEntry<K, V> current = weakRefs.put(key, new WeakEntry<>(key, value, refQueue));
        return current == null ? null : current.get();
    }

    public synchronized void clear() {
        lruMap.clear();
        weakRefs.clear();
        refQueue = new ReferenceQueue<>();
    }

    private static class WeakEntry<K, V> extends WeakReference<V> {
        K key;

        public WeakEntry(K key, V value, ReferenceQueue<V> queue) {
            super(value, queue);
            this.key = key;
        }
    }
}
