/*
 * Shows the detail page for one news item, research note or announcement, choosing what to fetch
 * from the "xwpd" intent extra. onCreate reads the extras and calls initView. initView shows a
 * loading dialog, sets url and pojosnStr, and starts one of three AsyncTask fetchers that post
 * pojosnStr to url through ConnectServer.PostJson. Plain-text replies are written into tx_nr. PDF
 * replies go through toShowPdfLayout, then checkPermission, then getPdfData, which downloads the
 * file on a worker thread; MyDownloadListener then hops back to the UI thread to load it into the
 * PDFView. The fields url, pojosnStr, pdfUrl, conOb and pdfSavePath carry the state between these
 * steps.
 */
package com.zenviria.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.zenviria.R;
import com.zenviria.utils.ConnectServer;
import com.zenviria.utils.HqUtils;
import com.zenviria.utils.HttpDownloadFile;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.zenviria.view.HqLoadingDialogFragment;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPageChangeListener so that displayPdfView can pass itself to the PDFView and
 * receive page changes in onPageChanged.
 */
public class HqxwxqActivity extends AppCompatActivity implements OnPageChangeListener {

    ImageView bt_xwxq_x;
    TextView tx_bt;//标题
    TextView tx_ly;//来源

    TextView tx_sj;//时间
    TextView tx_nr;//内容
    TextView tv_xwxq_empty;//非PDF或报告为空时显示
    ScrollView scroll_ggxq;//文字内容
    FrameLayout fl_pdf;
    LinearLayout la_ly;
    PDFView pdfView;
    TextView tv_xwxq_num;
    TextView tx_gpmc;
    TextView tx_bd;
    TextView tx_fx;
    String gpmc;
    String date;
    String xwpd;
    String title;
    String newsId;
    String source;
    String filetype;
    String folder;//存放pdf的目录

    String user;
    String conOb = "";
    /**
     * Starts as "" rather than null, so the endsWith checks in getPdfData are safe even if no
     * source was ever set.
     */
    String pdfUrl = "";
    String Bytext = "";
    String text = "";
    /**
     * Set on the download thread in getPdfData, then read on the UI thread by displayPdfView and
     * by onDestroy to delete the file.
     */
    String pdfSavePath;//pdf下载路径
    String bfpd = "bybf";
    /**
     * True between onCreate and onDestroy; displayPdfView checks it so that a download finishing
     * after the screen is gone does not load into a dead view.
     */
    private boolean isViewCreate = false;

