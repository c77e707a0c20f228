/*
 * Shows network images in ImageViews through a process-wide in-memory cache keyed by url.
 * setPicture shows a cached Bitmap at once or queues a Volley download. The download fills the
 * cache and then updates the view only if the view still wants that url.
 */
package com.altetro.wealth.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.altetro.wealth.net.VolleyQueueHolder;

/**
 * 网络图片的内存缓存，按 url 缓存 Bitmap
 */
public class ImageCacheUtil {

    private static ImageCacheUtil instance;
    private final Context context;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageCacheUtil(Context context) {
        this.context = context.getApplicationContext();
        // 最多使用可用内存的 1/8
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // The budget is in bytes, since sizeOf returns byte counts. A maxMemory of 256 MB gives 32
        // MB of bitmaps.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /**
     * Only the first caller's context is used; later ones are ignored.
     */
    public static synchronized ImageCacheUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheUtil(context);
        }
        return instance;
    }

    public Bitmap getBitmapFromMemoryCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return memoryCache.get(url);
    }

    /**
     * 有缓存时直接显示，否则下载后缓存并显示
     */
    public void setPicture(final String url, final ImageView imageView) {
        Bitmap bitmap = getBitmapFromMemoryCache(url);
        if (bitmap != null) {
            // The tag is set on a cache hit too, so a download still running for the view's
            // previous url won't overwrite this image.
            imageView.setTag(url);
            imageView.setImageBitmap(bitmap);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // An empty url with no cache hit leaves the view's current image and tag as they are.
            return;
        }
        // 复用的条目以 tag 判断是否仍显示这张图
        imageView.setTag(url);
        // Max width and height of 0 keep the image at its original size. RGB_565 uses half the
        // bytes per pixel of ARGB_8888. Failures are dropped and the view is left unchanged.
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                memoryCache.put(url, response);
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(response);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyQueueHolder.getRequestQueue(context).add(request);
    }
}
