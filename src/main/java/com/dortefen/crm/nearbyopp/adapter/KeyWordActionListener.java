/*
 * Callbacks for keyword grid cells, each reporting the adapter's group index and the cell
 * position.
 */
package com.dortefen.crm.nearbyopp.adapter;

public interface KeyWordActionListener {
    
    void onItemClick2(int groupIndex, int position);
    
    void onItemLongClick(int groupIndex, int position);
    
    void onDeleteClick(int groupIndex, int position);

}
