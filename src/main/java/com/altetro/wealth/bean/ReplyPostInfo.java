/*
 * A url and a list of reply rows, each linked to its post by an int PostID and carrying
 * ReplyPostImg with int ImageW and ImageH.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class ReplyPostInfo {


    public String url;

    public List<Data> data;

    public static class Data {
        public String UserID;
        public String UserDesc;
        public int ClickCount;
        public int IsClick;
        public String TrueName;
        public String UserImage;
        public String RoleID;
        public int PostID;
        public String ReplyPostID;
        public String ReplyPostContent;
        public String ReplyPostImg;
        public int ImageH;
        public int ImageW;
        /**
         * AuditState and PostTypeID are ints, so unset values read as 0.
         */
        public int AuditState;
        public String RegTime;
        public int PostTypeID;
        public String UserType;
    }
}
