/*
 * Fluent wrapper that fills a HashMap; a map passed in is changed in place and returned by getMap.
 */
package com.solnorix.plugin.loan.utils

class MapBuilder<K, V>(map: HashMap<K, V>? = null) {
    private val map: HashMap<K, V>

    init {
        this.map = if (null == map) HashMap() else map
    }

    fun put2(k: K, v: V): MapBuilder<K, V> {
        this.map.put(k, v)
        return this
    }

    fun getMap(): HashMap<K, V> {
        return map
    }

}
