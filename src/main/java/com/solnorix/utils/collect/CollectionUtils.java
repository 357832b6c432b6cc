package com.solnorix.utils.collect;

import java.util.Collection;
import java.util.Map;

/**
 * 集合工具
 */
public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
