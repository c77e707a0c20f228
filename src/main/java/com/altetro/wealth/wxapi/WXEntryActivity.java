/*
 * Receives callbacks from the WeChat SDK and, after a successful login authorization, runs a
 * three-step OAuth chain over Volley whose final result is saved to shared preferences. onCreate
 * hands the launching intent to the SDK. The SDK then calls onReq for requests WeChat sends in,
 * and onResp for results of requests this app sent out. A login result's code starts
 * requestWxOauth at step 0, and each step's response handler issues the next one, so steps always
 * run 0, 1, 2 in that order. Other outcomes show a toast or only log, and most paths finish the
 * activity.
 */
package com.altetro.wealth.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.SPUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理微信请求
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注入wxapi
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(this.getIntent(), this);
    }

    // 0: exchange code for token, 1: refresh token, 2: get user info
    private void requestWxOauth(final int step, final String code, final String openId, final String at, final String rt) {

        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so the chained calls below start from the UI thread.
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);

        // Each step reads only its own inputs (code, rt, or at with openId), and callers pass null
        // for the rest. Any step other than 0 or 1 builds the user-info URL.
        String url;
        if (step == 0) {
            // Step 0 exchanges the one-time authorization code taken from the SendAuth response.
            url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                    + code + "&grant_type=authorization_code";
        } else if (step == 1) {
            // The refresh_token grant returns an access_token and openid, which step 2 needs.
            url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WX_APP_ID&grant_type=refresh_token&refresh_token=" + rt;
        } else {
            url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + at + "&openid=" + openId;
        }

        // A null request body makes JsonObjectRequest send a GET.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // the response body carries tokens, so only the step is logged
                Log.i("wzlog", " "+step+": response received");
                try {
                    if (step  == 0) {
                          // Only the refresh token is used from step 0, and step 1 then gets the
                          // access token and openid from the refresh call.
                          String refreshToken = response.getString("refresh_token");
                          requestWxOauth(1, null, null, null, refreshToken);

                    } else if (step  == 1) {
                        String accessToken = response.getString("access_token");
                        String openId = response.getString("openid");

                        // Example trace: code C goes to step 0, which yields refresh_token R; step
                        // 1 with rt=R yields access_token A and openid O; step 2 is then called
                        // with at=A and openId=O.
                        requestWxOauth(2, null , openId, accessToken, null);
                    } else {
                        Log.i("wzlog", "wx response : " + response);
                        String openId = response.getString("openid");
                        String userName = response.getString("nickname");
                        String imgUrl = response.getString("headimgurl");

                        // The activity finishes only after these three values are written.
                        SPUtil.put(WXEntryActivity.this, "wx_openid", openId);
                        SPUtil.put(WXEntryActivity.this, "wx_nice_name", userName);
                        SPUtil.put(WXEntryActivity.this, "wx_img_url", imgUrl);
                        WXEntryActivity.this.finish();
                    }
                } catch (JSONException e) {
                    // getString throws when a key is absent, for example in an error body without
                    // the expected fields. The chain then stops here and the activity is not
                    // finished.
                    e.printStackTrace();
                }
            }}, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure at any step is only logged, and no later step runs.
                Log.i("wzlog", "wx token : " + error.toString());
            }
        });

        queue.add(request);


    }

    /**
     * Get-message requests from WeChat are accepted but produce no action.
     */
    private void handleGetMessageReq() {
    }

    /**
     * Logs the description, extInfo and filePath of a message WeChat asks this app to show;
     * nothing is displayed on screen.
     */
    private void handleShowMessage(ShowMessageFromWX.Req request) {
        WXMediaMessage mediaMessage = request.message;
        WXAppExtendObject mediaObject = (WXAppExtendObject)mediaMessage.mediaObject;

        StringBuffer message = new StringBuffer();
        message.append("description: ");
        message.append(mediaMessage.description);
        message.append("\n");
        message.append("extInfo: ");
        message.append(mediaObject.extInfo);
        message.append("\n");
        message.append("filePath: ");
        message.append(mediaObject.filePath);

        Log.i("wzlog", "goToShowMsg : " +message);

    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        Log.i("wzlog", "wx req : " + req.getType() + ", " + req.openId);

        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                this.handleGetMessageReq();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                this.handleShowMessage((ShowMessageFromWX.Req)req);
                break;
            default:
                break;
        }
    }

    // 第三方向微信发送请求，微信会回调该方法
    @Override
    public void onResp(BaseResp resp) {

        Log.i("wzlog", "baseResp : " +resp.getType() + ", " + resp.errCode + ", " + resp.errStr);
        // Only ERR_OK looks at the response type. Every inner case returns, so control never falls
        // into the ERR_USER_CANCEL case.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:

                        SendAuth.Resp response = (SendAuth.Resp) resp;

                        Log.i("wzlog","resp : " + response.errCode);

                        // The activity stays open here, because step 2 finishes it once the
                        // profile is stored.
                        this.requestWxOauth(0, response.code, null, null, null);

                        return;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:

                        // A completed share needs no further work, so the activity closes right
                        // away.
                        finish();
                        return;
                    case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                        WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
                        String extraData =launchMiniProgramResp.extMsg;
                        finish();
                        Log.i("wzlog", "extraData : " + extraData);
                        return;

                    default:
                        return;
                }
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXEntryActivity.this, "发送取消", Toast.LENGTH_SHORT).show();
                finish();
                return;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXEntryActivity.this, "发送被拒绝", Toast.LENGTH_SHORT).show();
                finish();
                return;

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                Toast.makeText(WXEntryActivity.this, "不支持错误", Toast.LENGTH_SHORT).show();
                finish();
                return;

            default:
                // Any error code not matched above gets a generic toast before the activity
                // closes.
                Toast.makeText(WXEntryActivity.this, "发送返回", Toast.LENGTH_SHORT).show();
                finish();
        }

    }


}
