package com.google.android.gms.common.util;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class zzf {
    /**
     * Returns an unmodifiable set. Equal arguments collapse, so the result may hold fewer than
     * three elements.
     */
    public static <T> Set<T> zza(T t, T t2, T t3) {
        Set createSet = a(3, false);
        createSet.add(t);
        createSet.add(t2);
        createSet.add(t3);
        return Collections.unmodifiableSet(createSet);
    }

    /**
     * Returns an unmodifiable map. If a key repeats, the value from its last occurrence wins.
     */
    public static <K, V> Map<K, V> zza(K k, V v, K k2, V v2, K k3, V v3) {
        Map createMap = b(3, false);
        createMap.put(k, v);
        createMap.put(k2, v2);
        createMap.put(k3, v3);
        return Collections.unmodifiableMap(createMap);
    }

    public static <K, V> Map<K, V> zza(K k, V v, K k2, V v2, K k3, V v3, K k4, V v4, K k5, V v5, K k6, V v6) {
        Map createMap = b(6, false);
        createMap.put(k, v);
        createMap.put(k2, v2);
        createMap.put(k3, v3);
        createMap.put(k4, v4);
        createMap.put(k5, v5);
        createMap.put(k6, v6);
        return Collections.unmodifiableMap(createMap);
    }

    /**
     * Unequal lengths throw, for example "3 != 2" for three keys and two values. Zero and one
     * entries return the shared empty and singleton forms.
     */
    public static <K, V> Map<K, V> zzb(K[] kArr, V[] vArr) {
        int i = kArr.length;
        int i2 = i;
        int length = vArr.length;
        if (i2 != length) {
            throw new IllegalArgumentException(new StringBuilder(66).append("Key and values array lengths not equal: ").append(i).append(" != ").append(length).toString());
        }
        switch (kArr.length) {
            case 0:
                return Collections.emptyMap();
            case 1:
                return Collections.singletonMap(kArr[0], vArr[0]);
            default:
                return Collections.unmodifiableMap(a(kArr.length, false, kArr, vArr));
        }
    }

    /**
     * Sizes 0 to 4 are built directly and larger arrays are copied in bulk. Every result is
     * unmodifiable.
     */
    public static <T> Set<T> zzb(T... tArr) {
        T[] tArr2 = tArr;
        switch (tArr2.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(tArr2[0]);
            case 2:
                T t = tArr2[0];
                T t2 = tArr2[1];
                Set createSet = a(2, false);
                createSet.add(t);
                createSet.add(t2);
                return Collections.unmodifiableSet(createSet);
            case 3:
                return zza(tArr[0], tArr[1], tArr[2]);
            case 4:
                T t3 = tArr2[0];
                T t4 = tArr2[1];
                T t5 = tArr2[2];
                T t6 = tArr2[3];
                Set createSet2 = a(4, false);
                createSet2.add(t3);
                createSet2.add(t4);
                createSet2.add(t5);
                createSet2.add(t6);
                return Collections.unmodifiableSet(createSet2);
            default:
                Set createSet3 = a(tArr.length, false);
                Collections.addAll(createSet3, tArr);
                return Collections.unmodifiableSet(createSet3);
        }
    }

    /**
     * Up to 256 entries use a compact ArrayMap. Above that, a HashMap with load factor 1.0 takes i
     * entries without resizing. The boolean is ignored.
     */
    public static <K, V> Map<K, V> b(int i, boolean z) {
        return i <= 256 ? new ArrayMap(i) : new HashMap(i, 1.0f);
    }

    /**
     * Uses the same 256-element cutoff as the map factory, and the boolean is likewise ignored.
     */
    public static <T> Set<T> a(int i, boolean z) {
        return i <= 256 ? new ArraySet(i) : new HashSet(i, 1.0f);
    }

    /**
     * Copies the pairs in index order, so a later duplicate key overwrites an earlier one. vArr
     * must be at least as long as kArr.
     */
    public static <K, V> Map<K, V> a(int i, boolean z, K[] kArr, V[] vArr) {
        Map createMap = b(i, false);
        int i2 = 0;
        while (true) {
            int i3 = i2;
            if (i3 >= kArr.length) {
                return createMap;
            }
            createMap.put(kArr[i3], vArr[i3]);
            i2 = i3 + 1;
        }
    }
}
