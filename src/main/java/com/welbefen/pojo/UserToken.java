package com.welbefen.pojo;

/**
 * The user token as older versions stored it; read only to be converted to the current bean.
 */
public class UserToken extends WBAbstractPO {
    private static final long serialVersionUID = 1L;

    private String access_token;
    private String token_type;
    private long expires_in;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
