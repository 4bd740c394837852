/*
 * Holds the token a login returns; it stays null until setToken is called.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * The result of a login.
 */
public class LoginResultBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
