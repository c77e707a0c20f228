/*
 * Keeps the current user's portrait as a local JPEG in the app picture folder, named from the MD5
 * of the stored user name. setHeadPhoto shows that file when the remote portrait URL in
 * preferences matches the URL last recorded as downloaded. Otherwise it records the new URL and
 * starts MultiThreadDownloader on a new thread. Uploads send a local file with the user name as
 * UserID through MultipartUploader. Every background thread prepares a Looper and then loops, so
 * it keeps running after its work call returns unless something quits that Looper.
 */
package com.altetro.wealth.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.ImageView;

import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.MultiThreadDownloader;
import com.altetro.wealth.net.MultipartUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class PortraitUtil {

    /**
     * Takes the last six characters of the MD5 of the stored user name, or of user when none is
     * saved, and appends .jpg; a digest of six characters or fewer is used whole. For a digest
     * ending in 3f9a1c the name is 3f9a1c.jpg.
     */
    public static String getPictureName(Context context) {
        // 通过username的MD5生成图片名
        String user_name = SPUtil.getString(context, SPUtil.USER_NAME, "user");
        String userNameMD5 = Md5Utils.encode(user_name);
        int length = userNameMD5.length();
        String suffix = "";
        if (length> 6) {
            suffix = userNameMD5.substring(length - 6, length) + ".jpg";
        } else {
            suffix = userNameMD5 + ".jpg";
        }
        return suffix;
    }

    /**
     * 将Bitmap保存至本地picture文件夹，并将图片上传至服务器
     *
     * @param context
     * @param bitmap     图片
     * @param uploadListener 上传结果的监听器
     */
    @Deprecated
    public static void savePhotoAndUpload(final Context context,
                                          final Bitmap bitmap, final ResultCallback uploadListener) {
        String dir = Utils.getFolderPath(context, "picture");
        final String user_name = SPUtil.getString(context, SPUtil.USER_NAME, "user");
        final String path = dir + getPictureName(context);
        try {
            // Quality 100 is the JPEG maximum. If writing the file throws, the exception is only
            // logged and no upload thread starts.
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            // 压缩格式 清晰度 输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // 启动上传
            // 构造参数
            new Thread() {
                @Override
                public void run() {
                    // Gives the worker its own Looper before the uploader is called, and
                    // Looper.loop then keeps the thread processing messages.
                    Looper.prepare();
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("UserID", user_name);

                    MultipartUploader.upload(
                            "upload_portrait", null, path, paramsMap, uploadListener);
                    Looper.loop();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置头像，若本地存在头像，且未改变则直接从本地加载；
     * 否则，启动子线程异步从服务器获取头像并更新本地头像
     *
     * @param context       Activity
     * @param imgView       需要加载头像的imgView
     * @param uploadListener 获取下载状态的监听器
     */
    public static void setHeadPhoto(Context context, ImageView imgView,
                                    final ResultCallback uploadListener) {
        // 获取用户头像的url
        final String user_portrait_url = SPUtil.getString(context, SPUtil.USER_PORTRAIT_URL);
        // 查看本地是已加载得头像的地址(用于判断是否头像被更新)
        final String user_portrait_local_url = SPUtil.getString(context, SPUtil.USER_PORTRAIT_LOCAL_URL);
        final String pathFolder = Utils.getFolderPath(context, "picture");
        final String fileName = getPictureName(context);
        String path = pathFolder + fileName;

        File file = new File(path);
        // Both URLs come from getString with an empty default, so neither is null. An existing
        // file is reused only while the remote URL equals the one last recorded.
        if (file.exists() && user_portrait_url.equals(user_portrait_local_url)) {
            // 显示头像到Imageview上
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            imgView.setImageBitmap(bitmap);
        } else {
            // With no remote URL nothing is loaded, and the recorded local URL is left unchanged.
            if (user_portrait_url.isEmpty()) {
                return;
            }
            // 此方法运行在主线程，而下载需要在子线程完成，所以开子线程
            // 将远程头像地址保存至本地，若远程头像更新，则启动下载
            SPUtil.put(context, SPUtil.USER_PORTRAIT_LOCAL_URL, user_portrait_url);
            // The URL is recorded before the download starts. A later call that finds an existing
            // file and the same URL therefore loads locally, whether or not this download
            // finished.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    String url = user_portrait_url;
                    // 下载头像，下载后显示
                    MultiThreadDownloader downloader = new MultiThreadDownloader(url, pathFolder, fileName, uploadListener);
                    downloader.download();
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * 从本地加载头像并显示在imgView上
     */
    public static void setLocalHeadPhoto(Context context, ImageView imgPerson) {
        String dirPath = Utils.getFolderPath(context, "picture");
        String imgUri = dirPath + getPictureName(context);
        // There is no existence check here: decodeFile returns null for a missing or unreadable
        // file, and the view is then cleared.
        Bitmap bitmap = BitmapFactory.decodeFile(imgUri);
        imgPerson.setImageBitmap(bitmap);
    }

    /**
     * 从本地存储区域path中上传图片
     * @param context
     * @param path
     * @param uploadListener
     */
    public static void uploadPhoto(Context context, final String path, final ResultCallback uploadListener){
        // Uploads whatever file path is given, under the same upload_portrait name and UserID
        // parameter as savePhotoAndUpload.
        final String user_name = SPUtil.getString(context, SPUtil.USER_NAME, "user");
        // 启动上传
        // 构造参数
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("UserID", user_name);

                MultipartUploader.upload(
                        "upload_portrait", null, path, paramsMap, uploadListener);
                Looper.loop();
            }
        }.start();

    }
}
