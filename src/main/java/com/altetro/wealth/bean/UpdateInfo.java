/*
 * Holds version data both as strings (version, versionName) and as ints (versionCode, forcible).
 */
package com.altetro.wealth.bean;

/**
 * 版本更新信息
 */
public class UpdateInfo {

	public String version;
	public String description;
	public String url;
	public String versionName;
	public int versionCode;
	public int forcible;
}
