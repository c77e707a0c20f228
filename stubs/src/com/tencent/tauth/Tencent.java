package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves. Sign-in completes for the QQ
 * account of this device (below), as QQ's app would answer it; sharing is a service this machine doesn't
 * have: it reports an error to its listener and nothing is sent anywhere.
 */
public class Tencent {

    /** The QQ account of this device (stand-in only): its openid, nickname and picture. */
    public static final String OPENID = "7C3F9A1D5E2B48C6A0D9E1F2B3C4D5E6";
    public static final String NICKNAME = "股海行舟";
    public static final String PICTURE = "https://media.example/img/qq_user.png";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Answers as QQ's app does after the user agrees: the account's openid and a new token. */
    public int login(Activity activity, String scope, IUiListener listener) {
        // No QQ screen opens and no user is asked: the answer is posted straight to the main
        // looper, with a new random token on each call.
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0).put("openid", OPENID).put("access_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(UiError.unavailable());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(UiError.unavailable());
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** No QQ screen was ever started, so no result is QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
