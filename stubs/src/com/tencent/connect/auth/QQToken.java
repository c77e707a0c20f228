package com.tencent.connect.auth;

/** Stand-in for the QQ SDK's token (see com.tencent.tauth.Tencent): holds what the app sets. */
public class QQToken {

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Expiry is not checked here, unlike the SDK's token; expiresIn is only stored.
     */
    public boolean isSessionValid() {
        return accessToken != null && !accessToken.isEmpty();
    }
}
