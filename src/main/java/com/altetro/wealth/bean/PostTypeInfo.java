/*
 * A url and a list of Data rows, one per post, with counts, AuditState, image size and a
 * PostTypeID; IDs and counts are ints here, not Strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class PostTypeInfo {
    public String url;
    public List<Data> data;


    public static class Data {
        public String UserID;//用户ID
        public int RoleID;//角色ID，1：普通用户，2老师
        public String TrueName;//用户真实姓名
        public String UserImage;//用户头像
        public int UserType;//用户类型
        public int PostID;//发帖ID
        public String PostTitle;//发帖标题
        public String PostContent;//发帖内容
        public String PostImg;
        public String RegTime;//注册时间
        public int ReplyCount;//回复数
        public int AuditState;//状态
        public int ClickCount;//点赞数
        public int ReadCount;//游览数
        public int SortID;
        public int PostTypeID;//帖子类型，1：普通帖子，2老师帖子
        /**
         * ImageW and ImageH are ints and read 0 when never set, which cannot be told apart from a
         * real zero size.
         */
        public int ImageW;
        public int ImageH;

        public int IsClick;

    }
}
