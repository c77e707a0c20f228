/*
 * Keeps response strings in a process-wide in-memory LruCache keyed by URL, reached through a
 * lazily created single instance.
 */
package com.altetro.wealth.utils;

import android.content.Context;
import android.util.LruCache;

@Deprecated
public class JsonCacheUtil {

    //静态内部类
    private static class JsonCacheUtilHolder{
        private static JsonCacheUtil jsonCache = new JsonCacheUtil();
    }

    private static Context context;

    private LruCache<String, String> memoryCache;

    private JsonCacheUtil(){
       // LruCache counts each entry as 1 by default, so the limit is 512000 entries, not bytes;
       // past that, the least recently used entry is dropped.
       memoryCache =  new LruCache<>(512000);
    }

    public static JsonCacheUtil getInstance(Context context){
        JsonCacheUtil.context = context;
        return JsonCacheUtilHolder.jsonCache;
    }

    /**
     * 将由URL和Json键值对存到Cache中
     */
    public void addJsonToCache(String url, String response){
       String value = getJsonFromCache(url);
       // An existing entry is kept rather than replaced; LruCache rejects a null key or value with
       // a NullPointerException.
       if(value == null){
            memoryCache.put(url, response);
       }

    }

    public String getJsonFromCache(String key){
        return memoryCache.get(key);
    }

}
