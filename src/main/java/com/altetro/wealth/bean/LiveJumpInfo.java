/*
 * Flat record of live-entry IDs, author, titles, content, media URLs and the InteractUrl and
 * PrivateChatUrl pair, all strings.
 */
package com.altetro.wealth.bean;

public class LiveJumpInfo {
	public String ContID;
	public String TID;
	public String MID;
	public String RegTime;
	public String UserImage;
	public String TrueName;
	public String Title;
	public String IsHLight;
	public String LiveContent;
	public String ImageUrl;
	public String LiveTitle;
	/**
	 * Spelled isLive with a lowercase first letter, unlike IsLive in other beans.
	 */
	public String isLive;
	public String IsVideo;
	public String VideoUrl;
	public String UserID;
	public String PartCount;
	public String HUserID;
	public String InteractUrl;
	public String PrivateChatUrl;
	public String ThemeID;
}
