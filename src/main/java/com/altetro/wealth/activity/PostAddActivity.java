/*
 * Lets the user write a post title and body, insert emoji from asset images, attach a camera or
 * gallery photo, and upload the post as new or as an edit. Emoji live in the body as "[name]" text
 * under an ImageSpan. On send, names become FaceResources codes, title and body pass through
 * Md5Utils.getBase64, and a worker thread hands the form map and optional image to
 * MultipartUploader. The imagePath field is shared: picker results set it, the preview reads it,
 * send may swap in a compressed copy, and the upload sends it. UploadCallback then re-enables
 * sending or finishes with a result code.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.wealth.R;
import com.altetro.wealth.adapter.FaceGvAdapter;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.dialog.ImageDialogFragment;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.PhotoPickDialog;
import com.altetro.wealth.emoji.FaceResources;
import com.altetro.wealth.listener.MaxLengthWatcher;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.MultipartUploader;
import com.altetro.wealth.utils.ImageFactoryUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Md5Utils;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PostAddActivity extends AppCompatActivity implements OnClickListener {
    @BindView(R.id.iv_reply_left)
    ImageView ivLeft;
    @BindView(R.id.tv_reply_add)
    TextView tvAdd;
    @BindView(R.id.et_title_reply)
    EditText etTitle;
    @BindView(R.id.et_content_reply)
    EditText etContent;
    @BindView(R.id.iv_reply_img)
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
    /**
     * Grid width of each emoji page; with rowCount it gives 7 * 3 = 21 cells, one of them reserved
     * for the delete key.
     */
    private int columnCount = 7;
    private int rowCount = 3; //最后一个是删除按钮
    /**
     * One inner list per pager page, holding asset file names and ending with the delete entry;
     * filled once by loadEmojiFaces.
     */
    private List<List<String>> emojiPages = new ArrayList<>();
    /**
     * Page views in the same order as emojiPages, handed to the pager adapter.
     */
    private List<View> pageViews = new ArrayList<>();
    private int pageCount;
    /**
     * Null means no attachment; onDestroy and a failed decode in showSelectedImage reset it to
     * null.
     */
    private String imagePath = null;// 发送的图片路径
    private String ptid;
    private int postId;
    private String title;
    private String contents;
    /**
     * 自己的用户名
     */
    private String userName;
    private String image;
    /**
     * Taken from the "what" extra; any non-empty value makes send post to "edit_post" and makes
     * success return result code 62.
     */
    private String action;
    /**
     * Set by openCamera before the picker dialog is shown, and read again when request code 12
     * comes back, so both must refer to the same file.
     */
    private Uri cameraUri;

    /**
     * Below Android M, permissions come from install time, so the camera dialog opens at once.
     */
    private void checkPermissionThenOpenCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A true result leads to a permission request instead of opening the dialog; the three
            // permissions are passed in the same order to the request as to the check.
            if (MyPermissionCheck.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                MyPermissionCheck.toRequestPermis(this, null, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Works like a backspace key for the emoji panel: a selection is removed whole, and a known
     * emoji tag right before the cursor is removed as one unit instead of leaving a broken "[name"
     * behind.
     */
    private void deleteBeforeCursor() {
        if (etContent.getText().length() == 0) {
            return;
        }
        int selectionStart = Selection.getSelectionStart(etContent.getText());
        int selectionEnd = Selection.getSelectionEnd(etContent.getText());
        // A cursor at position 0 has nothing before it, so nothing is deleted.
        if (selectionEnd > 0) {
            if (selectionEnd != selectionStart) { // 若用户选择了多个字符，则直接删除选中的部分
                etContent.getText().delete(selectionStart, selectionEnd);
            } else {// 删除最后一个字符或者表情
                int tag = findEmojiTagStart(selectionEnd); // 当删除表情时，移除[左标识
                if (tag < 0) {
                    etContent.getText().delete(selectionEnd - 1, selectionEnd);
                } else {
                    // Example: body "hi[smile]" with the cursor at 9 and "smile" known gives tag
                    // 2, so delete(2, 9) leaves "hi".
                    etContent.getText().delete(tag, selectionEnd);
                }
            }
        }
    }

    /**
     * Splits the files under assets/face into pages of numbers entries each and then builds the
     * pager. Example: with 45 names, categories = (45 + 19) / 20 = 3, giving ranges 0-20, 20-40
     * and 40-45, each followed by the delete icon.
     */
    private void loadEmojiFaces() {
        // 7 * 3 - 1 = 20 emoji per page, so the delete key fills the 21st cell.
        int numbers = columnCount * rowCount - 1;
        String[] files;
        try {
            files = getAssets().list("face");
            int fileNames = files.length - 1;
            int categories = (fileNames + 19) / numbers;int startIndex;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < fileNames; i++) {
                list.add(files[i]);
            }
            // The delete icon is taken out of the list here and appended to the end of each page
            // below, so it sits in the same cell on every page.
            list.remove("emotion_del_normal.png");
            for (int i = 0; i < categories; i++) {
                startIndex = i * numbers;
                int endIndex = (i + 1) * numbers;
                // The last page is usually short, so the end index is clamped to the list size.
                if(endIndex > list.size()){
                    endIndex = list.size();
                }
                List<String> imageNameArr = list.subList(startIndex, endIndex);
                // subList is a view over list, so its items are copied into a separate list before
                // the delete entry is appended.
                List<String> lis = new ArrayList<>();
                lis.addAll(imageNameArr);
                lis.add("emotion_del_normal.png");
                emojiPages.add(lis);
            }
            pageCount = emojiPages.size();
            setupEmojiPager();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //设置表情
    private void setupEmojiPager() {
        // Each page also gets one dot in llEmojiDots, so the dot index matches the page index that
        // PageChangeListener receives.
        for (int i = 0; i < pageCount; i++) {
            pageViews.add(createEmojiPage(i));
            //设置点
            View view = new View(this);
            view.setBackgroundResource(R.drawable.dot_white);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.rightMargin = 30;
            llEmojiDots.addView(view, layoutParams);
        }
        MyBaseVpAdapter adapter=new MyBaseVpAdapter(pageViews);
        vpFace.setAdapter(adapter);
        vpFace.addOnPageChangeListener(new PageChangeListener());
        // The first page is shown first, so its dot starts red.
        llEmojiDots.getChildAt(0).setBackgroundResource(R.drawable.dot_red);
    }

    /**
     * Builds the text for one emoji: for "face/smile.png" the text is "[smile]" (after the last
     * "/" and before the first "."), and an ImageSpan over all of it shows the asset image
     * instead. On any exception the builder is returned as far as it got, which may be the tag
     * with no image.
     */
    private SpannableStringBuilder createEmojiSpan(String emotionName) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Bitmap bitmap;
        try {
            String imgName = emotionName.substring(emotionName.lastIndexOf("/") + 1, emotionName.indexOf("."));
            sb.append("[" + imgName + "]");
            InputStream tmpInputStream = getAssets().open(emotionName);
            bitmap = BitmapFactory.decodeStream(tmpInputStream);
            ImageSpan imgSpan = new ImageSpan(this, bitmap);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right next to the tag from joining the
            // image span.
            sb.setSpan(imgSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Selected text is removed first. After that the selection end equals the old start, so the
     * emoji goes where the selection began.
     */
    private void insertAtCursor(CharSequence scs) {
        int selectionStart = Selection.getSelectionStart(etContent.getText());
        int selectionEnd = Selection.getSelectionEnd(etContent.getText());
        if (selectionStart != selectionEnd) { // 如果用户选择了字符，则将其替换
            etContent.getText().replace(selectionStart, selectionEnd, "");
        }
        int cursor = Selection.getSelectionEnd(etContent.getText());
        etContent.getText().insert(cursor, scs);
    }

    /**
     * Returns the index of the "[" that starts a known emoji tag ending just before end, or -1.
     * Only a "]" just before end counts as a tag end. The text between the last "["
     * and the next "]" must be one of FaceResources.faceNames.
     */
    private int findEmojiTagStart(int end) {
        int start = -1;
        String text = etContent.getText().toString();
        String checkText = text.substring(0, end);
        String str;
        // str holds the last one or two characters up to end, so endsWith("]") checks only the
        // character just before end.
        if (checkText.length() <= 1) {
            str = checkText.substring(0, checkText.length());
        } else {
            str = checkText.substring(checkText.length() - 2, checkText.length());
        }
        if (str.endsWith("]")) {
            // Example: checkText "a[x][smile]" gives start 4, the next "]" gives the name "smile",
            // and 4 is returned only if "smile" is in faceNames.
            start = checkText.lastIndexOf("[");
            if (start >= 0) {
                List<String> emojiNames = Arrays.asList(FaceResources.faceNames);
                int startTag = start;
                int endTag = checkText.indexOf("]", startTag);
                String sub = checkText.substring(startTag + 1, endTag);
                int i = emojiNames.indexOf(sub);
                if (i == -1) {
                    start = -1;
                }
            }
        }
        return start;
    }

    private void bindClickListeners() {
        ivLeft.setOnClickListener(this);
        ivChatFace.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        ivImg.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);

        // The face button starts disabled and is enabled only once the body field is touched, so
        // emoji can't be sent to the title.
        ivChatFace.setClickable(false);
        ivChatFace.setEnabled(false);
        etTitle.setOnTouchListener(new EmojiTouchListener());
        etContent.setOnTouchListener(new EmojiTouchListener());
    }

    /**
     * Shows the file at imagePath as the attachment preview. A file that can't be decoded clears
     * imagePath, so it won't be uploaded.
     */
    private void showSelectedImage() {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            imagePath = null;
            ivImg.setVisibility(View.GONE);
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //图值太小，直接显示原图
        if (bitmap.getWidth() <= screenWidth) {
            ivImg.setVisibility(View.VISIBLE);
            ivImg.setImageBitmap(bitmap);
        } else { //图片太大用通用imageLoader显示
            ivImg.setVisibility(View.VISIBLE);
            ImageLoadCacheUtil.displayFixedPicture("file://" + imagePath, bitmap.getWidth(), bitmap.getHeight(), ivImg);
        }
    }

    private void openCamera() {
        String localTempImgDir = "temp";
        String folderPath = Utils.getFolderPath(PostAddActivity.this, localTempImgDir);
        String fileName = "pic_camera.jpg";
        // Each capture uses the same fixed file name in the temp folder, so a new photo overwrites
        // the previous one.
        cameraUri = Uri.fromFile(new File(folderPath, fileName));
        PhotoPickDialog dialog = PhotoPickDialog.createDialog(PostAddActivity.this, cameraUri);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch checks data but not resultCode. It turns the returned content Uri into a
        // file path through the MediaStore DATA column; when no path is found, the current
        // attachment is kept.
        if (requestCode == 11 && data != null) {
            //相册取回的图片需要转path
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(PostAddActivity.this, uri, proj, null, null, null);
            // loadInBackground is called directly, so the query runs on the calling thread.
            Cursor cursor = loader.loadInBackground();
            String file = null;
            if (cursor != null) {
                int column = cursor.getColumnIndex(proj[0]);
                if (column >= 0 && cursor.moveToFirst()) {
                    file = cursor.getString(column);
                }
            }
            if (file != null && file.length() > 0) {
                imagePath = file;
                showSelectedImage();
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {//相机返回的是uri
            try {
                // The photo is decoded from cameraUri, the file the picker was given. imagePath
                // takes that file's path only when it decodes.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(cameraUri));
                if (bitmap != null) {
                    imagePath = cameraUri.getPath();
                    ivImg.setVisibility(View.VISIBLE);
                    ivImg.setImageBitmap(bitmap);
                    Log.i("wzlog", "back : " + imagePath);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reply_left:
                Utils.hideSoftInputView(PostAddActivity.this);
                finish();
                break;
            case R.id.tv_reply_add://完成
                String title = etTitle.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                // Checked after trim, so whitespace-only input also counts as empty.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                    Utils.showTopToast(PostAddActivity.this, "标题和内容不能为空！");
                    return;
                }
                // Sending is blocked until UploadCallback.onFailed turns it back on, so a second
                // tap can't start a second upload. The loading dialog is non-cancelable, and its
                // tag is how the callback finds it again.
                tvAdd.setClickable(false);
                tvAdd.setSelected(true);

                Utils.hideSoftInputView(PostAddActivity.this);
                FragmentManager fm = getSupportFragmentManager();
                DialogFragment loadingDialog = LoadingDialog.create();
                loadingDialog.setCancelable(false);
                loadingDialog.show(fm, "dg_post_add");

                //替换表情
                List<String> emojiNameList = Arrays.asList(FaceResources.faceNames);
                String[] faceCodes = FaceResources.faceCodes;
                int startAdr = 0;
                int startTag;
                // Each "[name]" with a known name gets the name replaced by faceCodes at the same
                // index, and the brackets stay: "[abc]" becomes "[" + code + "]". The name is
                // replaced at the tag's own position. startAdr is recomputed from the new content
                // because the replacement changes its length.
                while ((startTag = content.indexOf("[", startAdr)) != -1) {
                    int endTag = content.indexOf("]", startTag);
                    if (endTag == -1) {
                        break;
                    }
                    String sub = content.substring(startTag + 1, endTag);
                    int index = emojiNameList.indexOf(sub);
                    if (index != -1) {
                        content = content.substring(0, startTag + 1) + faceCodes[index] + content.substring(endTag);
                    }
                    // Searching resumes after the "]" found from startTag in the content as it is
                    // now, so a replaced code is never scanned again.
                    startAdr = content.indexOf("]", startTag) + 1;
                }

                String encodeContent = Md5Utils.getBase64(content);
                String encodeTitle = Md5Utils.getBase64(title);

                HashMap<String, Object> map = new HashMap<>();
                String uploadUrl;
                // A new post is tied to ptid and the stored user name. An edit sends postId
                // instead, and its body goes under "contents" rather than "PostContent".
                if (TextUtils.isEmpty(action)) {
                    map.put("ptid", ptid);
                    map.put("uid", userName);
                    map.put("title", encodeTitle);
                    map.put("PostContent", encodeContent);
                    uploadUrl = "upload_addpost";
                } else {
                    map.put("PostID", postId);
                    map.put("title", encodeTitle);
                    map.put("contents", encodeContent);
                    uploadUrl = "edit_post";
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    File file = new File(imagePath);
                    //图片大于4M时压缩
                    if (file.length() > 4 * 1024 * 1024) {
                        try {
                            String localName = Utils.getCurrentDateString() + ".jpg";
                            String localPath = Utils.getFolderPath(this, "temp") + localName;
                            ImageFactoryUtil.compressMassSaveImg(imagePath, localPath, 5);
                            imagePath = localPath;
                            Log.i("wzlog", "compress : " + imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The upload runs off the main thread, reading imagePath and the map as they stand
                // when the thread runs.
                final String url = uploadUrl;
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Looper.prepare();
                        MultipartUploader.upload(url, null, imagePath, map, new UploadCallback());
                    }
                }.start();
                break;
            case R.id.iv_photo:
                Utils.hideSoftInputView(PostAddActivity.this);
                checkPermissionThenOpenCamera();
                break;
            case R.id.iv_chat_face:
                Utils.hideSoftInputView(PostAddActivity.this);
                if (llEmojiContainer.getVisibility() == View.GONE) {
                    llEmojiContainer.setVisibility(View.VISIBLE);
                } else {
                    llEmojiContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_reply_img:
                String imageUrl = "";
                if (TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(image)) {
                    imageUrl = image;
                } else {
                    imageUrl = "file://" + imagePath;
                }
                ImageDialogFragment.newInstance(imageUrl).show(getSupportFragmentManager(), "dialog_vs_iv");
                break;
        }
    }

    /**
     * Builds one emoji grid for page i. Each click reads the asset name from the second child of
     * the item, a TextView, so the item layout must keep that shape. Any cast failure is caught
     * and ignored.
     */
    private View createEmojiPage(int i) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.face_gridview, null);
        GridView gvFace = view.findViewById(R.id.chart_face_gv);
        List<String> list = emojiPages.get(i);
        FaceGvAdapter adapter = new FaceGvAdapter(list, this);
        gvFace.setAdapter(adapter);
        gvFace.setAdapter(adapter);
        gvFace.setNumColumns(columnCount);
        gvFace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
                try {
                    LinearLayout layout = (LinearLayout) view;
                    String emotionName = ((TextView) layout.getChildAt(1)).getText().toString();
                    if (emotionName.contains("emotion_del_normal")) {
                        deleteBeforeCursor();
                    } else {
                        SpannableStringBuilder sb = createEmojiSpan(emotionName);
                        insertAtCursor(sb);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The GridView is returned, not the inflated root, so the pager shows only the grid.
        return gvFace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_add);
        Utils.setStatusBar(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        ptid = intent.getStringExtra("ptid");
        // postId falls back to -1 when the extra is missing and is only sent in edit mode.
        postId = intent.getIntExtra("postid", -1);
        title = intent.getStringExtra("title");
        contents = intent.getStringExtra("contents");
        image = intent.getStringExtra("image");
        action = intent.getStringExtra("what");
        userName = SPUtil.getString(this, "user_name");
        etTitle.addTextChangedListener(new MaxLengthWatcher(this, 50, null));
        // Only the exact value "edit_answer" pre-fills the fields and the remote image, while send
        // treats any non-empty action as an edit.
        if(!TextUtils.isEmpty(action) && action.equals("edit_answer")){
            etTitle.setText(title);
            etContent.setText(contents);
            if (!TextUtils.isEmpty(image)) {
                ivImg.setVisibility(View.VISIBLE);
                DisplayImageOptions options = ImageLoadCacheUtil.getPictureOptions();
                ImageLoadCacheUtil.displayPicture(image, ivImg, options);
            } else {
                ivImg.setVisibility(View.GONE);
            }
        }
        // The pager must be built before clicks are bound, because the listeners toggle and use
        // the emoji container.
        loadEmojiFaces();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imagePath = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12) {
            // Every requested permission must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                openCamera();
            } else {
                // On denial, this passes the same three permissions as the check and request.
                MyPermissionCheck.showShouldRequestDialog(this, null, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * Tapping the title disables the face button and tapping the body enables it; both hide an
     * open emoji panel. Returning false lets the EditText still take the touch for focus and
     * cursor placement.
     */
    private class EmojiTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                switch (v.getId()) {
                    case R.id.et_title_reply:
                        ivChatFace.setClickable(false);
                        ivChatFace.setEnabled(false);
                        if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                            llEmojiContainer.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.et_content_reply:
                        ivChatFace.setClickable(true);
                        ivChatFace.setEnabled(true);
                        if (llEmojiContainer.getVisibility() == View.VISIBLE) {
                            llEmojiContainer.setVisibility(View.GONE);

                        }
                        break;
                }
            }
            return false;
        }
    }

    private class PageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Every dot is recolored, so exactly one dot, the selected page's, is red.
            int childCount = llEmojiDots.getChildCount();
            for (int i = 0; i < childCount; i++) {
                llEmojiDots.getChildAt(i).setBackgroundResource(arg0 == i ? R.drawable.dot_red : R.drawable.dot_white);
            }
        }
    }

    private class UploadCallback implements ResultCallback {
        @Override
        public void onFailed(final String msg) {
            // The failure path switches to the UI thread before touching views, then re-enables
            // the send button and shows the server message.
            PostAddActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogFragment loadFragment = (LoadingDialog) PostAddActivity.this.getSupportFragmentManager().findFragmentByTag("dg_post_add");
                    if (loadFragment != null) {
                        loadFragment.dismiss();
                    }
                    tvAdd.setClickable(true);
                    tvAdd.setSelected(false);
                    Toast.makeText(PostAddActivity.this, "发表失败，" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSucceed() {
            DialogFragment loadFragment = (LoadingDialog) PostAddActivity.this.getSupportFragmentManager().findFragmentByTag("dg_post_add");
            if (loadFragment != null) {
                loadFragment.dismiss();
            }
            ImageFactoryUtil.deleteCacheFile();
            if(!TextUtils.isEmpty(action)){
                setResult(62);
            }else{
                Intent idto = new Intent(PostAddActivity.this, NearItemActivity.class);
                setResult(33, idto);
            }
            finish();
        }
    }
}
