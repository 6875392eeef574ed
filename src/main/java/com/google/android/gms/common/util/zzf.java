/*
 * Builds read-only sets and maps from a few values or from arrays. Each builder sizes its
 * collection through createSet or createMap, which pick an array-backed collection for up to 256
 * entries and a hash collection above that, then wraps the result as unmodifiable. Sizes 0 and 1
 * from zzb use the shared empty and singleton collections instead. Duplicate elements collapse and
 * a repeated key keeps its last value, so zza("a", "a", "b") yields a set of two.
 */
package com.google.android.gms.common.util;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class zzf {
    public static <T> Set<T> zza(T t, T t2, T t3) {
        Set<T> set = createSet(3, false);
        set.add(t);
        set.add(t2);
        set.add(t3);
        return Collections.unmodifiableSet(set);
    }

    public static <K, V> Map<K, V> zza(K k, V v, K k2, V v2, K k3, V v3) {
        Map<K, V> map = createMap(3, false);
        map.put(k, v);
        map.put(k2, v2);
        map.put(k3, v3);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> zza(K k, V v, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map<K, V> map = createMap(6, false);
        map.put(k, v);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        map.put(k6, v6);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keys and values pair by index, so with three keys the map holds kArr[i] to vArr[i] for i
     * from 0 to 2. Unequal lengths throw before anything is built.
     */
    public static <K, V> Map<K, V> zzb(K[] kArr, V[] vArr) {
        if (kArr.length != vArr.length) {
            throw new IllegalArgumentException("Key and values array lengths not equal: " + kArr.length + " != " + vArr.length);
        }
        switch (kArr.length) {
            case 0:
                return Collections.emptyMap();
            case 1:
                return Collections.singletonMap(kArr[0], vArr[0]);
            default:
                return Collections.unmodifiableMap(createMap(kArr.length, false, kArr, vArr));
        }
    }

    public static <T> Set<T> zzb(T... tArr) {
        switch (tArr.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(tArr[0]);
            case 2:
                Set<T> set = createSet(2, false);
                set.add(tArr[0]);
                set.add(tArr[1]);
                return Collections.unmodifiableSet(set);
            case 3:
                return zza(tArr[0], tArr[1], tArr[2]);
            case 4:
                Set<T> set2 = createSet(4, false);
                set2.add(tArr[0]);
                set2.add(tArr[1]);
                set2.add(tArr[2]);
                set2.add(tArr[3]);
                return Collections.unmodifiableSet(set2);
            default:
                Set<T> set3 = createSet(tArr.length, false);
                Collections.addAll(set3, tArr);
                return Collections.unmodifiableSet(set3);
        }
    }

    public static <K, V> Map<K, V> createMap(int i, boolean z) {
        // The load factor 1.0 lets a HashMap sized for i entries hold all i without resizing; at
        // 256 the result is still an ArrayMap, at 257 a HashMap.
        return i <= 256 ? new ArrayMap<K, V>(i) : new HashMap<K, V>(i, 1.0f);
    }

    public static <T> Set<T> createSet(int i, boolean z) {
        return i <= 256 ? new ArraySet<T>(i) : new HashSet<T>(i, 1.0f);
    }

    /**
     * The array lengths are not compared here, so callers such as zzb compare them first; i only
     * sets the initial capacity.
     */
    public static <K, V> Map<K, V> createMap(int i, boolean z, K[] kArr, V[] vArr) {
        Map<K, V> map = createMap(i, false);
        for (int i2 = 0; i2 < kArr.length; i2++) {
            map.put(kArr[i2], vArr[i2]);
        }
        return map;
    }
}
