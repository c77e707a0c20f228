/*
 * Carries a url and a list of post and reply records that pair the poster's fields with
 * Tea-prefixed fields of a second user, plus int AuditState and IsAnswer values; ImageW and ImageH
 * are Strings here.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class PostAuditBeen {

    public String url;
    public List<Data> data;

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing PostAuditBeen and
     * outside code must create it as outer.new Data().
     */
    public class Data {
        public String RoleID;
        public String UserID;
        public String UserImage;
        public String UserType;
        public String TrueName;
        public int ReplyPostID;
        public int PostID;
        public String PostTitle;
        public String PostContent;
        public String PostImg;
        public String RegTime;
        public int IsAnswer;
        public String TeaRoleID;
        public String TeaUserID;
        public String TeaUserType;
        public String TeaTrueName;
        public String TeaRegTime;
        public String Contents;
        public String TeaUserImage;
        public int ReplyID;
        public int AuditState;
        public String ImageW;
        public String ImageH;
        public String ReplyPostContent;
    }
}
