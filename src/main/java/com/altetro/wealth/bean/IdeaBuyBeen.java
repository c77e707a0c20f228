/*
 * Holds a list of tip records plus a url string; each record joins the tip's text, image and
 * counters with its author's profile fields.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 想法和买料实体类
 * 
 * 
 */
public class IdeaBuyBeen {
	public List<Data> data;
	public String url;
	
	public static class Data {

        /**
         * TipID, PurID and HotTipID are three separate integer IDs on one record.
         */
        public int TipID;
        public int PurID;
        public int ReadCount;
        public String UserID;
        public String CapacityCircle;
        public int Collectioncount;
        public String RegTime;
        public int HotTipID;
        /**
         * IsCollection, IsClick and IsAtt are ints, unlike the string flags in several sibling
         * beans, so they compare numerically.
         */
        public int IsCollection;
        public String TipGuide;
        public int ClickCount;
        public String TrueName;
        public int SortID;
        public int IsClick;
        public String TipTitle;
        public String TipContent;
        public int IsAtt;
        public String TipDesc;
        public int AuditState;
        public int scClick;
        public String Abstract;
        public String UserDesc;
        public String UpdateFrequency;
        public int RoleID;
        public int Tags;
        public String TipImg;
        public int PartCount;
        public int UserType;
        public String UserImage;
        public int ImageW;
        public int ImageH;
        public int ReplyCount;	
	}
}
