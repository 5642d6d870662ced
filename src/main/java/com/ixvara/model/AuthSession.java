/*
 * Serializable holder for one login session: session id, access and refresh tokens and user id,
 * each a plain string set and read through its accessor pair. Nothing is checked or derived; every
 * field starts null until its setter runs.
 */
package com.ixvara.model;

import java.io.Serializable;

public class AuthSession implements Serializable {

    private String sessionId;
    private String accessToken;
    private String refreshToken;
    private String userId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
