// Stand-in for the Facebook SDK (a sign-in service that can't run here): the token that the
// stand-in's login button hands back. Its token string is the signed-in account id (the backend
// stand-in's loginWithFb reads it as the Facebook account id).
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
