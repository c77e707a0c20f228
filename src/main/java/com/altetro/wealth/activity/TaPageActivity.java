/*
 * Shows another user's profile: a header with avatar, display name and signature from GetUserInfo,
 * plus a tabbed ViewPager of eight fragments. userId is a public field read from the "userid"
 * extra before any fragment or request is created. The header request runs independently of the
 * tabs.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentTabPgAdapter;
import com.altetro.wealth.bean.UserDataBean;
import com.altetro.wealth.fragment.TaAccessFragment;
import com.altetro.wealth.fragment.TaInteractFragment;
import com.altetro.wealth.fragment.TaMoneyRecordFragment;
import com.altetro.wealth.fragment.TaOrderFragment;
import com.altetro.wealth.fragment.TaQuesFragment;
import com.altetro.wealth.fragment.TaSilkbagFragment;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通用户的个人主页（extra "userid"）：头像、昵称、签名，下方各页由 Ta* 片段按 userId 加载
 */
public class TaPageActivity extends AppCompatActivity {

    /**
     * Public and set before the pager is built, so it already holds the extra's value (null if
     * absent) when the fragments are attached.
     */
    public String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ta_page);
        Utils.setStatusBar(this);
        userId = getIntent().getStringExtra("userid");
        findViewById(R.id.ivd_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fragment order must match the titles array. For example, indexes 2 to 4 are
        // TaSilkbagFragment with types 1, 2 and 3 under 锦囊, 私教课 and VIP圈.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TaInteractFragment());
        fragments.add(new TaQuesFragment());
        fragments.add(TaSilkbagFragment.newInstance(1));
        fragments.add(TaSilkbagFragment.newInstance(2));
        fragments.add(TaSilkbagFragment.newInstance(3));
        fragments.add(new TaOrderFragment());
        fragments.add(new TaMoneyRecordFragment());
        fragments.add(new TaAccessFragment());
        String[] titles = {"帖子", "问答", "锦囊", "私教课", "VIP圈", "订单", "打赏", "权限"};
        ViewPager vpPage = findViewById(R.id.vp_page);
        vpPage.setAdapter(new MyFragmentTabPgAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tablayout_page)).setupWithViewPager(vpPage);
        loadUserInfo();
    }

    private void loadUserInfo() {
        StringRequest request = new StringRequest("https://api.example/cctv/AppInterface/GetUserInfo?UserID=" + userId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        UserDataBean user = new Gson().fromJson(response, UserDataBean.class);
                        ImageLoadCacheUtil.displayPicture(user.UserImage, (ImageView) findViewById(R.id.iv_head_page), ImageLoadCacheUtil.getPortraitOptions(360));
                        ((TextView) findViewById(R.id.tv_name_page)).setText(TextUtils.isEmpty(user.TrueName) ? userId : user.TrueName);
                        ((TextView) findViewById(R.id.tv_autograph)).setText(user.UserDesc);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a toast is shown, and the header keeps its layout defaults.
                Utils.showToast(TaPageActivity.this, "访问服务异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }
}
