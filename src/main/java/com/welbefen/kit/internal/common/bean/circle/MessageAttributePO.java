package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who did something to a message (liked, bookmarked, answered): their count and their
 * ids as text.
 */
public class MessageAttributePO extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private int count;
    private List<String> ids = new ArrayList<String>();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getIds() {
        return ids;
    }

    /**
     * Takes the ids as the server lists them (numbers or text) and keeps them as text, since the
     * callers look them up by String.valueOf(userId).
     */
    public void setIds(List<?> ids) {
        this.ids = new ArrayList<String>();
        if (ids != null) {
            for (Object id : ids) {
                this.ids.add(String.valueOf(id));
            }
        }
    }
}
