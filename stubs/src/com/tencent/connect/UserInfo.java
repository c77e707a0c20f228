package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the QQ SDK's user info request (see com.tencent.tauth.Tencent): the signed-in account's nickname and picture. */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        // No request goes out: the answer is built from the constants in Tencent, and only a valid
        // token for OPENID gets it.
        if (!Tencent.OPENID.equals(token.getOpenId()) || !token.isSessionValid()) {
            main.post(() -> listener.onError(new UiError(100030, "not signed in", "no valid QQ token")));
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0).put("nickname", Tencent.NICKNAME).put("figureurl_qq_1", Tencent.PICTURE)
                    .put("figureurl_qq_2", Tencent.PICTURE);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(answer));
    }
}
