/*
 * Extends DbHelper with a single oppId String property, read and written through a plain getter
 * and setter.
 */
package com.dortefen.crm.model.crm;

import com.dortefen.crm.so.db.DbHelper;

import java.io.Serializable;

public class OppDbModle extends DbHelper implements Serializable {

    private String oppId;

    public String getOppId() {
        return oppId;
    }

    public void setOppId(final String oppId) {
        this.oppId = oppId;
    }

}
