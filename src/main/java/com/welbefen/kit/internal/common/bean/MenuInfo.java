package com.welbefen.kit.internal.common.bean;

/**
 * A tab menu of the identity, in display order, optionally backed by an app (its ocu id).
 */
public class MenuInfo extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int order;
    private String identifier;
    private String ocuId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getOcuId() {
        return ocuId;
    }

    public void setOcuId(String ocuId) {
        this.ocuId = ocuId;
    }
}
