/*
 * Plain holder of a business time and a product line id, both strings; the static getter only
 * returns the class's fixed serial version constant.
 */
package com.dortefen.crm.model.crm;

public class Snippet {

    private static final long serialVersionUID = 326386105070038913L;
    private String businessTime;
    private String productLineId;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getProductLineId() {
        return productLineId;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }

}
