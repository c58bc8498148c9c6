package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.common.bean.AbstractPO;

/**
 * The answers to an event: the people who said yes, no and maybe.
 */
public class ActivityResponsePO extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private MessageAttributePO yes;
    private MessageAttributePO no;
    private MessageAttributePO maybe;

    public MessageAttributePO getYes() {
        return yes;
    }

    public MessageAttributePO getNo() {
        return no;
    }

    public MessageAttributePO getMaybe() {
        return maybe;
    }

    public void setYes(Object yes) {
        this.yes = toAttribute(yes);
    }

    public void setNo(Object no) {
        this.no = toAttribute(no);
    }

    public void setMaybe(Object maybe) {
        this.maybe = toAttribute(maybe);
    }

    /**
     * A parsed answer object becomes a MessageAttributePO; a ready one is kept; other values give
     * null.
     */
    private static MessageAttributePO toAttribute(Object value) {
        if (value instanceof JSONObject) {
            return (MessageAttributePO) new MessageAttributePO().mapToBean(value);
        } else if (value instanceof MessageAttributePO) {
            return (MessageAttributePO) value;
        }
        return null;
    }
}
