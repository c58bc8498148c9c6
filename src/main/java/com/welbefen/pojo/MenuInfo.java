package com.welbefen.pojo;

/**
 * A tab menu as older versions stored it in the account, in display order.
 */
public class MenuInfo extends WBAbstractPO {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int order;
    private String identifier;
    private String ocuId;

    public int getOrder() {
        return order;
    }
}
