/*
 * Adapts a list for display by position: the count and items come straight from the wrapped list,
 * and subclasses supply a label and description for each position.
 */
package com.solnorix.plugin.loan.view.ad;

import java.util.List;

public abstract class ItemList<T> {

    private final List<T> items;

    public ItemList(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract String getLabel(int position);

    public abstract String getDescription(int position);

}
