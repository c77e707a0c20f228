/*
 * Shows the profile of the user whose user_name is stored in SPUtil, and lets each row open its
 * edit screen or, for the head row, pick a new picture. onResume refetches the profile into user
 * and fills the four rows, so changes made on the edit screens appear on return. A head pick goes
 * through PhotoPickerDialog and comes back in onActivityResult as a gallery URI or the camera file
 * at cameraUri. The picture is decoded at half size, shown at once and handed to PortraitUtil for
 * saving and upload.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.bean.UserDataBean;
import com.altetro.wealth.dialog.PhotoPickerDialog;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.PortraitUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.google.gson.Gson;

import java.io.File;

/**
 * 个人资料：头像（拍照或相册，上传后保存为本地头像）、昵称、简介、手机号
 */
public class PersonDataActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivHead;
    private TextView tvNick;
    private TextView tvIntro;
    private TextView tvPhone;
    /**
     * Null until the first response; while it is null the click handlers fall back to empty extras
     * or ignore the phone row.
     */
    private UserDataBean user;
    /**
     * Set on each head tap and read back when the camera result arrives.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        Utils.setStatusBar(this);
        ivHead = findViewById(R.id.iv_pd_head);
        tvNick = findViewById(R.id.tv_pd_nick);
        tvIntro = findViewById(R.id.tv_pd_intro);
        tvPhone = findViewById(R.id.tv_pd_phone);
        findViewById(R.id.ivd_left).setOnClickListener(this);
        findViewById(R.id.ll_pd_head).setOnClickListener(this);
        findViewById(R.id.ll_pd_nick).setOnClickListener(this);
        findViewById(R.id.ll_pd_intro).setOnClickListener(this);
        findViewById(R.id.ll_pd_phone).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the nick, intro and bind screens.
        loadUserInfo();
    }

    private void loadUserInfo() {
        String url = "https://api.example/cctv/AppInterface/GetUserInfo?UserID=" + SPUtil.getString(this, "user_name", "");
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Replaces user with a fresh parse on every response.
                user = new Gson().fromJson(response, UserDataBean.class);
                ImageLoadCacheUtil.displayPicture(user.UserImage, ivHead, ImageLoadCacheUtil.getPortraitOptions(360));
                // Empty values show placeholder text instead of a blank row.
                tvNick.setText(TextUtils.isEmpty(user.TrueName) ? "未设置" : user.TrueName);
                tvIntro.setText(TextUtils.isEmpty(user.UserDesc) ? "未填写" : user.UserDesc);
                tvPhone.setText(TextUtils.isEmpty(user.Phone) ? "未绑定" : user.Phone);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showTopToast(PersonDataActivity.this, "访问服务异常");
            }
        });
        VolleyQueueHolder.getRequestQueue(this).add(request);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_pd_head:
                // The same temp file name is reused, so each camera shot overwrites the last one.
                cameraUri = Uri.fromFile(new File(Utils.getFolderPath(this, "temp"), "head_camera.jpg"));
                PhotoPickerDialog.createPhotoDialog(this, cameraUri).show();
                break;
            case R.id.ll_pd_nick:
                intent = new Intent(this, NickNameActivity.class);
                intent.putExtra("nick", user == null ? "" : user.TrueName);
                startActivity(intent);
                break;
            case R.id.ll_pd_intro:
                intent = new Intent(this, IntroduceActivity.class);
                intent.putExtra("str", user == null ? "" : user.UserDesc);
                startActivity(intent);
                break;
            case R.id.ll_pd_phone:
                // Opens binding only when the profile has loaded and has no phone; otherwise the
                // tap does nothing.
                if (user != null && TextUtils.isEmpty(user.Phone)) Utils.startActivity(this, BindPhoneActivity.class);
                break;
            default:
                // Reached only by the back icon, the one other view using this listener.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick ends here without touching the picture.
        if (resultCode != RESULT_OK) return;
        String path = null;
        // Request code 1 is read as a content URI in data and resolved to a file path through the
        // MediaStore DATA column; code 2 uses the file written at cameraUri.
        if (requestCode == 1 && data != null) {
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) path = cursor.getString(0);
            // Closed whether or not a row was found.
            if (cursor != null) cursor.close();
        } else if (requestCode == 2) {
            path = cameraUri.getPath();
        }
        if (path == null) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels; a 4000×3000 file becomes
        // 2000×1500.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return;
        // The picture is shown before the upload result is known.
        ivHead.setImageBitmap(bitmap);
        // Both callbacks post their toast through runOnUiThread, so they work whether PortraitUtil
        // calls back on a background thread or on the main thread.
        PortraitUtil.savePhotoAndUpload(this, bitmap, new ResultCallback() {
            @Override
            public void onSucceed() {
                // is_change is set only after a successful upload.
                SPUtil.put(PersonDataActivity.this, "is_change", true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showTopToast(PersonDataActivity.this, "头像上传成功！");
                    }
                });
            }

            @Override
            public void onFailed(final String failTip) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.showTopToast(PersonDataActivity.this, "头像上传失败！");
                    }
                });
            }
        });
    }
}
