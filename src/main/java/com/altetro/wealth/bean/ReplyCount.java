/*
 * A url and a list of reply rows; each row can carry a nested TeaReplyPost reply of type
 * PostReply.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class ReplyCount {
    public String url;

    public List<Data> data;
    public static class Data {
        public String RoleID;
        public String UserID;
        public String UserImage;
        public String UserType;
        public String TrueName;
        public String ReplyPostID;
        public String ReplyPostContent;
        public int AuditState;
        public int IsClick;
        public int ClickCount;
        public String RegTime;
        public String ReplyPostImg;
        /**
         * Stays null unless filled, so readers must check it before use.
         */
        public PostReply TeaReplyPost;
    }
}
