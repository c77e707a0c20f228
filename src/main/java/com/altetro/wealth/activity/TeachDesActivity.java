/*
 * Shows a teacher's full introduction from the intent extras and, below it, an image that is
 * fetched from the server when one exists. The name and the text are set at once. A single Volley
 * request keyed by the "userid" extra then returns JSON, which Gson maps to TeaDesImg. Only a
 * non-empty img field makes the image view visible and loads the picture into it.
 */
package com.altetro.wealth.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.bean.TeaDesImg;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

/**
 * 老师简介全文（extras "name"、"content"、"userid"），下方附老师的介绍图
 */
public class TeachDesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_des);
        Utils.setStatusBar(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_des_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.ivd_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ImageView ivImg = findViewById(R.id.iv_des_img);
        String url = "https://api.example/cctv/AppInterface/GetTeaDesImg?UserID=" + getIntent().getStringExtra("userid");
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Gson returns null for an empty response body, which is why desImg is
                // null-checked before its field is read.
                TeaDesImg desImg = new Gson().fromJson(response, TeaDesImg.class);
                if (desImg != null && !TextUtils.isEmpty(desImg.img)) {
                    // The view is revealed only here. A blank img, a missing img or a failed
                    // request leaves the image view at the visibility the layout gives it.
                    ivImg.setVisibility(View.VISIBLE);
                    ImageLoadCacheUtil.displayPicture(desImg.img, ivImg, ImageLoadCacheUtil.getdefulPictureOptions());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley delivers the listener callbacks on the main thread, so the response handler can
        // touch views directly.
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }
}
