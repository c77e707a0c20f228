package com.altetro.wealth.bean;

import java.util.List;

/**
 * Teacher-interaction entries. Ids mix int and String.
 */
public class TaInteractInfo {
    public String url;

    public List<Data> data;
    public static class Data {
        public String TUserImage;//提问话题的老师头像
        public String TName;//老师的姓名
        public String UserImage;//提问该问题的用户头像
        public String TrueName;//提问该问题的用户姓名
        /**
         * The followed teacher's UserID; UserID below is the asker.
         */
        public String TeaID;//关注的老师UserID
        public int PostID;//帖子的ID
        public int ReplyID;//回复的id
        public String Contents;//回复的内容一

        public String PostTitle;//帖子的标题
        public String ReplyPostContent;//主题内容
        public int ReplyPostID;//帖子的主题ID
        public int ClickCount;//点赞的数量
        public String UserID;//提问该问题用户的ID
        public String RegTime;//	提问的时间
    }
}
