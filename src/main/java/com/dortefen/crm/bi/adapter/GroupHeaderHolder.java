/*
 * Holder that caches the sort header view of a group row for reuse.
 */
package com.dortefen.crm.bi.adapter;

import com.dortefen.crm.bi.view.BISortView;

class GroupHeaderHolder {
    BISortView sortView;
}
