/*
 * Lets the user write a post for a live room and upload it: text typed into edContent, emoji
 * picked from paged grids built from the "face" asset folder, and one optional picture from the
 * gallery or the camera. Emoji are inserted as "[name]" text carrying an ImageSpan, and
 * deleteBeforeCursor removes such a tag as one unit. On send, the inner text of each known tag is
 * swapped for a FaceResources file name and the result goes through Md5Utils.getBase64. A
 * background thread then passes that text, liveId and imagePath to MultipartUploader. A
 * non-cancelable LoadingDialog tagged "dg_post_live" stays up until UploadCallback dismisses it,
 * and the activity finishes with result code 2 on success or re-enables the send button on
 * failure.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.PhotoPickDialog;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.MultipartUploader;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PostLiveActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.iv_chat_face)
    ImageView ivChatFace;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.vp_face)
    ViewPager vpFace;
    @BindView(R.id.ll_emoji_dots)
    LinearLayout llEmojiDots;
    @BindView(R.id.ll_emoji_container)
    LinearLayout llEmojiContainer;
    @BindView(R.id.tv_theme)
    TextView tvTheme;

    private String liveId;
    private String theme;

    private Uri cameraPhotoUri;     //保存相机拍摄下的图片Uri

    /**
     * Page count read by setupEmojiPager; loadFaceEmojis sets it from emojiPages.size() just
     * before calling that method.
     */
    private int emojiPageCount;

    /**
     * Also sent to MultipartUploader as the picture to upload, where null means the post has no
     * picture; showSelectedImage resets it to null when the file cannot be decoded.
     */
    private String imagePath = null; //选择图片本地路径

    /**
     * One list of asset file names per pager page, each list ending with emotion_del_normal.png so
     * that the last grid cell is the delete key.
     */
    private List<List<String>> emojiPages = new ArrayList<>();
    /**
     * One GridView per page, in the same order as the dots in llEmojiDots and the lists in
     * emojiPages.
     */
    private List<View> pageViews = new ArrayList<>();

    /**
     * A page holds faceColumns * faceRows = 21 cells: 20 emoji plus the delete key, which is why
     * loadFaceEmojis subtracts one.
     */
    private int faceColumns = 7;
    private int faceRows = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live);
        StatusBarUtil.setColor(PostLiveActivity.this, Color.parseColor("#393939"), 0);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it fills vpFace and llEmojiDots.
        loadFaceEmojis(); //初始化聊天表情
        initData();
    }

    /**
     * Below Android M, or when MyPermissionCheck.checkPermission returns false, the camera dialog
     * opens at once. Otherwise the three permissions are requested, and onRequestPermissionsResult
     * opens the camera if request code 12 comes back with every one granted.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !MyPermissionCheck.checkPermission(PostLiveActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            MyPermissionCheck.toRequestPermis(PostLiveActivity.this, null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

    /**
     * Backspace for the emoji keyboard. With a collapsed cursor it removes a whole "[...]" tag
     * when findEmojiTagStart finds one, else the single character before the cursor; with a
     * selection it removes the selection. Example: for "ab[smile]" with the cursor at 9 the tag
     * start is 2, so delete(2, 9) leaves "ab". Empty text or a cursor at 0 changes nothing.
     */
    private void deleteBeforeCursor() {
        //文本为空不能删除
        if (edContent.getText().length() != 0) {
            //获取光标起始间位置
            int selectionStart = Selection.getSelectionStart(edContent.getText());
            int selectionEnd = Selection.getSelectionEnd(edContent.getText());
            //如果结束位置大于0，允许删除后移除文本
            if (selectionEnd > 0) {
                int deleteIndex;
                //针对于起始位置等于结束位置，匹配文本表情
                if (selectionEnd == selectionStart) {
                    //获取表情的第一个字符[
                    deleteIndex = findEmojiTagStart(selectionEnd);
                    if (deleteIndex < 0) {
                        //不是表情，直接移除上一个
                        edContent.getText().delete(selectionEnd - 1, selectionEnd);
                        return;
                    }
                } else {
                    deleteIndex = selectionStart;
                }
                edContent.getText().delete(deleteIndex, selectionEnd);
            }
        }
    }

    /**
     * Builds the text inserted for one emoji: the file name between the last "/" and the first
     * ".", wrapped in brackets, with an ImageSpan of the asset bitmap over the whole tag. The
     * field therefore shows the picture while getText().toString() still yields "[name]"; for
     * "face/smile.png" the text is "[smile]". Failures are only printed: a path without a "."
     * returns an empty builder, and an unreadable asset returns the bare tag with no image.
     */
    private SpannableStringBuilder buildEmojiSpan(String imgPath) {

        SpannableStringBuilder spb = new SpannableStringBuilder();
        try {
            String emotionName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.indexOf("."));
            spb.append("[" + emotionName + "]");
            //加载表情图片
            InputStream inputStream = getAssets().open(imgPath);
            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
            ImageSpan span = new ImageSpan(PostLiveActivity.this, bmp);
            spb.setSpan(span, 0, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spb;
    }

    /**
     * 表情加载
     */
    private void loadFaceEmojis() {
        // One cell per page is kept for the delete key, so 7 * 3 - 1 = 20 emoji fit on a page.
        int emotionsPerPage = faceColumns * faceRows - 1;
        AssetManager am = getAssets();
        try {
            String emotionPath = "face";
            String[] files = am.list(emotionPath);
            // Only the first files.length - 1 listed names are taken into emotionNames.
            int emotionCount = files.length - 1;
            // The page count rounds up. With 42 listed files and no delete file among the first
            // 41, the 41 names give (41 + 19) / 20 = 3 pages holding 20, 20 and 1 emoji. This
            // local shadows the field, which is set from emojiPages.size() afterwards.
            int emojiPageCount = (emotionCount + emotionsPerPage - 1) / emotionsPerPage;
            //加载目录下所有表情资源的文件名
            List<String> emotionNames = new ArrayList<>();
            for (int i = 0; i < files.length - 1; i++) {
                emotionNames.add(files[i]);
            }
            emotionNames.remove("emotion_del_normal.png"); //移除唯一的按钮资源文件
            for (int pageNo = 0; pageNo < emojiPageCount; pageNo++) {
                int fromIndex = pageNo * emotionsPerPage;
                // toIndex is capped so that the last page takes whatever remains. The subList view
                // is copied into a new list before the delete key is appended, so emotionNames
                // itself is not changed.
                int toIndex = (pageNo + 1) * emotionsPerPage;
                if (toIndex > emotionNames.size())
                    toIndex = emotionNames.size();
                List<String> itemList = emotionNames.subList(fromIndex, toIndex);
                List<String> eachPageList = new ArrayList<>();
                eachPageList.addAll(itemList);

                eachPageList.add("emotion_del_normal.png"); //给eachPageList添加唯一的按钮资源文件
                emojiPages.add(eachPageList);
            }
            this.emojiPageCount = emojiPages.size();
            setupEmojiPager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one grid page and one 15 x 15 pixel dot for each emoji page, then wires the pager.
     * The first dot is colored red for the starting page, so at least one page must exist.
     */
    private void setupEmojiPager() {
        for (int i = 0; i < emojiPageCount; i++) {
            View view = createFaceGridView(i);
            pageViews.add(view);
            //添加小圆点
            View dot = new View(PostLiveActivity.this);
            dot.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(15, 15);
            dotLayoutParams.rightMargin = 30;
            llEmojiDots.addView(dot, dotLayoutParams);
        }
        MyBaseVpAdapter emojiPageAdapter = new MyBaseVpAdapter(pageViews);
        vpFace.setAdapter(emojiPageAdapter);
        vpFace.addOnPageChangeListener(new PageChangeListener());

        //小圆点设置
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);

    }

    /**
     * 往输入框插入文字emojis
     */
    private void insertAtCursor(CharSequence emojiStr) {
        //获取选中文本开始和结束位置
        int selectionStart = Selection.getSelectionStart(edContent.getText());
        int selectionEnd = Selection.getSelectionEnd(edContent.getText());
        //如果光标开始和结束位置不相同则移除选中文本
        if (selectionStart != selectionEnd) {
            // Replacing the selection with "" collapses the cursor at the old start. The end
            // position read again below is therefore that start, and the emoji takes the place of
            // the selection.
            edContent.getText().replace(selectionStart, selectionEnd, "");
        }
        //在光标停顿处插入文本表情
        selectionEnd = Selection.getSelectionEnd(edContent.getText());
        edContent.getText().insert(selectionEnd, emojiStr);
    }

    /**
     * 匹配最后输入是否为完整表情，是则返回表情出现的第一个下标位置
     */
    private int findEmojiTagStart(int selectionEnd) {
        //获取最后一个字符是否是表情
        String content = edContent.getText().toString().substring(0, selectionEnd);
        // Only a "]" just before the cursor counts as a tag end; the text back to the nearest "["
        // is treated as a tag, even when it is not one.
        String lastCharString = content.substring(Math.max(0, content.length() - 2), content.length());
        if (lastCharString.endsWith("]")) {
            String content2 = edContent.getText().toString().substring(0, selectionEnd);
            // The text is cut at the cursor, so only a "[" before it counts. The method returns -1
            // when there is none, and deleteBeforeCursor then removes a single character.
            int tagStart = content2.lastIndexOf("[");
            if (tagStart >= 0) {
                return tagStart;
            }
        }
        return -1;
    }

    /**
     * Reads the live room id and the theme from the launching intent; liveId is later sent as
     * ThemeID with the post.
     */
    private void initData() {
        SPUtil.getString(this, "user_name", "");
        liveId = getIntent().getStringExtra("liveid");
        theme = getIntent().getStringExtra("theme");
        tvTheme.setText(theme);

        // Send stays enabled until the tv_next branch disables it for an upload; a failed upload
        // enables it again.
        tvNext.setClickable(true);

        ivLeft.setOnClickListener(this);
        ivChatFace.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);

        // The preview stays hidden until a picture is chosen or taken.
        ivImg.setVisibility(View.GONE);

    }


    /**
     * 显示已选择的图片
     */
    private void showSelectedImage() {
        // Decodes the whole file at imagePath. If decoding fails, imagePath is cleared so that no
        // picture is uploaded, and the preview is hidden.
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        if (bm == null) {
            imagePath = null;
            ivImg.setVisibility(View.GONE);
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int picWidth = bm.getWidth();
        int picHeight = bm.getHeight();
        if (picWidth <= screenWidth) {


            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageBitmap(bm);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ImageLoadCacheUtil.displayFixedPicture("file://" + imagePath, picWidth, picHeight, ivImg);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The camera writes to pic_camera.jpg in the folder that Utils.getFolderPath returns for
        // "temp". Its Uri is kept in cameraPhotoUri because the request code 12 branch of
        // onActivityResult reads the photo back from it and ignores the returned intent.
        String externalPath = Utils.getFolderPath(PostLiveActivity.this, "temp");
        File phoneFile = new File(externalPath, "pic_camera.jpg");
        cameraPhotoUri = Uri.fromFile(phoneFile);

        //打开相机
        PhotoPickDialog photoPickDialog = PhotoPickDialog.createDialog(PostLiveActivity.this, cameraPhotoUri);
        photoPickDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 carries a content Uri in data, which is resolved to a file path through
        // the MediaStore DATA column. This branch does not check the result code, and a missing or
        // empty path leaves the current picture unchanged.
        if (requestCode == 11 && data != null) {
            Uri sourceUri = data.getData();

            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(this, sourceUri, proj, null, null, null);
            // loadInBackground is called directly, so the query runs synchronously on this thread.
            Cursor cursor = loader.loadInBackground();
            String path = null;
            if (cursor != null) {
                int column = cursor.getColumnIndex(proj[0]);
                if (column >= 0 && cursor.moveToFirst()) {
                    path = cursor.getString(column);
                }
            }

            if (path != null && path.length() > 0) {
                imagePath = path;  //获取到图片地址
                showSelectedImage();  //显示图片
            }

        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            try {
                // Request code 12 needs RESULT_OK. The photo is decoded from cameraPhotoUri and,
                // only if it decodes, shown, with its file path kept as imagePath; a missing file
                // is only printed.
                InputStream is = getContentResolver().openInputStream(cameraPhotoUri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    ivImg.setVisibility(View.VISIBLE);
                    ivImg.setImageBitmap(bitmap);
                    imagePath = cameraPhotoUri.getPath();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                Utils.hideSoftInputView(PostLiveActivity.this);
                finish();
                break;

            case R.id.iv_chat_face:
                Utils.hideSoftInputView(PostLiveActivity.this);

                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);

                } else {
                    llEmojiContainer.setVisibility(View.GONE);

                }
                break;

            case R.id.iv_photo:
                Utils.hideSoftInputView(PostLiveActivity.this);
                checkStoragePermission();
                break;


            case R.id.tv_next:
                // In the send branch, text that is empty after trimming is refused with a toast
                // and nothing else happens.
                final String msg = edContent.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Utils.showTopToast(PostLiveActivity.this, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01");
                    return;
                }

                // Blocks a second send while this one runs. onFailed turns it back on, and success
                // finishes the activity.
                tvNext.setClickable(false);

                Utils.hideSoftInputView(PostLiveActivity.this);
                DialogFragment dialogFragment = LoadingDialog.create();
                FragmentManager manager = getSupportFragmentManager();
                dialogFragment.setCancelable(false);  //确保点击返回键无法取消
                // UploadCallback finds this dialog by the tag "dg_post_live" in order to dismiss
                // it.
                dialogFragment.show(manager, "dg_post_live");

                // Each "[tag]" that is found in FaceResources.tags has its inner text replaced by
                // the file name at the same index, in place between that tag's brackets.
                String text = msg;
                int start = 0;
                List<String> list = Arrays.asList(FaceResources.tags);
                String[] faceNames = FaceResources.files;
                while (true) {
                    start = text.indexOf("[", start);
                    if (start == -1) {  //遍历完
                        break;
                    }

                    int end = text.indexOf("]", start);
                    // An unclosed "[" ends the scan, and the rest of the text is left as it is.
                    if (end == -1) {
                        break;
                    }
                    String str = text.substring(start + 1, end);
                    // Tags that are not in FaceResources.tags stay unchanged.
                    int index = list.indexOf(str);
                    if (index != -1) {
                        // Example: if "smile" sat at index k of tags, "hi[smile]!" would become
                        // "hi[" + files[k] + "]!".
                        text = text.substring(0, start + 1) + faceNames[index] + text.substring(end);
                    }
                    // Resumes just after the "]" that closes the current tag; after a replacement,
                    // that is the one following the inserted file name.
                    start = text.indexOf("]", start) + 1;
                }


                // The converted text, not msg, is what gets encoded and sent as LiveContent.
                final String encoded = Md5Utils.getBase64(text);

                Utils.showToast(PostLiveActivity.this, "\u6b63\u5728\u53d1\u8868\u00b7\u00b7\u00b7");

                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // The upload is started on a new thread rather than the main thread, and
                        // Looper.prepare attaches a Looper to that thread before the upload
                        // begins.
                        Looper.prepare();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ThemeID", liveId);
                        params.put("LiveContent", encoded);

                        // imagePath is null here for a post without a picture; liveId and the
                        // encoded text go in as form fields.
                        MultipartUploader.upload("upload_live_content", null, imagePath, params, new UploadCallback());

                    }
                }.start();
                break;
        }
    }

    /**
     * Ends the send started in onClick. Both outcomes look up the loading dialog by its tag and
     * dismiss it if it is still attached.
     */
    private class UploadCallback implements ResultCallback {
        @Override
        public void onSucceed() {
            LoadingDialog loadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("dg_post_live");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            setResult(2);  //设置结果码，告诉前面直播间发表成功
            finish();
        }

        @Override
        public void onFailed(String errorInfo) {
            LoadingDialog loadingDialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("dg_post_live");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            // Lets the user retry; the typed text is left in place.
            tvNext.setClickable(true);

            Toast.makeText(PostLiveActivity.this, "\u53d1\u8868\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 聊天翻页滑动监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Colors only the dot at the selected position red and every other dot white.
         */
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < llEmojiDots.getChildCount(); i++) {
                //修改位置点为选用状态
                View view = llEmojiDots.getChildAt(i);
                view.setBackgroundResource((i == position) ? R.drawable.dot_red : R.drawable.dot_white);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 设置gridview表情适配器
     */
    private View createFaceGridView(int page) {
        // Inflates face_gridview for one page. The GridView inside it, not the inflated root, is
        // returned and becomes the pager page.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.face_gridview, null);
        GridView gv = (GridView) view.findViewById(R.id.chart_face_gv);

        // Reads emojiPages, so loadFaceEmojis must have filled that page before this runs.
        List<String> list = emojiPages.get(page);
        FaceGvAdapter emojiAdapter = new FaceGvAdapter(list, PostLiveActivity.this);
        gv.setAdapter(emojiAdapter);
        gv.setAdapter(emojiAdapter);
        gv.setNumColumns(faceColumns);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item is read back through its layout: the second child of the item
                // LinearLayout holds the text. That text is either matched against the delete key
                // name or passed to buildEmojiSpan as an asset path. Any exception, such as one
                // from an item with a different layout, is only printed.
                try {
                    LinearLayout linear = (LinearLayout) view;
                    TextView txt = (TextView) linear.getChildAt(1);
                    String emojiTxt = txt.getText().toString();
                    if (emojiTxt.contains("emotion_del_normal")) {
                        deleteBeforeCursor();
                    } else {
                        SpannableStringBuilder spb = buildEmojiSpan(emojiTxt);
                        insertAtCursor(spb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gv;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the chosen picture path together with the activity.
        imagePath = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled. An empty result, as when the request is interrupted,
        // does nothing.
        if (requestCode == 12 && grantResults.length > 0) {
            // Every permission in the request must be granted before the camera opens.
            if (allGranted(grantResults)) {
                openCamera();
            } else {
                // Any denied permission leads to MyPermissionCheck.showShouldRequestDialog for the
                // same three permissions.
                MyPermissionCheck.showShouldRequestDialog(PostLiveActivity.this, null, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Returns true only when every entry equals PERMISSION_GRANTED. An empty array would also give
     * true, which is why the caller checks the length first.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


}
