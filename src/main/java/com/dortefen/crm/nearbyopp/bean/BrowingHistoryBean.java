package com.dortefen.crm.nearbyopp.bean;

import com.dortefen.crm.nearbyopp.model.RecordDetails;

/**
 * One opportunity in the 浏览历史 list of a day, as the server sends it; source "1" is a Baidu
 * place, "2" a CRM opportunity.
 */
public class BrowingHistoryBean {
    public String oppId;
    public String oppName;
    public String ownerId;
    public String source;
    public String hitword;
    /** yyyy-MM-dd HH:mm */
    public String browsingTime;

    /**
     * The list row for this entry; the caller sets its month, day and header flags.
     */
    public RecordDetails toDetail() {
        RecordDetails details = new RecordDetails(RecordDetails.ITEM, oppName);
        details.oppId = oppId;
        details.ownerId = ownerId;
        details.source = source;
        details.hitword = hitword;
        details.setName(oppName);
        details.setDate(browsingTime);
        return details;
    }
}
