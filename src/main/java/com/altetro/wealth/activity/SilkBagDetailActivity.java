/*
 * Detail screen for one item passed in the "data" extra: its fields fill the header views, and a
 * request for the item's buyers feeds a rotating TextSwitcher. showBuyUsers turns each buyer into
 * a message in buyMessages. RotateTask, posted on ActivityHandler every 6000 ms, advances
 * currentIndex and sends message 2, whose handling draws buyMessages[currentIndex]. If the buyer
 * request fails, the response that CacheUtil cached under the same URL is shown instead. The buy
 * button checks the login and phone-bound flags before opening a dialog that submits a phone
 * number or places a call.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.BuyUserInfo;
import com.altetro.wealth.bean.LiveSilkInfo;
import com.altetro.wealth.dialog.SilkApplyDialog;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class SilkBagDetailActivity extends AppCompatActivity {
    /**
     * Both flags are read once in initData, so preference changes made while this screen is open
     * are not seen.
     */
    private boolean hasPhone;
    private boolean loggedIn;
    /**
     * onDestroy resets currentIndex and clears this screen's handler.
     */
    private int currentIndex;
    /**
     * One message per buyer from the latest non-empty response; stays null until such a response
     * arrives.
     */
    private String[] buyMessages;
    private ActivityHandler handler;
    private LiveSilkInfo.Data silkInfo;
    private RotateTask rotateTask;

    @BindView(R.id.tv_title_silk)
    TextView tvTitleSilk;
    @BindView(R.id.iv_img_silk)
    ImageView ivImgSilk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_teacn_name)
    TextView tvTeacnName;
    @BindView(R.id.tv_teacn_code)
    TextView tvTeacnCode;
    @BindView(R.id.tv_sp_silk)
    TextView tvSpSilk;
    @BindView(R.id.tv_people_silk)
    TextView tvPeopleSilk;
    @BindView(R.id.tv_risk_silk)
    TextView tvRiskSilk;
    @BindView(R.id.tv_down_time_buy)
    TextView tvDownTimeBuy;
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.ts_user_silk)
    TextSwitcher tsUserSilk;
    @BindView(R.id.silkbag_v)
    View silkbagV;
    /**
     * Kept in a field so that onDestroy can cancel it.
     */
    private JsonObjectRequest guideRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_silkbag_detaill);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);

        initData();
        loadBuyGuide(false);
    }

    private void initData() {
        Intent intent = getIntent();
        silkInfo = (LiveSilkInfo.Data) intent.getSerializableExtra("data");
        SPUtil.getString(this, "user_name");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);
        hasPhone = SPUtil.getBoolean(this, "user_have_phone", false);

        // The handler and task must exist before loadBuyGuide runs, because the response path
        // posts the task on the handler.
        handler = new ActivityHandler(this);
        rotateTask = new RotateTask();

        // The header views are filled only when the extra deserialized to a non-null item.
        if (silkInfo != null){
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(silkInfo.Icon, ivImgSilk, options);
            tvTitleSilk.setText(silkInfo.GuideName);
            tvTeacnName.setText("老师："+silkInfo.TrueName);
            tvTeacnCode.setText(silkInfo.RealName + "  执业编号：" + silkInfo.ProNum);
            tvSpSilk.setText(silkInfo.Feature);
            tvPeopleSilk.setText(silkInfo.Painter);
            tvRiskSilk.setText(silkInfo.Risktip);
        }
    }

    private void loadBuyGuide(final boolean flag) {
        // buyMessages is set by an earlier load; any rotation already queued is stopped before a
        // new load.
        if (buyMessages != null) {
            handler.removeCallbacks(rotateTask);
        }
        // This URL string is also the cache key, so each GuideID has its own cached response.
        final String url = "https://guide-server.example/cctv/AppInterface/GetBuyGuide?GuideID=" + silkInfo.GuideID + "&UserID=-1";
        guideRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response is shown first and then cached, so a later failure can replay it.
                showBuyUsers(response.toString(), flag);
                CacheUtil.saveCacheInfo(SilkBagDetailActivity.this, url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SilkBagDetailActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                // The error toast shows even when cached data is then displayed.
                String cacheInfo = CacheUtil.readCacheInfo(SilkBagDetailActivity.this, url);
                if (!TextUtils.isEmpty(cacheInfo)){
                    showBuyUsers(cacheInfo, flag);
                }
            }
        });

        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        requestQueue.add(guideRequest);
    }
    private void showBuyUsers(String response, boolean flag) {
        List<BuyUserInfo.Data> buyUserInfos = new Gson().fromJson(response, BuyUserInfo.class).data;
        // When flag is true the call is a reload: old messages are dropped and the index restarts
        // at 0. When flag is false the index keeps its value and the switcher is set up below.
        if (flag){
            buyMessages = null;
            currentIndex = 0;
        }
        if (buyUserInfos.size()>0){
            silkbagV.setVisibility(View.VISIBLE);
            // A new array sized to this response.
            buyMessages = new String[buyUserInfos.size()];
            for (int i=0; i<buyUserInfos.size(); i++){
                BuyUserInfo.Data data = buyUserInfos.get(i);

                String userName;
                if (TextUtils.isEmpty(data.TrueName)){
                    userName = buyUserInfos.get(i).UserID;
                    // When there is no display name, the user ID is masked down to its first and
                    // last characters, so "12345" becomes "1***5"; a one-character ID is shown
                    // unchanged.
                    if (userName.length()>1){//隐藏信息
                        userName = userName.substring(0,1)+"***"+userName.substring(userName.length()-1);
                    }
                }else{
                    userName = data.TrueName;
                }
                buyMessages[i] = "用户 " + userName + " 开通了该锦囊";
            }
            Animation amIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            Animation amOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_from_top);
            // The factory and animations are applied only on the first load, so a reload reuses
            // the switcher's existing views.
            if (!flag){//只设置一次
                tsUserSilk.setFactory(new TextViewFactory());
                tsUserSilk.setInAnimation(amIn);
                tsUserSilk.setOutAnimation(amOut);
            }
            // The current message appears at once, and the first advance comes after 2*3000 = 6000
            // ms.
            tsUserSilk.setText(buyMessages[currentIndex]);
            handler.postDelayed(rotateTask, 2*3000);
        }else{
            silkbagV.setVisibility(View.GONE);
        }
    }
    private class TextViewFactory implements ViewSwitcher.ViewFactory {
        @Override
        public View makeView() {
            TextView tv = new TextView(SilkBagDetailActivity.this);
            tv.setTextColor(0xffffad1f);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // A single line ending in an ellipsis keeps long messages from wrapping inside the
            // switcher.
            tv.setLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity( Gravity.CENTER);
            return tv;
        }
    }

    /**
     * It moves this screen's index and asks this screen's handler to draw the message.
     */
    private class RotateTask implements Runnable {
        @Override
        public void run() {
            // With 3 messages the index goes 0, 1, 2, 0 and so on; an empty array resets it to 0.
            int size = buyMessages.length;
            if (size==0){
                currentIndex = 0;
            }else{
                currentIndex = (currentIndex + 1) % size;
            }
            // The task does not touch the view itself; message 2 makes ActivityHandler draw the
            // message at currentIndex.
            handler.sendEmptyMessage(2);
            // The task reposts itself, so the rotation continues until its callbacks are removed
            // in loadBuyGuide or onDestroy.
            handler.postDelayed(this, 3000 * 2);
        }
    }


    @OnClick({R.id.ivd_left, R.id.tv_down_time_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.tv_down_time_buy:
                // Login is checked before the phone binding, and either failure shows a snackbar
                // instead of the dialog.
                if (!loggedIn) {
                    Utils.showLoginSnackBar(this);
                    return;
                }
                if (!hasPhone) {
                    Utils.showBindPhoneSnackBar(this);
                    return;
                }

                SilkApplyDialog silkApplyDialog = new SilkApplyDialog(this, R.layout.dialog_silk_shenqing);
                // The views are looked up on the dialog before it is shown, and the listeners
                // capture the dialog so they can dismiss it.
                final ImageView ivColse = (ImageView) silkApplyDialog.findViewById(R.id.iv_dss_close);
                final EditText etPhone = (EditText) silkApplyDialog.findViewById(R.id.ed_dss);
                final TextView tvCommit = (TextView) silkApplyDialog.findViewById(R.id.tv_dss_commit);
                final TextView tvCall = (TextView) silkApplyDialog.findViewById(R.id.tv_dss_call);

                ivColse.setOnClickListener(v->{
                    silkApplyDialog.dismiss();
                });

                tvCommit.setOnClickListener(v -> {
                    submitPhone(etPhone, silkApplyDialog, v);
                });

                tvCall.setOnClickListener(v -> {
                    callService(silkApplyDialog, v);
                });

                silkApplyDialog.show();
                break;
        }
    }

    private void submitPhone(EditText etPhone, SilkApplyDialog silkApplyDialog, View v) {
        String phone = etPhone.getText().toString().trim();
        // Input that is empty or only whitespace is rejected after trimming, and the dialog stays
        // open.
        if (TextUtils.isEmpty(phone)) {
            Utils.showTopToast(this, "请输入手机号！");
            return;
        }
        silkApplyDialog.dismiss();
        submitApplication(phone);
    }

    private void callService(SilkApplyDialog silkApplyDialog, View v) {
        silkApplyDialog.dismiss();
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission at runtime;
        // without it the permission is asked for, and the user taps call again.
        if (MyPermissionCheck.checkPermission(this, Manifest.permission.CALL_PHONE)) {
            MyPermissionCheck.toRequestPermis(this, null, Manifest.permission.CALL_PHONE);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:01012345678"));
        startActivity(intent);
    }
    private void submitApplication(String phone) {
        // The buffer dialog is tagged "shenqing", so both listeners can dismiss it by that same
        // tag.
        Utils.showBufferDialog(this, "shenqing");
        // Uri.encode percent-escapes the phone number so it cannot alter the query string.
        String url = "https://main-server.example/cctv/inf/AddPhone?sign=366&pho=" + Uri.encode(phone);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("wzlog", "shenqing : " + response);
                Utils.dismissDialogByTag(SilkBagDetailActivity.this, "shenqing");
                // Only a body exactly equal to "1" counts as success; any other body shows the
                // failure message.
                String msg = (TextUtils.equals(response,"1") ? "申请成功！" : "申请失败！");
                Utils.showTopToast(SilkBagDetailActivity.this, msg);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.dismissDialogByTag(SilkBagDetailActivity.this, "shenqing");
                Utils.showTopToast(SilkBagDetailActivity.this, "网络连接异常,请稍后再试试");
            }
        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        // The tag lets this request be cancelled through the queue together with others that share
        // it.
        stringRequest.setTag("GiftDialogFragment");
        requestQueue.add(stringRequest);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled Volley request delivers no response, so neither listener runs for a finished
        // screen.
        if (guideRequest != null) {
            guideRequest.cancel();
        }
        currentIndex = 0;
        // Removes the queued rotation and messages before dropping this screen's handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private static class ActivityHandler extends Handler{
        /**
         * handleMessage uses the activity field, which is copied once from this reference in the
         * constructor.
         */
        private WeakReference<SilkBagDetailActivity> activityRef;
        private SilkBagDetailActivity activity;
        public ActivityHandler(SilkBagDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null){
                return;
            }
            // Only message 2, sent by RotateTask, is handled; other messages are ignored.
            if (msg.what == 2) {
                activity.tsUserSilk.setText(activity.buyMessages[activity.currentIndex]);
            }
        }
    }
}
