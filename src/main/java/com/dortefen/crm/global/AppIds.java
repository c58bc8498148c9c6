package com.dortefen.crm.global;

/**
 * The app center's ids of the apps whose unread counts this app sets.
 */
public class AppIds {

    public static final String REMIND_APP_ID = "crm_remind";

    public static final String OA_APP_ID = "crm_oa";
}
