/*
 * Writes downscaled JPEG copies of images for upload and records every file it writes in one
 * shared list, so deleteCacheFile can remove them all once uploads are done. Both public methods
 * end in saveSampled, which decodes at a given sample size, writes the file and registers it.
 */
package com.altetro.wealth.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传前压缩图片，压缩后的文件上传结束后由 deleteCacheFile 删除
 */
public class ImageFactoryUtil {

    //压缩后的最长边(像素)
    private static final int MAX_SIDE = 1280;
    /**
     * Every access locks on the list itself.
     */
    private static final List<File> cacheFiles = new ArrayList<>();

    /**
     * 缩小到最长边不超过 MAX_SIDE 后存入临时文件，返回临时文件路径
     */
    public static String compressImageUpload(String srcPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // The sample size doubles until the longest side fits. A 4000×3000 image needs 4: the long
        // side goes 4000, then 2000, then 1000. An unreadable file leaves outWidth/outHeight at
        // -1, so the size stays 1 and saveSampled throws.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        File out = File.createTempFile("upload_", ".jpg");
        saveSampled(srcPath, out, sampleSize);
        return out.getPath();
    }

    /**
     * 按采样率缩小图片后存到 savePath
     */
    public static void compressMassSaveImg(String srcPath, String savePath, int inSampleSize) throws IOException {
        // savePath is registered too, so deleteCacheFile also deletes this file chosen by the
        // caller.
        saveSampled(srcPath, new File(savePath), inSampleSize);
    }

    public static void deleteCacheFile() {
        synchronized (cacheFiles) {
            for (File file : cacheFiles) {
                file.delete();
            }
            cacheFiles.clear();
        }
    }

    private static void saveSampled(String srcPath, File out, int inSampleSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + srcPath);
        }
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            // The stream is closed and the bitmap recycled even when compress throws. The file is
            // registered only after a successful write.
            fos.close();
            bitmap.recycle();
        }
        synchronized (cacheFiles) {
            cacheFiles.add(out);
        }
    }
}
