/*
 * Reports whether the URL contains any entry of the adBlockUrl string array resource; the first
 * match returns true.
 */
package com.altetro.wealth.utils;

import android.content.Context;

import com.altetro.wealth.R;

/**
 * 判断当前广告url是否被过滤
 */
public class ADFilterTool {

    public static boolean hasAd(Context context, String url){
        String[] adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adUrls) {
            if(url.contains(adUrl)){
                return true;
            }
        }
        return false;
    }
}
