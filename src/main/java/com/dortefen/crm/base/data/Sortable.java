/*
 * The contract for items that can be sorted by a sort word and grouped under an integer section.
 */
package com.dortefen.crm.base.data;

public interface Sortable {
    public String getSortWord();
    public int getSection();
}
