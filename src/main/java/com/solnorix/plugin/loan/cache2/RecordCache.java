/*
 * Keeps one process-wide Record per name in a static map; putRecord creates or updates it and
 * getRecord returns that same instance, so a caller holding a Record sees later time updates.
 */
package com.solnorix.plugin.loan.cache2;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名称保存记录的缓存，每条记录带两个时间值。
 */
public final class RecordCache {

    private static final Map<String, Record> records;

    static {
        records = new HashMap<String, Record>();
    }

    /**
     * 设置记录，不存在时新建。
     */
    public static void putRecord(String name, long startTime, long endTime) {
        Record record = records.get(name);
        if (record == null) {
            record = new Record();
            record.name = name;
            records.put(name, record);
        }

        // An existing record is changed in place rather than replaced, so earlier references stay
        // current.
        record.startTime = startTime;
        record.endTime = endTime;
    }

    /**
     * 获取记录，没有时返回 null。
     */
    public static Record getRecord(String name) {
        return records.get(name);
    }

    public static class Record {
        public String name;
        public long startTime;
        public long endTime;
    }

}
