/*
 * Wraps the shared Universal Image Loader singleton to fetch and show pictures, and builds the
 * DisplayImageOptions presets that callers pass back into displayPicture. The load methods either
 * hand a URL straight to displayImage, or call loadImage with a listener that writes the finished
 * bitmap into the ImageView itself. The option getters differ only in placeholder drawable, corner
 * radius, bitmap config and scaling, and every preset caches in memory and on disk.
 * ImageLoader.getInstance() must already be initialised with a configuration before any of these
 * methods run.
 */
package com.altetro.wealth.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.altetro.wealth.R;
import com.altetro.wealth.dialog.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载和缓存的工具类
 *
 */

public class ImageLoadCacheUtil {

    /**
     * 加载大图，加载完成、取消或失败时关闭对话框
     *
     * @param url 显示的url
     * @param imageView imageview
     * @param dialogFragment dialogFragment
     */
    public static void disBigPicture(String url  , final ImageView imageView , final LoadingDialog dialogFragment){
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Memory and disk caching let a repeat request for the same URL skip the network; RGB_565
        // uses two bytes per pixel instead of four, halving the memory a large picture takes.
        DisplayImageOptions printOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        Bitmap bgBitmap = imageLoader.getMemoryCache().get(url);
        // Each outcome dismisses the dialog, so it closes whether the image arrives, the request
        // is cancelled or loading fails; only success touches the ImageView.
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
                dialogFragment.dismiss();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                dialogFragment.dismiss();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                dialogFragment.dismiss();
            }
        };
        // loadImage does not bind to a view, which is why onLoadingComplete sets the bitmap on
        // imageView by hand.
        imageLoader.loadImage(url, printOptions , listener);
    }

    /**
     * 显示大图，内存缓存中没有时先加载
     */
    public static void displayBigPicture(String url, ImageView imageView ,
                                         ImageLoadingListener bgImageListener) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        Bitmap bgBitmap = imageLoader.getMemoryCache().get(url);
        // On a memory-cache miss, a bare loadImage with no listener is started before displayImage
        // is asked for the same URL.
        if (bgBitmap == null) {
            imageLoader.loadImage(url , null );
        }
        // bgImageListener receives the callbacks for this display request, while the loader itself
        // fills the view.
        imageLoader.displayImage(url , imageView , bgImageListener);
    }

    /**
     * 显示图片固定的比例
     */
    public static void displayFixedPicture(String url , final int imageWidth ,
                                           final int imageHeight, final ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                imageView.setImageBitmap(loadedImage);
            }
        };
        // Width is fixed at 150 pixels, and height is imageHeight scaled by the factor that maps
        // imageWidth to 200. Example: imageWidth 400 and imageHeight 300 give 400 / 200 = 2.0 and
        // 300 / 2.0 = 150, so the target is 150 by 150. A zero imageWidth makes the float divisor
        // 0, giving Integer.MAX_VALUE, or 0 when imageHeight is also 0.
        int width = 150;
        int height = (int) (imageHeight / (imageWidth / (float) 200));
        // The ImageSize is the target size handed to the loader for decoding, and the result
        // reaches the view only through the listener above.
        imageLoader.loadImage(url ,
                new ImageSize(width, height) ,
                new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build() , listener);
    }

    /**
     * 按给定选项显示图片，选项为空时使用默认选项
     */
    public static void displayPicture(String url, ImageView imageView,
                                       DisplayImageOptions options) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Null options fall back to the two-argument overload, which uses the loader's configured
        // default display options.
        if (options != null) {
            imageLoader.displayImage(url , imageView , options);
        }else{
            imageLoader.displayImage(url , imageView );
        }
    }

    /**
     * 获得显示头像的选项(圆角图片)
     */
    public static DisplayImageOptions getPortraitOptions() {
        // One stock drawable covers loading, empty URI and failure; IN_SAMPLE_INT decodes with an
        // integer sample factor to cut memory, and RoundedBitmapDisplayer(20) rounds the corners
        // with a 20 pixel radius.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_defult_stock)
                .showImageForEmptyUri(R.drawable.pic_defult_stock)
                .showImageOnFail(R.drawable.pic_defult_stock)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        return options;
    }
    /**
     * 默认获得显示的选项 （用于加载用户头像有圆角功能的加载）
     */
    public static DisplayImageOptions getPortraitOptions(int px) {
        // Works like the no-argument version but uses the head placeholder and a caller-chosen
        // corner radius in pixels; for example, px 0 leaves the corners square.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_head_deful)
                .showImageForEmptyUri(R.drawable.icon_head_deful)
                .showImageOnFail(R.drawable.icon_head_deful)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(px))
                .build();
        return options;

    }
    /**
     * 获得圆角图片的选项
     */
    public static DisplayImageOptions getPictureOptions() {
        // Sets no placeholders, bitmap config or scale type, so those stay at library defaults;
        // only caching and a 10 pixel corner radius are applied.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
        return options;

    }

    /**
     * 默认获得显示的选项
     */
    public static DisplayImageOptions getdefulPictureOptions() {
        // Applies caching only, so no placeholder is shown while loading or on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        return options;

    }

    /**
     * 默认背景选项(用于显示背景图片的加载)
     */
    public static DisplayImageOptions getBgOptions(int drawbleId) {
        // The caller's drawable appears only for an empty URI or a failed load; nothing is set
        // while loading, so the view keeps its current content until the image arrives.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawbleId)
                .showImageOnFail(drawbleId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        return options;
    }

    /**
     * 获得视频图片的选项
     */
    public static DisplayImageOptions getVideoOptions() {
        // One video placeholder covers loading, empty URI and failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_tele_vip_xiao)
                .showImageForEmptyUri(R.drawable.bg_tele_vip_xiao)
                .showImageOnFail(R.drawable.bg_tele_vip_xiao)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        return options;
    }

}