    /**
     * Both set in initView before a fetcher starts, then read inside doInBackground on the
     * AsyncTask thread.
     */
    String url;
    String pojosnStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xwxq);
        HqUtils.setStatusBarColor(this);
        isViewCreate = true;
        Intent intent = getIntent();
        xwpd = intent.getStringExtra("xwpd");
        gpmc = intent.getStringExtra("gpmc");
        date = intent.getStringExtra("date");
        title = intent.getStringExtra("title");
        newsId = intent.getStringExtra("id");
        source = intent.getStringExtra("source");
        filetype = intent.getStringExtra("filetype");
        // Fixed value, sent as "userid" in every request body built in initView.
        user = "demo_user";
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isViewCreate = false;
        // A download may never have started, so pdfSavePath can be null; new File(null) throws
        // NullPointerException, which this catch absorbs.
        try {
            File pdfFile = new File(pdfSavePath);
            pdfFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Skips adding a second loading dialog when one with this tag is already attached, for
        // example one restored by the FragmentManager. Every dismiss looks it up by the same tag.
        if (fragmentManager.findFragmentByTag("hqxwxq_loading") == null) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new HqLoadingDialogFragment();
        transaction.add(fragment, "hqxwxq_loading");
        transaction.commit();
        }

        bt_xwxq_x = (ImageView) findViewById(R.id.bt_xwxq_x);

        tx_bd = (TextView) findViewById(R.id.tx_xwxq_bd);
        tx_gpmc = (TextView) findViewById(R.id.tx_xwxq_gpmc);

        tx_fx = (TextView) findViewById(R.id.tx_xwxq_fx);

        scroll_ggxq = (ScrollView) findViewById(R.id.scroll_xwxq);
        fl_pdf = (FrameLayout) findViewById(R.id.fl_pdf);
        pdfView = (PDFView) findViewById(R.id.pdfView_xwxq);

        tv_xwxq_num = (TextView) findViewById(R.id.tv_xwxq_num);
        tv_xwxq_empty = (TextView) findViewById(R.id.tv_xwxq_empty);

        tx_bt = (TextView) findViewById(R.id.tx_xwxq_bt);
        la_ly = (LinearLayout) findViewById(R.id.la_xwxq_ly);
        la_ly.setVisibility(View.VISIBLE);
        tx_ly = (TextView) findViewById(R.id.tx_xwxq_ly);
        tx_sj = (TextView) findViewById(R.id.tx_xwxq_sj);
        tx_nr = (TextView) findViewById(R.id.tx_xwxq_nr);

        try {

            String sj = "";
            // Keeps the first 10 characters, so a 19-character timestamp is shown as its date part
            // only. A null or shorter date throws here, is caught, and tx_sj keeps its layout
            // text.
            sj += date.subSequence(0, 10);
            tx_sj.setText(sj);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unmatched xwpd values start no request and never reach dismissLoadingDialog. The first
        // three branches differ only in label and endpoint and all use getData; "zxdy" asks only
        // for "content" and uses dyGetdata.
        if ("zxgs".equals(xwpd)) {
            tx_bt.setText(title);

            tx_gpmc.setText("");
            tx_bd.setText("公司新闻");
            url = "http://news.example/API/NewsStockDetail";
            try {
                // Builds a body of the form {"userid":..., "id":...,
                // "filed":["content","source"]}. The "" + prefix turns a null newsId into the text
                // "null" instead of throwing.
                JSONArray array = new JSONArray();
                array.put("content");
                array.put("source");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userid", "" + user);
                jsonObject.put("id", "" + newsId);
                jsonObject.put("filed", array);
                pojosnStr = jsonObject.toString();
                getData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("zxgg".equals(xwpd)) {
            tx_bt.setText(title);

            tx_gpmc.setText("");
            tx_bd.setText("高管新闻");
            url = "http://news.example/API/NewsTopManagersDetail";
            try {
                JSONArray array = new JSONArray();
                array.put("content");
                array.put("source");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userid", "" + user);
                jsonObject.put("id", "" + newsId);
                jsonObject.put("filed", array);
                pojosnStr = jsonObject.toString();
                getData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("zxfm".equals(xwpd)) {
            tx_bt.setText(title);

            tx_gpmc.setText("");
            tx_bd.setText("负面新闻");
            url = "http://news.example/api/NewsNegativeDetail";
            try {
                JSONArray array = new JSONArray();
                array.put("content");
                array.put("source");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userid", "" + user);
                jsonObject.put("id", "" + newsId);
                jsonObject.put("filed", array);
                pojosnStr = jsonObject.toString();
                getData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("zxdy".equals(xwpd)) {
            tx_bt.setText(title);

            tx_gpmc.setText("");
            tx_bd.setText("调研内容");
            url = "http://news.example/API/InvestorRelationsDetail";
            try {
                JSONArray array = new JSONArray();
                array.put("content");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userid", "" + user);
                jsonObject.put("id", "" + newsId);
                jsonObject.put("filed", array);
                pojosnStr = jsonObject.toString();
                dyGetdata();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("zxgggg".equals(xwpd)) {
            // 资讯公告
            tx_gpmc.setText(gpmc);
            tx_bd.setText("-公告");
            url = "http://news.example/API/ReportStockDetail";
            // A non-empty source extra is treated as the PDF address, so no server request is
            // made. url is still assigned but not read on this path.
            if (!TextUtils.isEmpty(source)) {
                pdfUrl = source;
                toShowPdfLayout();
            } else {
                try {
                    JSONArray array = new JSONArray();
                    array.put("content");
                    array.put("source");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", "" + user);
                    jsonObject.put("id", "" + newsId);
                    jsonObject.put("filed", array);
                    pojosnStr = jsonObject.toString();
                    ggGetData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        bt_xwxq_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /*
     * 公告调研获取文件内容
     * */
    private void dyGetdata() {
        // Research-note fetch. The dialog is dismissed before the result is checked, so it closes
        // on success, on failure and on a null result. A null result leaves the views as they
        // were.
        new AsyncTask<Void, Integer, String>() {
            protected String doInBackground(Void... params) {
                String result = ConnectServer.PostJson(url, pojosnStr);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                dismissLoadingDialog();
                if (result != null) {
                    try {
                        JSONObject res = new JSONObject(result);
                        // Only the first element is used. An empty list makes getJSONObject(0)
                        // throw JSONException, which is caught below.
                        JSONArray li = res.getJSONArray("list");
                        conOb = "" + li.getJSONObject(0).get("content");
                        tx_bt.setText("");
                        tx_ly.setText("");
                        try {
                            // The pattern is a regex alternation of a carriage return with itself,
                            // so each \r becomes \n. For example, "a\r\nb" turns into "a\n\nb",
                            // giving a blank line.
                            conOb = conOb.replaceAll("\r" + "|" + "\r", "\n");
                            tx_nr.setText(conOb + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Title and source row are hidden so that only the note body remains in
                        // the scroll view.
                        tx_bt.setVisibility(View.GONE);
                        la_ly.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }
    /*
     * 新闻获取文件内容
     * */
    private void getData() {
        // News fetch for the three news branches. Success goes to showTextContent, which dismisses
        // the dialog itself.
        new AsyncTask<Void, Integer, String>() {
            protected String doInBackground(Void... params) {
                String result = ConnectServer.PostJson(url, pojosnStr);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null result or a parse error dismisses the dialog and shows the empty message.
                if (result != null) {
                    try {
                        JSONObject res = new JSONObject(result);
                        JSONArray li = res.getJSONArray("list");
                        // A missing key makes get throw JSONException. A JSON null value becomes
                        // the text "null" through the string concatenation.
                        pdfUrl = "" + li.getJSONObject(0).get("source");
                        conOb = "" + li.getJSONObject(0).get("content");
                        showTextContent();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        tv_xwxq_empty.setVisibility(View.VISIBLE);
                        scroll_ggxq.setVisibility(View.GONE);
                        fl_pdf.setVisibility(View.GONE);
                    }
                } else {
                    dismissLoadingDialog();
                    tv_xwxq_empty.setVisibility(View.VISIBLE);
                    scroll_ggxq.setVisibility(View.GONE);
                    fl_pdf.setVisibility(View.GONE);
                }
            }
        }.execute();
    }
    /*
     * 公告获取文件内容
     * */
    private void ggGetData() {
        // Announcement fetch. It reads the "report" array rather than "list", and it catches any
        // Exception, so a bad index or missing key also leads to the empty message.
        new AsyncTask<Void, Integer, String>() {
            protected String doInBackground(Void... params) {
                String result = ConnectServer.PostJson(url, pojosnStr);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                if (result != null) {
                    try {
                        JSONObject res = new JSONObject(result);
                        JSONArray li = res.getJSONArray("report");
                        pdfUrl = "" + li.getJSONObject(0).get("source");//pdfURL
                        conOb = "" + li.getJSONObject(0).get("content");//text
                        // Shows the PDF layout even though conOb was also read. Whether a PDF
                        // actually appears is decided later by the URL suffix check in getPdfData.
                        toShowPdfLayout();
                    } catch (Exception e) {
                        dismissLoadingDialog();
                        tv_xwxq_empty.setVisibility(View.VISIBLE);
                        scroll_ggxq.setVisibility(View.GONE);
                        fl_pdf.setVisibility(View.GONE);
                        Log.i("wzlog", "gonggao pdf : " + e.toString());
                    }
                } else {
                    dismissLoadingDialog();
                    tv_xwxq_empty.setVisibility(View.VISIBLE);
                    scroll_ggxq.setVisibility(View.GONE);
                    fl_pdf.setVisibility(View.GONE);
                }
            }
        }.execute();
    }
    /**
     * 显示公告pdf
     */
    private void toShowPdfLayout() {
        scroll_ggxq.setVisibility(View.GONE);
        fl_pdf.setVisibility(View.VISIBLE);
        // The dialog stays up here; it is dismissed later by getPdfData or by the download
        // listener.
        checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 12 are handled. On a grant, this resumes the download
        // that checkPermission stopped; on a denial, the loading dialog is not dismissed.
        if (requestCode == 12) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPdfData();
            } else {
                MyPermissionCheck.showShouldRequestDialog(this, null, MyPermissionCheck.P_STORAGE);
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The + operators run left to right, so page + 1 is added as a number before string
        // concatenation. The zero-based page 0 of 5 shows as "1/5".
        tv_xwxq_num.setText(page + 1 + "/" + pageCount);
    }

    /**
     * 显示正文
     */
    private void showTextContent() {
        dismissLoadingDialog();
        // tx_ly shows the raw "source" value as text, and the PDF frame is hidden because news is
        // shown as text only.
        tx_ly.setText(pdfUrl);
        tx_nr.setText(conOb);
        fl_pdf.setVisibility(View.GONE);
    }

    /**
     * 申请读写SD卡的权限
     */
    private void checkPermission() {
        // Runtime permissions apply only from API 23. Below that, the download starts immediately.
        if (Build.VERSION.SDK_INT >= 23) {
            // When this reports true, a permission request is started and the method returns. The
            // download then continues only from onRequestPermissionsResult.
            if (MyPermissionCheck.checkPermission(this, MyPermissionCheck.P_STORAGE)) {
                MyPermissionCheck.toRequestPermis(this, null, MyPermissionCheck.P_STORAGE);
                return;
            }
        }
        getPdfData();
    }

    /**
     * 下载PDF文件
     */
    private void getPdfData() {
        // The check is case-sensitive except for the two spellings tested, so a URL ending in
        // "Pdf" is treated as non-PDF, and so is an empty pdfUrl. Either way the empty message
        // replaces the PDF frame.
        if (!pdfUrl.endsWith("pdf") && !pdfUrl.endsWith("PDF")) {
            dismissLoadingDialog();
            tv_xwxq_empty.setVisibility(View.VISIBLE);
            fl_pdf.setVisibility(View.GONE);
        } else {
            // The download runs on a plain thread to keep network and file work off the main
            // thread. Its callbacks come back through MyDownloadListener.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    folder = HqUtils.getFileFolder(HqxwxqActivity.this, "files");
                    // Takes the text after the last slash as the file name, so ".../docs/a.pdf"
                    // gives "a.pdf". With no slash, lastIndexOf gives -1, so index is 0 and the
                    // whole URL is used.
                    int index = pdfUrl.lastIndexOf("/") + 1;
                    String pdfName = pdfUrl.substring(index);
                    // Joined by plain concatenation. The same string is used to open the file in
                    // displayPdfView and to delete it in onDestroy.
                    pdfSavePath = folder + pdfName;
                    HttpDownloadFile downloadFile = new HttpDownloadFile(pdfUrl, folder, pdfName, new MyDownloadListener());
                    downloadFile.downloadFromNet();
                }
            }.start();
        }
    }

    private void dismissLoadingDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        HqLoadingDialogFragment fragment = (HqLoadingDialogFragment) fragmentManager.findFragmentByTag("hqxwxq_loading");
        if (fragment != null) {
            // Uses the state-loss variant so that a dismiss arriving after the activity saved its
            // state does not throw.
            fragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Both callbacks post to the UI thread because they dismiss a fragment and touch views.
     */
    private class MyDownloadListener implements HttpDownloadFile.DownloadListener {

        @Override
        public void onSucceed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    displayPdfView();
                }
            });
        }

        @Override
        public void onFailed(final String errorStr) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    // On failure, only the dialog is closed and the error is logged. The PDF frame
                    // stays visible with nothing loaded.
                    Log.i("wzlog", "onFailed : " + errorStr);
                }
            });
        }
    }


    private void displayPdfView() {
        if (!isViewCreate) return;
        File pdfFile = new File(pdfSavePath);
        // Passing this as the page-change listener keeps tv_xwxq_num updated through onPageChanged
        // as the user scrolls.
        pdfView.fromFile(pdfFile).onPageChange(this).load();
    }
}
