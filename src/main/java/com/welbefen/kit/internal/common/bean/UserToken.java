package com.welbefen.kit.internal.common.bean;

/**
 * The OAuth token of the signed-in user; its access token goes into each request's
 * Authorization header.
 */
public class UserToken extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private String access_token;
    private String token_type;
    private long expires_in;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
