/*
 * Downloads a PDF whose address arrives in the intent extra source, then hands the local copy to
 * another app for viewing. Storage permission is checked first on Android 6 and later, and loadPdf
 * runs either at once or from the permission result when it is granted. The download runs on a new
 * thread, and its callback dismisses the wait dialog tagged hetong and opens the viewer on the UI
 * thread. The file is deleted when the activity is destroyed.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.MultiThreadDownloader;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.MyPermissionCheck;

import java.io.File;

/**
 * 查看pdf格式的合同
 */

public class ContractDetailActivity extends AppCompatActivity {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.tv_xwxq_empty)
    TextView tvXwxqEmpty;
    @BindView(R.id.fl_pdf)
    FrameLayout flPdf;

    private String localFilePath; //文件在本地的存放路径
    private String cacheFolder;//文件夹
    private String pdfUrl;//文件在网络上的路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);


        Intent intent = getIntent();
        pdfUrl = intent.getStringExtra("source");

        checkPermission();

        ivdLeft.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * A true result from checkPermission means a request is needed; the answer to that request
     * comes back in onRequestPermissionsResult, which then loads the file.
     */
    private void checkPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (MyPermissionCheck.checkPermission(this, MyPermissionCheck.P_STORAGE)) {// false 是不需要申请权限
                MyPermissionCheck.toRequestPermis(this, null, MyPermissionCheck.P_STORAGE);
                return;
            }
        }

        loadPdf();
    }

    private void onBackClicked(View view){
        finish();
    }

    private void loadPdf(){
        // Only addresses ending in pdf or PDF are fetched; anything else shows the empty-state
        // text and starts no download.
        if (!pdfUrl.endsWith("pdf") && !pdfUrl.endsWith("PDF")){
            tvXwxqEmpty.setVisibility(View.VISIBLE);
            return;
        }
        Utils.showBufferDialog(this, "hetong");
        new Thread(){
            @Override
            public void run() {
                super.run();
                cacheFolder = Utils.getFolderPath(ContractDetailActivity.this, "files");
                int index = pdfUrl.lastIndexOf("/") + 1;
                String fileName = pdfUrl.substring(index);
                localFilePath = String.format("%s%s%s", cacheFolder,File.separator,fileName);
                new MultiThreadDownloader(pdfUrl,cacheFolder,fileName,new PdfDownloadListener()).download();

            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // localFilePath stays null if the download was never started, and new File(null) throws
        // NullPointerException, which this catch absorbs.
        try {
            File local = new File(localFilePath);
            boolean delete = local.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class PdfDownloadListener implements ResultCallback{

        @Override
        public void onSucceed() {
            Utils.dismissDialogByTag(ContractDetailActivity.this,"hetong");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openPdfViewer();
                }
            });
        }

        @Override
        public void onFailed(String errorMsg) {
            Utils.dismissDialogByTag(ContractDetailActivity.this,"hetong");
            Utils.showToast(ContractDetailActivity.this,"加载失败！");
        }
    }

    private void openPdfViewer(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The file is shared through a content URI from the provider with authority
        // packageName.fileprovider, and the read grant lets the receiving app open it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(localFilePath));
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统弹窗确认后回调 只有确认和取消两种回调 所以需要手动控制二次请求
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 允许
                loadPdf();
            } else {// 拒绝
                MyPermissionCheck.showShouldRequestDialog(this, null, MyPermissionCheck.P_STORAGE);
            }
        }
    }


}
