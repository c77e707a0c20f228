/*
 * Holds a list of message entries plus a url string; only Data is Serializable, so single entries
 * can be serialized while the outer holder cannot.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;
import java.util.List;

public class LetterInfo {
	public List<Data> data;
	public String url;
	public static class Data implements Serializable{
		
		/**
		 * Changing this number makes Data objects serialized earlier fail to deserialize.
		 */
		private static final long serialVersionUID = 5L;
		public int MID;
		public String UserID;
		public String Title;
		public String Contents;
		public String RegTime;
		public String UserImage;
		public String TrueName;
		public String ImageUrl;
		public String DynID;
		public String TID;
		public String CID;
		public int IsVideo;//0视频1音频
		public String Abstract;
		public int IsLive;
		public String LiveTitle;
		public int ClickCount;
		public int ReadCount;
		public int SortID;
		public int PushNum;
		public String PrivateChatUrl;//实时互动私聊地址（分享用）
		public String InteractUrl;//实时互动实时互动（提问等）地址（分享用）
	}
}
