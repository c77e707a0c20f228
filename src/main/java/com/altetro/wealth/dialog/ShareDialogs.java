/*
 * Builds a bottom sharing dialog whose four buttons share one ShareClickListener, which sends the
 * given URL, title and description to WeChat chat, WeChat Moments, QQ or Qzone. createShareDialog
 * inflates the layout, makes the window full width and places it low on the screen, then wires
 * every button to the same listener. The listener truncates the text, builds the request for the
 * tapped target and dismisses the dialog once a request has been handed off. QQ and Qzone results
 * come back to ShareListener, which only logs them.
 */
package com.altetro.wealth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareDialogs {

    public static Dialog createShareDialog(Activity context, String shareUrl, String title, String description){
        Dialog dialog = new Dialog(context, R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share,null);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Display display =context.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics =new DisplayMetrics();
        display.getMetrics(metrics);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x= 0;
        // Using the full screen height as the y offset places the window as low as the window
        // manager allows.
        params.y = metrics.heightPixels;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Calling onWindowAttributesChanged applies the edited params to the dialog's window.
        dialog.onWindowAttributesChanged(params);

        ShareClickListener listener = new ShareClickListener(context, dialog, shareUrl, title, description);
        contentView.findViewById(R.id.weixin_share).setOnClickListener(listener);
        contentView.findViewById(R.id.pengy_share).setOnClickListener(listener);
        contentView.findViewById(R.id.qq_share).setOnClickListener(listener);
        contentView.findViewById(R.id.qqkong_share).setOnClickListener(listener);
        return dialog;
    }


    /**
     * Receives QQ and Qzone share results. Every outcome is only logged under the wzlog tag, so
     * the user sees nothing when sharing fails or is cancelled.
     */
    private static class ShareListener implements IUiListener {
        @Override
        public void onCancel() {
            Log.i("wzlog", " onCancel: ");
        }

        @Override
        public void onError(UiError uiError) {
            Log.i("wzlog", "onError:" +uiError.errorDetail + ", " +uiError.errorMessage +", "+uiError.errorCode);
        }

        @Override
        public void onComplete(Object o) {
            Log.i("wzlog", " onComplete: ");
        }
    }


    /**
     * Holds the share payload for one dialog, and each tap picks the target by view id. The title
     * and description fields are overwritten in place when truncated, so later taps reuse the
     * shortened text.
     */
    public static class ShareClickListener implements View.OnClickListener{
        private Activity activity;
        private Dialog dialog;
        private String shareUrl;
        private String title;
        private String description;

        private String appName = "智多赢";

        public ShareClickListener(Activity activity, Dialog dialog, String shareUrl, String title, String description) {
            this.activity = activity;
            this.dialog = dialog;
            this.shareUrl = shareUrl;
            this.title = title;
            this.description = description;
        }

        @Override
        public void onClick(View v) {
            // Caps the title at 20 and the description at 40 characters before any target is
            // built; for example, a 26-character title keeps its first 20. Shorter text is left as
            // is, and both values must be non-null.
            if(title.length() > 20) this.title = title.substring(0, 20);
            if(description.length() > 40) this.description = description.substring(0, 40);

            switch (v.getId()){
                case R.id.weixin_share: {
                    final String WEIXN_APPID ="YOUR_WECHAT_APP_ID";
                    // The API is created and registered on every tap. If WeChat is not installed,
                    // a toast is shown and the method returns before dismiss, leaving the dialog
                    // open.
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXN_APPID, true);
                    api.registerApp(WEIXN_APPID);
                    if(!api.isWXAppInstalled()){
                        Toast.makeText(activity, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareUrl;
                    WXMediaMessage wxMsg = new WXMediaMessage(webpage);
                    wxMsg.title = title;
                    wxMsg.description = description;
                    Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_180);
                    // The bundled logo_180 drawable is decoded and converted with
                    // Utils.bitmapToBytes to serve as the message thumbnail.
                    wxMsg.thumbData = Utils.bitmapToBytes(thumb, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMsg;
                    // WXSceneSession sends to a chat. The Moments branch below differs only in the
                    // createWXAPI flag, the absence of the installed check and WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    api.sendReq(req);
                    break;
                }

                case R.id.pengy_share:{
                    final String WEIXN_APPID ="YOUR_WECHAT_APP_ID";
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXN_APPID, false);
                    api.registerApp(WEIXN_APPID);

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareUrl;
                    WXMediaMessage wxMsg = new WXMediaMessage(webpage);
                    wxMsg.title = title;
                    wxMsg.description =description;

                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_180);
                    wxMsg.thumbData = Utils.bitmapToBytes(bitmap, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = wxMsg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    api.sendReq(req);
                    break;
                }
                case R.id.qq_share:{
                    Bundle bundle = new Bundle();
                    // The QQ bundle carries the text, the target URL and appName; the result
                    // arrives at a new ShareListener.
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", title);
                    bundle.putString("summary", description);
                    bundle.putString("targetUrl", shareUrl);

                    bundle.putString("appName", appName);
                    bundle.putInt("cflag", 2);

                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
                    tencent.shareToQQ(activity, bundle, new ShareListener());
                    break;
                }
                case R.id.qqkong_share:{
                    Bundle bundle = new Bundle();
                    // Unlike the QQ bundle, Qzone takes req_type as a string and an empty imageUrl
                    // list.
                    bundle.putString("req_type", "targetUrl");
                    bundle.putString("title", title);
                    bundle.putString("summary", description);
                    bundle.putString("targetUrl", shareUrl);
                    bundle.putStringArrayList("imageUrl", new ArrayList<String>());

                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",activity.getApplicationContext());
                    tencent.shareToQzone(activity, bundle, new ShareListener());
                    break;
                }
                default:
                    // Views other than the four share buttons return here, so the dialog is not
                    // dismissed.
                    return;
            }

            // Reached only after a request was handed to WeChat or QQ; the dialog closes without
            // waiting for the share result.
            dialog.dismiss();

        }
    }


}
