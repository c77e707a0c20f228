/*
 * A url plus a list of Data rows that pair a post and reply with Tea-prefixed fields; unlike
 * PostAuditBeen, every field here is a String, including the IDs and IsAnswer.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class PostMessageInfo {
    public String url;

    public List<Data> data;
    /**
     * Static, so rows can be created without a PostMessageInfo instance.
     */
    public static class Data {
        public String RoleID;
        public String UserID;
        public String UserImage;
        public String UserType;
        public String TrueName;
        public String ReplyPostID;
        public String PostID;
        public String PostTitle;
        public String RegTime;
        public String IsAnswer;
        public String TeaRoleID;
        public String TeaUserID;
        public String TeaUserType;
        public String TeaTrueName;
        public String TeaRegTime;
        public String Contents;
        public String TeaUserImage;
        public String ReplyID;
        public String ReplyPostContent;

    }
}
