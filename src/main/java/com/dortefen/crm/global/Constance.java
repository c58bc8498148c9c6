package com.dortefen.crm.global;

/**
 * The app center's ids of the apps that this app opens itself.
 */
public class Constance {

    /** 雷达 */
    public static final String CLIENT_APP_ULU = "crm_ulu";

    /** 400 电话渠道 */
    public static final String CLIENT_APP_3CALL_CHANNEL_VERTION = "crm_3call_channel";

    /** BI */
    public static final String CLIENT_APP_BI_CRM = "crm_bi";

    /** 渠道个人版 */
    public static final String CLIENT_APP_CHANNEL_MPERSON = "crm_channel_mperson";
}
