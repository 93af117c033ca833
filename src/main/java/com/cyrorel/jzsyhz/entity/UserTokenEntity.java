/*
 * Holds the login token and its expiry under the common BaseEntity reply. HttpHelp adds the token
 * to every POST whenever AppGlobal holds an instance of this type.
 */
package com.cyrorel.jzsyhz.entity;

/**
 * Login token; token_expire is in seconds.
 */
public class UserTokenEntity extends BaseEntity {

    private String token;
    /**
     * Seconds, so multiply by 1000 to compare with millisecond clocks.
     */
    private long token_expire;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getToken_expire() {
        return token_expire;
    }

    public void setToken_expire(long token_expire) {
        this.token_expire = token_expire;
    }
}
