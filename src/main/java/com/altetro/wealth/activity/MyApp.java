/*
 * An Application subclass that does process-wide setup once in onCreate: crash handling, JPush
 * initialisation, a StrictMode VM policy and the Universal Image Loader singleton. It also holds
 * one Handler that other components can store and fetch through a getter and setter.
 */
package com.altetro.wealth.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.altetro.wealth.utils.MyCrashHandler;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class MyApp extends MultiDexApplication {

    /**
     * Null until setHandler is called; the application only keeps the reference.
     */
    private Handler handler;

    private void initImageLoader() {
        // Cached images go into a folder on external storage, and mkdirs also creates any missing
        // parent folders.
        String cachePath = Environment.getExternalStorageDirectory().getPath() + "/Wealths/image";
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        ImageLoaderConfiguration config;
        // The memory cache limit is 2 × 1024 × 1024 = 2,097,152 bytes, and the disk size is 50 ×
        // 1024 × 1024 = 52,428,800 bytes.
        config = new ImageLoaderConfiguration.Builder(this) //
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
                .diskCache(new UnlimitedDiscCache(cacheFile)) // 用设置路径
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())// 用URI的MD5值作为缓存文件名
                .build();

        // ImageLoader.getInstance() must be initialised before any display call, so this runs
        // during application start.
        ImageLoader.getInstance().init(config);
    }
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler is set up before push and image loader initialisation.
        MyCrashHandler.getInstance().init(this.getApplicationContext());
        getApplicationContext();
        JPushInterface.init(this);
        // 使用空的VmPolicy，允许暴露file:// URI
        StrictMode.VmPolicy.Builder builder=new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // 初始化图片加载框架
        initImageLoader();
    }


}
