/*
 * Holds a URL and a list of Data entries. Each entry is one post, with string text fields and int
 * ids, counters and flags.
 */
package com.altetro.wealth.bean;

import java.util.List;

/**
 * 转发帖子
 */
public class ZhuPostInfo {
    public String url;
    public List<Data> data;

    public static class Data{
        public String PostTitle;
        public String UserID;
        public String RoleID;
        public String TrueName;
        public String UserImage;
        public String PostContent;
        public String PostImg;
        /**
         * ImageH and ImageW are ints, so an unset size reads as 0 by 0, the same as a real zero.
         */
        public int ImageH;
        public int ImageW;
        public String RegTime;
        public int PostID;
        public int PostTypeID;
        public int ReplyCount;
        public int AuditState;
        public int SortID;
        public int IsClick;
        public int ClickCount;
        public int ReadCount;
        public String UserDesc;
        public String UserType;
    }
}
