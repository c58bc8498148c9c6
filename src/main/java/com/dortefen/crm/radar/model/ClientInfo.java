/*
 * Serializable record of five public String fields, all null until assigned; the coordinates are
 * kept as text.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class ClientInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String companyName = null;
    public String clientName = null;
    public String phoneNo = null;
    public String lat = null;
    public String lon = null;
}
