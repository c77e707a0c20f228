/*
 * Shows an article whose body is one image: the image is downloaded to local storage unless a file
 * of the same name is already there, then scaled to the screen width and cut into horizontal
 * strips that are stacked in a LinearLayout. If the intent carries a referUrl, a JSON request
 * first supplies the image path, title and date, and the bottom bar is hidden. Otherwise the
 * intent extras are used directly and the collect state is read from the local database. The
 * splitting runs inside ImageSplitListener under the activity's lock and posts message codes to
 * UiHandler, which dismisses the loading dialog, adds the strips or shows the error image.
 * onDestroy recycles the bitmaps under the same lock.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.ZoomImageFragment;
import com.altetro.wealth.bean.StockInfo;
import com.altetro.wealth.bean.WayInfo;
import com.altetro.wealth.bean.WebInfo;
import com.altetro.wealth.net.SegmentDownloader;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.InfoDao;
import com.altetro.wealth.utils.InfoHelper;
import com.altetro.wealth.utils.InfoWayDao;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.GoodView;

import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads its data from intent extras: referUrl, topTitle, title, date, detailUrl, id, imageUrl,
 * content and fromWhere.
 */
@Deprecated
public class WebDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.ivw_left)
    ImageView ivwLeft;
    @BindView(R.id.tvw_title)
    TextView tvwTitle;
    @BindView(R.id.tvw_from)
    TextView tvwFrom;
    @BindView(R.id.tvw_date)
    TextView tvwDate;

    @BindView(R.id.tvw_collect)
    TextView tvwCollect;
    @BindView(R.id.tvw_share)
    TextView tvwShare;
    @BindView(R.id.llw_bottom)
    LinearLayout llwBottom;
    @BindView(R.id.llw_iv)
    LinearLayout llwIv;
    @BindView(R.id.iv_web_err)
    ImageView ivWebErr;

    /**
     * Remote path of the article image, taken from the detailUrl extra or replaced by the fetched
     * WebInfo; its last path segment becomes the local file name.
     */
    private String filePath;
    private String id;
    private String imageUrl;
    private String content;
    private String fromWhere;
    /**
     * Created in loadArticleImages on the main thread, so its messages are handled there.
     */
    private UiHandler handler;
    /**
     * Strips filled by ImageSplitListener and read on the main thread when message 11 arrives.
     */
    private List<Bitmap> bitmaps;
    private String imageDir;
    private String localPath;
    /**
     * Full decoded image the strips were cut from; kept only so onDestroy can recycle it.
     */
    public Bitmap cachedBitmap;
    private int screenWidth;
    private LoadingDialog loadingDialog;
    private InfoDao stockDao;
    private InfoWayDao wayDao;
    /**
     * Number of files already in imageDir before this visit's download, used by onDestroy to
     * decide whether to clear the folder.
     */
    private int imageCount;
    private RequestQueue requestQueue;
    private String title;
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black_dark2), 0);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String referUrl = intent.getStringExtra("referUrl");
        String topTitle = intent.getStringExtra("topTitle");
        title = intent.getStringExtra("title");
        date = intent.getStringExtra("date");
        filePath = intent.getStringExtra("detailUrl");
        id = intent.getStringExtra("id");
        imageUrl = intent.getStringExtra("imageUrl");
        content = intent.getStringExtra("content");
        fromWhere = intent.getStringExtra("fromWhere");
        requestQueue = VolleyQueueHolder.getRequestQueue(this);
        tvTopTitle.setText(topTitle);
        if (!TextUtils.isEmpty(referUrl)) {
            llwBottom.setVisibility(View.GONE); //底部不显示收藏分享
            fetchWebInfo(referUrl);
        } else {
            loadArticleImages();
            showTitleAndDate(title, date);
            loadCollectState();
        }
        ivwLeft.setOnClickListener(this);
        llwIv.setOnClickListener(this);
        tvwShare.setOnClickListener(this);
        tvwCollect.setOnClickListener(this);
    }

    /**
     * Requires the user_logined preference; otherwise it shows the login prompt and changes
     * nothing. It flips the button's selected state and removes or adds a record in the table
     * matching fromWhere. Any other fromWhere value changes only the button. The DAOs are created
     * in loadCollectState, so this relies on that having run.
     */
    private void toggleCollect() {
        boolean logined = SPUtil.getBoolean(this, "user_logined", false);
        if (!logined) {
            Utils.showLoginSnackBar(this);
            return;
        }
        GoodView good = new GoodView(this);
        String tips;
        int color;
        if (tvwCollect.isSelected()) {
            tvwCollect.setSelected(false);
            if (fromWhere.equals("stock")) {
                stockDao.del(id);
            } else if (fromWhere.equals("way")) {
                wayDao.del(id);
            }
            tips = "取消成功";
            color = Color.parseColor("#d52222");
        } else {
            tvwCollect.setSelected(true);
            if (fromWhere.equals("stock")) {
                // Stock records also store the abstract from the content extra; way records do
                // not.
                StockInfo.StockDetail detail = new StockInfo.StockDetail();
                detail.RID = id;
                detail.MTitle = title;
                detail.RegTime = date;
                detail.FilePath = filePath;
                detail.URL = imageUrl;
                detail.Abstract = content;
                detail.fromWhere = fromWhere;
                stockDao.add(detail);
            } else if (fromWhere.equals("way")) {
                WayInfo.WayDetail detail = new WayInfo.WayDetail();
                detail.RID = id;
                detail.MTitle = title;
                detail.RegTime = date;
                detail.FilePath = filePath;
                detail.URL = imageUrl;
                detail.fromWhere = fromWhere;
                wayDao.add(detail);
            }
            tvwCollect.setSelected(true);
            tips = "收藏成功";
            color = Color.parseColor("#d52222");
        }
        // Both outcomes show the same colour at size 15, floating above the collect button.
        good.setTextInfo(tips, color, 15);
        good.show(tvwCollect);
    }

    /**
     * Builds both DAOs, then marks the button selected if the id matches the RID of any stored
     * record of the kind named by fromWhere.
     */
    private void loadCollectState() {
        InfoHelper infoHelper = InfoHelper.getInstance(this);
        stockDao = new InfoDao(infoHelper);
        wayDao = new InfoWayDao(infoHelper);
        List<StockInfo.StockDetail> stockList;
        if (fromWhere.equals("stock")) {
            stockList = stockDao.getAllIds();
            for (int i = 0; i < stockList.size(); i++) {
                if (id.equals(stockList.get(i).RID)) {
                    tvwCollect.setSelected(true);
                }
            }

        } else if (fromWhere.equals("way")) {
            List<WayInfo.WayDetail> wayList = wayDao.getAllIds();
            for (int i = 0; i < wayList.size(); i++) {
                if (id.equals(wayList.get(i).RID)) {
                    tvwCollect.setSelected(true);
                }
            }
        }
    }

    /**
     * The raw date string is reformatted by Utils.simpleDateStyle before it is shown.
     */
    private void showTitleAndDate(String title, String date) {
        tvwTitle.setText(title);
        String simpleDate = Utils.simpleDateStyle(date);
        tvwDate.setText(simpleDate);
    }

    /**
     * Passing null as the request body makes Volley issue a GET. On failure only the error image
     * is set; no loading dialog has been shown yet on this path.
     */
    private void fetchWebInfo(String referUrl) {
        JsonObjectRequest objectRequest = new JsonObjectRequest(referUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String webInfo = response.toString();
                parseWebInfo(webInfo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ivWebErr.setImageResource(R.drawable.web_error_bg);
            }
        });
        requestQueue.add(objectRequest);
    }

    /**
     * Runs from the Volley listener on the main thread. filePath must be replaced before
     * loadArticleImages, because the local file name is derived from it.
     */
    private void parseWebInfo(String webInfo) {
        Gson jsonParser = new Gson();
        WebInfo webEntity = jsonParser.fromJson(webInfo, WebInfo.class);
        this.filePath = webEntity.FilePath;
        loadArticleImages();
        showTitleAndDate(webEntity.MTitle, webEntity.RegTime);
    }

    /**
     * Shows the loading dialog, picks the image folder and checks whether the file is already
     * cached. A cached file goes straight to onAllDone on the main thread, and a missing one is
     * downloaded in the background first.
     */
    private void loadArticleImages() {
        handler = new UiHandler(this);
        bitmaps = new ArrayList<>();
        screenWidth = Utils.getScreenSize(this)[0];
        FragmentManager manager = getSupportFragmentManager();
        loadingDialog = LoadingDialog.create();
        loadingDialog.show(manager, "bdf_webview");
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            // On mounted external storage the folder is Wealths/image/ under the storage root,
            // with a trailing separator.
            imageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "Wealths" + File.separator + "image" + File.separator;
        } else {
            imageDir = getFilesDir().getPath();
        }
        File destDirFile = new File(imageDir);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        // Keeps the text after the last slash, for example "a/b/c.jpg" becomes "c.jpg"; a path
        // with no slash is used whole, because lastIndexOf returns -1.
        String imageName = filePath.substring(filePath.lastIndexOf("/") + 1);
        localPath = imageDir + imageName;
        // listFiles returns null if the directory is missing or cannot be read, for example when
        // mkdirs failed. It then counts as empty, and the download fails and is reported.
        File[] files = destDirFile.listFiles();
        if (files == null) files = new File[0];
        imageCount = files.length;
        boolean exist = false;
        // Matches by exact name only, so a partially written file of the same name would also
        // count as cached.
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.equals(imageName)) {
                exist = true;
            }
        }
        if (!exist) {
            new LoadImageTask().execute();
        } else {
            new ImageSplitListener().onAllDone();
        }
    }

    /**
     * Runs the segmented download off the main thread; results reach the UI only through the
     * handler messages sent by ImageSplitListener.
     */
    private class LoadImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // A failed download is reported through onFailed, which shows the error.
                SegmentDownloader downloader = new SegmentDownloader(filePath, localPath, new ImageSplitListener());
                downloader.start2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Receives the download outcome and, on success, decodes the cached file and cuts it into
     * strips scaled to the screen width.
     */
    private class ImageSplitListener implements SegmentDownloader.FinishListener {

        @Override
        public void onAllDone() {
            // Message 13 only dismisses the loading dialog, so it closes before the decode starts.
            handler.sendEmptyMessage(13);
            // onDestroy recycles under the same lock, so it never meets a half-filled list.
            synchronized (WebDetailActivity.this) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localPath, options);
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                // The limit is 5,242,880 pixels. A 1080x6000 image (6,480,000) exceeds it and is
                // decoded at half size, 540x3000.
                if (imageWidth * imageHeight > 1024 * 1024 * 5) {
                    BitmapFactory.Options factory = new BitmapFactory.Options();
                    factory.inJustDecodeBounds = false;
                    factory.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath, factory);
                    cachedBitmap = bitmap;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Each strip is at most about 1600 px tall before scaling. For a height of
                    // 3000: 1 + 3000/1600 = 2 rows of 1500 px.
                    int divideRow = 1 + height / 1600;
                    int divideHeight = height / divideRow;
                    float scaleWidth = (float) screenWidth / width;
                    // The scale is rounded to one decimal. For example, 1080/750 = 1.44 gives
                    // round(14.4) = 14, so 1.4.
                    scaleWidth = Math.round(scaleWidth * 10) / 10f;
                    float scaleHeight = scaleWidth;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    for (int i = 0; i < divideRow; i++) {
                        // The matrix scales each strip while it is copied, and true turns on
                        // filtering.
                        Bitmap divideBitmap = Bitmap.createBitmap(bitmap, 0, i * divideHeight, width, divideHeight, matrix, true);
                        bitmaps.add(divideBitmap);
                    }
                } else {
                    // The scale here comes from the bounds decode, and the full decode below
                    // happens at native size. For example, with a 1080 px screen, a 750x4000 image
                    // gets scale 1.4 and 1 + 4000/1600 = 3 strips of 1333 px.
                    float scaleWidth = (float) screenWidth / imageWidth;
                    scaleWidth = Math.round(scaleWidth * 10) / 10f;
                    float scaleHeight = scaleWidth;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    int divideRow = 1 + imageHeight / 1600;
                    int divideHeight = imageHeight / divideRow; //1920/2=960
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    cachedBitmap = bitmap;
                    for (int i = 0; i < divideRow; i++) {
                        Bitmap divide2Bitmap = Bitmap.createBitmap(bitmap, 0, i * divideHeight, imageWidth, divideHeight, matrix, true);
                        bitmaps.add(divide2Bitmap);
                    }
                }
            }
            // Sent after the lock is released, so the main thread reads a fully built list.
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onFailed() {
            // The half-written file goes, so the next visit downloads the image again.
            new File(localPath).delete();
            // Message 12 dismisses the dialog and shows the error image.
            handler.sendEmptyMessage(12);
        }

    }

    /**
     * Applies the listener's results on the main thread. Code 11 adds one ImageView per strip, 12
     * reports failure and 13 dismisses the loading dialog.
     */
    private static class UiHandler extends Handler {
        private WeakReference<WebDetailActivity> reference;
        private WebDetailActivity activity;

        public UiHandler(WebDetailActivity activity) {
            reference = new WeakReference<>(activity);
            // The activity is read from the weak reference once, here, and that field is what
            // handleMessage checks.
            this.activity = reference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 11:
                    for (Bitmap bitmap : activity.bitmaps) {
                        ImageView imageView = new ImageView(activity);
                        // MATRIX draws the strip unscaled from the top-left, since it was already
                        // scaled when it was cut.
                        imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        imageView.setImageBitmap(bitmap);
                        activity.llwIv.addView(imageView);
                    }
                    break;
                case 12:
                    activity.loadingDialog.dismiss();
                    activity.ivWebErr.setImageResource(R.drawable.web_error_bg);
                    break;
                case 13:
                    activity.loadingDialog.dismiss();
                    break;
            }

        }
    }

    /**
     * Opens the zoom dialog with a null argument; it is reached by tapping the image container.
     */
    private void showImageDialog() {
        FragmentManager manager = getSupportFragmentManager();
        ZoomImageFragment dialogFragment = ZoomImageFragment.newInstance(null);
        dialogFragment.show(manager, "dialog_iv");
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes the activity, the image area opens the zoom dialog and the
        // collect button toggles the saved record.
        switch (v.getId()) {
            case R.id.ivw_left:
                finish();
                break;
            case R.id.llw_iv:
                showImageDialog();
                break;
            case R.id.tvw_collect:
                toggleCollect();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling these bitmaps invalidates the images still shown in llwIv's ImageViews, so
        // nothing may draw after this point. The lock waits for a split still running.
        synchronized (this) {
            if (cachedBitmap != null) {
                cachedBitmap.recycle();
                cachedBitmap = null;
            }
            // bitmaps is still null if loadArticleImages never ran, for example after a failed
            // referUrl request.
            if (bitmaps != null && bitmaps.size() > 0) {
                for (Bitmap bitmap : bitmaps) {
                    bitmap.recycle();
                }
            }
        }
        // imageCount stays 0 when loadArticleImages never ran, so a null imageDir is never used
        // here.
        if (imageCount > 50) { //超过50张图片，清空图片文件夹
            File imageFile = new File(imageDir);
            Utils.deleteDir(imageFile);
        }
        System.gc();
    }

}
