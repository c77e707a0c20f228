/*
 * Deprecated sharing entry point whose showShare takes its arguments and does nothing.
 */
package com.altetro.wealth.utils;

import android.app.Activity;

@Deprecated
public class ShareUtil {


    public static void showShare(Activity context, String title, String content, String imageUrl) {
	}
}
