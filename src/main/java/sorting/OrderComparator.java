/*
 * Compares whole strings, so paths in one directory are ordered by file name; order 1 swaps the
 * operands for descending order, and any other value sorts ascending.
 */
package sorting;

import java.util.Comparator;

/**
 * Orders saved photo paths by name. Order 1 puts the newest first: the names are timestamps.
 */
public final class OrderComparator implements Comparator<String> {
    public final int order;

    public OrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(String first, String second) {
        return this.order == 1 ? second.compareTo(first) : first.compareTo(second);
    }
}
