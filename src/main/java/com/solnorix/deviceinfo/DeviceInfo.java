/*
 * Holds one key/value device item, plus a process-wide cache that groups items by a source string.
 * The factory methods map missing inputs (empty, null, "[]" or -1) to the value "_unknown".
 * register and registerAll append to the cache while holding the class lock, and they never
 * dedupe, so registering the same item twice stores it twice. Equality, hashing and ordering all
 * compare key first, then value.
 */
package com.solnorix.deviceinfo;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceInfo implements Comparable{

    /**
     * Maps each source to its items in registration order. The class lock around get-then-put
     * stops two callers from each creating a list for the same source.
     */
    public static final Map<String, Vector<DeviceInfo>> cache = new ConcurrentHashMap<>();

    public static DeviceInfo of(String key, String value) {
        // A null, empty or "[]" value becomes "_unknown"; for example, of("dm", "") gives value
        // "_unknown". As a result, this factory never stores a null value.
        if ("[]".equals(value) || TextUtils.isEmpty(value)) {
            return DeviceInfo.unknown(key);
        }

        return new DeviceInfo(key, value);
    }

    public static DeviceInfo ofLong(String key, long value) {
        // -1 is the missing sentinel, so ofLong("x", -1) gives "_unknown" and ofLong("x", 5) gives
        // "5".
        if (value == -1L) {
            return DeviceInfo.unknown(key);
        }

        return new DeviceInfo(key, String.valueOf(value));
    }

    public static String valueOrUnknown(String value) {
        if ("[]".equals(value) || TextUtils.isEmpty(value)) {
            return "_unknown";
        }

        return value;
    }

    public static DeviceInfo unknown(String key) {
        return new DeviceInfo(key, "_unknown");
    }

    public String key;
    public String value;

    private DeviceInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "InfoBean{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    /**
     * Appends this item to the source's list and creates the list on first use. An empty or null
     * source registers nothing, but the method still returns this so calls can be chained.
     */
    public DeviceInfo register(String source) {
        synchronized (DeviceInfo.class) {
            try {
                if (!TextUtils.isEmpty(source)) {
                    Vector<DeviceInfo> list = cache.get(source);
                    if (list == null) {
                        list = new Vector<>();
                        cache.put(source, list);
                    }
                    list.add(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }
    }

    /**
     * A null list still creates an empty entry for a non-empty source.
     */
    public static void registerAll(String source, List<DeviceInfo> list) {
        if (TextUtils.isEmpty(source)) {
            return;
        }

        synchronized (DeviceInfo.class) {
            try {
                Vector<DeviceInfo> cacheList = cache.get(source);
                if (cacheList == null) {
                    cacheList = new Vector<>();
                    cache.put(source, cacheList);
                }
                if (list != null) {
                    for(DeviceInfo item: list) {
                        cacheList.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DeviceInfo)) return false;

        // Two items are equal exactly when both key and value compare equal, which matches
        // compareTo.
        return compareValue((DeviceInfo)obj) == 0;
    }

    @Override
    public int hashCode() {
        // Equal items always get equal hashes. Different pairs such as ("ab","c") and ("a","bc")
        // share a hash but are still unequal.
        return (key + value).hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // Passing an argument that is not a DeviceInfo throws ClassCastException.
        return compareValue((DeviceInfo) o);
    }

    public int compareValue(DeviceInfo o) {
        int byKey = key.compareTo(o.key);
        return byKey != 0 ? byKey : value.compareTo(o.value);
    }

}
