/*
 * Shows two push-setting switches for one community circle and keeps them in step with the server.
 * onCreate takes the community id from the "id" intent extra and the stored user name, then
 * loadPushInfo fetches the current values and sets both switches. A tap sends the opposite of the
 * switch's selected state through sendOperation: type 0 for btSwitVip, type 1 for btSwitCelv. The
 * switch is set only when the server confirms. pushInfo stays null until the first load succeeds,
 * and taps on either switch are ignored until then.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.VipPushInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import org.json.JSONObject;

public class VipCirclePushActivity extends AppCompatActivity {
    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.bt_swit_vip)
    SwitchCompat btSwitVip;
    @BindView(R.id.bt_swit_celv)
    SwitchCompat btSwitCelv;
    private String userName;
    /**
     * Read from the "id" intent extra in onCreate and sent as CommID in both requests.
     */
    private String commId;
    /**
     * Set only by a successful loadPushInfo; onViewClicked treats null as "settings not loaded
     * yet".
     */
    private VipPushInfo pushInfo;

    /**
     * Sends a GET with CommID and UID and parses the JSON body with Gson. A ContentVal or
     * TtacticsVal of 0 turns the matching switch off, and any other value turns it on; for
     * example, ContentVal 2 still checks btSwitVip. Both checked and selected are set, so selected
     * keeps the value last read from the server.
     */
    private void loadPushInfo() {
        String url = "https://api.app.example/cctv/CommDotCircle/GetVipSendVal?CommID=" + commId + "&UID=" + userName;
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson parser = new Gson();
                pushInfo = parser.fromJson(response.toString(), VipPushInfo.class);
                VipPushInfo.Data data = pushInfo.data;
                if (data.ContentVal == 0) {
                    btSwitVip.setChecked(false);
                    btSwitVip.setSelected(false);
                } else {
                    btSwitVip.setChecked(true);
                    btSwitVip.setSelected(true);
                }
                if (data.TtacticsVal == 0) {
                    btSwitCelv.setChecked(false);
                    btSwitCelv.setSelected(false);
                } else {
                    btSwitCelv.setChecked(true);
                    btSwitCelv.setSelected(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown; pushInfo stays null, so later taps on the
                // switches send nothing.
                Utils.showTopToast(VipCirclePushActivity.this, "网络繁忙，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(objectRequest);
    }

    /**
     * type 0 targets btSwitVip and any other type targets btSwitCelv; val 0 means off and anything
     * else means on. The switch is updated only when the response body is exactly "1"; any other
     * body shows a failure toast and leaves the switch states as they were.
     */
    public void sendOperation(final int type, final int val) {
        String url = "https://api.app.example/cctv/CommDotCircle/OperationSend?CommID=" + commId + "&UID=" + userName + "&type=" + type + "&Val=" + val;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("1")) {
                   if (type == 0){
                       if (val == 0){
                           btSwitVip.setSelected(false);
                           btSwitVip.setChecked(false);
                       }else {
                           btSwitVip.setSelected(true);
                           btSwitVip.setChecked(true);
                       }
                   }else {
                       if (val == 0){
                           btSwitCelv.setSelected(false);
                           btSwitCelv.setChecked(false);
                       }else {
                           btSwitCelv.setSelected(true);
                           btSwitCelv.setChecked(true);
                       }
                   }

                } else {
                    Utils.showTopToast(VipCirclePushActivity.this, "网络访问失败。");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(VipCirclePushActivity.this, "网络繁忙，请稍后再试试。");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcircle_push);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#000000"), 0);
        Intent intent = getIntent();
        commId = intent.getStringExtra("id");
        // Falls back to an empty user name when none is stored, which is then sent as an empty
        // UID.
        userName = SPUtil.getString(this, "user_name", "");
        // Runs once per creation, so the switches show the server values only after this response
        // arrives.
        loadPushInfo();
    }

    @OnClick({R.id.ivd_left, R.id.bt_swit_vip, R.id.bt_swit_celv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivd_left:
                finish();
                break;
            case R.id.bt_swit_vip:
                if (pushInfo == null) return;
                // selected holds the last server-confirmed value, so a selected switch sends 0 to
                // turn it off and an unselected one sends 1 to turn it on.
                if (btSwitVip.isSelected()) {
                    sendOperation(0, 0);
                } else {
                    sendOperation(0, 1);
                }
                break;
            case R.id.bt_swit_celv:
                if (pushInfo == null) return;
                if (btSwitCelv.isSelected()) {
                    sendOperation(1, 0);
                } else {
                    sendOperation(1, 1);
                }
                break;
        }
    }


}
