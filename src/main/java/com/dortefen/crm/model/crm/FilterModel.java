package com.dortefen.crm.model.crm;

import com.dortefen.crm.pinyin.SortModel;

/**
 * One choice of a filter level (key, shown value, pinyin sort letter) that remembers whether the
 * user has ticked it; sorted with PinyinComparator like any SortModel.
 */
public class FilterModel extends SortModel {

    private static final long serialVersionUID = 1L;

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
