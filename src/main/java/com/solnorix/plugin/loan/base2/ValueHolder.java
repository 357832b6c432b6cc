package com.solnorix.plugin.loan.base2;

/**
 * Holds one value fixed at construction, which subclasses read through the protected field. Null
 * is accepted.
 */
public class ValueHolder<T> {

    protected final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
