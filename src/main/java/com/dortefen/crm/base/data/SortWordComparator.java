/*
 * Orders Sortable items by sort word: "@" sorts before every other word, "#" after every other
 * word, and anything else follows String.compareTo.
 */
package com.dortefen.crm.base.data;

import java.util.Comparator;

public class SortWordComparator<T extends Sortable> implements Comparator {

    /**
     * For example, "@" against "B" gives -1, "#" against "B" gives 1, "@" against "#" gives -1,
     * and "A" against "B" gives a negative number.
     */
    public int compareBySortWord(T o1, T o2) {
        // Equal sort words, including two "@" or two "#" markers, compare as 0.
        if (o1.getSortWord().equals(o2.getSortWord())) {
            return 0;
        } else if (o1.getSortWord().equals("@") || o2.getSortWord().equals("#")) {
            return -1;
        } else if (o1.getSortWord().equals("#") || o2.getSortWord().equals("@")) {
            return 1;
        } else
            return o1.getSortWord().compareTo(o2.getSortWord());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        // These are unchecked casts, so an argument that does not implement Sortable fails with a
        // ClassCastException.
        T o1 = (T) arg0;
        T o2 = (T) arg1;
        return compareBySortWord(o1, o2);
    }

}
