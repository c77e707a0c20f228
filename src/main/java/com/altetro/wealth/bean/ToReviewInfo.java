/*
 * Holds a URL and a list of Data entries. Only Data implements Serializable, so a ToReviewInfo
 * itself cannot be written with Java serialization.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 往期回顾
 */
public class ToReviewInfo {
	public String url;
	public List<Data> data;


	public static class Data implements Serializable {
		/**
		 * This is a fixed serialization id. Changing it makes Data objects serialized under the
		 * old value fail to deserialize.
		 */
		private static final long serialVersionUID = 3L;
		public String UserID;
		public String ImageUrl;
		public String TrueName;
		public String Title;
		public int PLID;
		public String LiveUrl;
		public String IsPause;
		public String PayState;
		public String ReadCount;
		public String SortID;
		public int ReviID;
		public String UserImage;
		public String RegTime;
		public String ChatUrl;
	}
}
