package com.zenviria.net;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A menu entry pairing a title with an optional icon; both fields are public and may be replaced
 * after construction.
 */
public class ActionItem {
	/** 动作条目的名称. */
	public CharSequence mTitle;
	/** 动作条目的图像. */
	public Drawable mDrawable;
	/**
	 * 创建一个动作条目.
	 *
	 * @param context
	 *            上下文.
	 * @param titleId
	 *            字符串资源的标识符.
	 * @param drawableId
	 *            图像资源的标识符.
	 */
	public ActionItem(Context context, int titleId, int drawableId) {
		mTitle = context.getResources().getText(titleId);
		// The icon is loaded right away from the context's resources, so an unknown id fails here
		// rather than on display.
		mDrawable = context.getResources().getDrawable(drawableId);
	}
	/**
	 * 创建一个动作条目.
	 *
	 * @param context
	 *            上下文.
	 * @param title
	 *            动作条目的标题.
	 * @param drawableId
	 *            图像资源的标识符.
	 */
	public ActionItem(Context context, CharSequence title, int drawableId) {
		mTitle = title;
		mDrawable = context.getResources().getDrawable(drawableId);
	}
	/**
	 * 创建一个动作条目.
	 *
	 * @param drawable
	 *            动作条目的图像.
	 * @param title
	 *            动作条目的标题.
	 */
	public ActionItem(Drawable drawable,CharSequence title){
		mDrawable = drawable;
		mTitle = title;
	}
	/**
	 * 创建一个动作条目.
	 *
	 * @param title
	 *            动作条目的标题.
	 */
	public ActionItem(CharSequence title) {
		// No icon: callers drawing mDrawable must handle null.
		this.mDrawable=null;
		mTitle = title;
	}
	/**
	 * Replaces only the title; the icon stays as it was.
	 */
	public void setItemTv(CharSequence title) {
		mTitle = title;
	}
}
