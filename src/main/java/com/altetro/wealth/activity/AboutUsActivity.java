/*
 * Shows an about screen that fills a version label from the installed package's version name,
 * closes when the back icon is tapped, and copies one label's text to the clipboard on a long
 * press. onCreate binds the views before calling initViews, because initViews sets text and
 * listeners on the bound fields.
 */
package com.altetro.wealth.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.utils.Utils;

public class AboutUsActivity extends AppCompatActivity {

    @BindView(R.id.iv_f_left)
    ImageView ivFLeft;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_gongshi)
    TextView tvGongshi;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Looks up this app's own package with no extra flags. Any failure is printed and null is
     * returned to initViews.
     */
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initViews();
    }

    private void initViews() {
        // The version name sits between two fixed strings; for version 2.1 the label reads the
        // prefix, then 2.1, then the suffix.
        this.tvVersion.setText("智多赢" + getVersionName() + "版");
        this.ivFLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AboutUsActivity.this.onLeftIconClick(view);
            }
        });
        this.tvGongshi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return AboutUsActivity.this.onCopyLinkLongClick(view);
            }
        });
    }

    private void onLeftIconClick(View view) {
        finish();
    }

    /**
     * Trims the label text and places it on the clipboard as plain-text clip data, then shows a
     * top toast. Returning true tells Android the long press was consumed.
     */
    private boolean onCopyLinkLongClick(View view) {
        String link = this.tvGongshi.getText().toString().trim();
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
        ClipData clipData = ClipData.newPlainText("label", link);
        clipboardManager.setPrimaryClip(clipData);
        Utils.showTopToast(this, "链接已复制");
        return true;
    }
}
