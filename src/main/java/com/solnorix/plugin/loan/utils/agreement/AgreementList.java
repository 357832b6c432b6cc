package com.solnorix.plugin.loan.utils.agreement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 协议列表：每一项给出名称、链接和名称后的文字
 */
public abstract class AgreementList<T> {

    private final List<T> items;

    @SafeVarargs
    public AgreementList(T... items) {
        this(Arrays.asList(items));
    }

    public AgreementList(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public abstract String getName(int position);

    public abstract String getUrl(int position);

    /**
     * Text after the agreement's name; none by default.
     */
    public String getSuffix(int position) {
        return "";
    }

    /**
     * Whether the agree box starts checked; not by default.
     */
    public boolean isDefaultChecked() {
        return false;
    }
}
