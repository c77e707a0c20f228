package com.altetro.wealth.bean;

import java.util.List;

/**
 * Discussion topics. AuditState is an int, while counts and role stay text.
 */
public class QuesDiscInfo {

    public String url;

    public List<Data> data;
    public static class Data {
        public String TopicID;//讨论主题ID
        public String TopicContent;//讨论主题内容
        public String DiscussionDesc;//讨论内容
        public String ReplyCount;//回复数
        public String ClickCount;//点赞数
        public String ReadCount;//阅读数
        public int AuditState;//讨论内容审核状态
        public String DiscussionRecord;//讨论录音
        public String HeardCount;//听过数
        /**
         * Minutes and seconds as text, not a number of seconds.
         */
        public String RecordTime;//录音的长度，精确到分和秒
        /**
         * Month-day only, for example "10-05". There is no year, so sort order across years is not
         * preserved.
         */
        public String RegTime;//上次回复时间，如10-05
        public String RoleID;//用户角色ID （2-老师，其他-用户）
        public String UserID;//用户ID
        public String TrueName;//用户真实姓名
        public String UserImage;//用户头像
        public String UserDesc;//用户身份（如老师的职位）
        public String UserType;//讨论内容的提交着类型，1-普通用户，2-老师
    }
}
