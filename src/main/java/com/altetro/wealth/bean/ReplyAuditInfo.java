/*
 * Holds a url and a list of Data rows describing posts, with counts, AuditState and image size
 * stored as ints.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class ReplyAuditInfo {
    public String url;

    public List<Data> data;



    public static class Data {
        public String UserID;
        public String UserDesc;
        public int ClickCount;
        public String PostTitle;
        public String PostContent;
        public int AuditState;
        public int ReplyCount;
        public int RoleID;
        public int UserType;
        public int ReadCount;
        public int IsClick;
        public int ImageH;
        public String UserImage;
        public String TrueName;
        /**
         * RegTime is an int here, while most other beans in this package keep RegTime as a String.
         */
        public int RegTime;
        public int SortID;
        public int PostID;
        public int PostTypeID;
        public String PostImg;
        public int ImageW;
    }
}
