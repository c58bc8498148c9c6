package com.welbefen.pojo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders tab menus by their display order; menus of the same order count as one.
 */
public class MenuInfoComparator implements Comparator<MenuInfo>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(MenuInfo lhs, MenuInfo rhs) {
        return lhs.getOrder() < rhs.getOrder() ? -1 : (lhs.getOrder() == rhs.getOrder() ? 0 : 1);
    }
}
