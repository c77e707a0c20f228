package com.altetro.wealth.bean;

import java.util.List;

/**
 * Discussion replies. Each entry also repeats fields of its parent topic.
 */
public class QuesDiscAnswerInfo {
    public String url;

    public List<Data> data;

    public static class Data {
        public String DiscussionID;//讨论回复ID
        public String DiscussionDesc;//讨论参与数
        public String DiscussionRecord;//	回复录音
        public String ClickCount;//点赞数
        public String HeardCount;//回复听过数
        /**
         * String flag, so compare with "1" rather than with the int 1.
         */
        public String IsClick;//老师是否对回复点赞
        public String RecordTime;//录音时间，精确到分和秒
        public String IsListen;//老师是否听过回复，0为否，1为是

        public String RoleID;//用户角色ID （2-老师，其他-用户）
        public String UserID;//回复者ID
        public String TrueName;//回复者姓名
        public String UserImage;//回复者头像地址
        public String UserDesc;//回复者身份（如老师的职位）
        public String UserType;//回复者类型 1-普通用户，2-老师

        /**
         * The only int in Data. 0 is unreviewed, 1 is approved, 2 is rejected.
         */
        public int AuditState;//回复审核状态 0-未审核，1-审核通过，2-审核不通过
        /**
         * Fields from here down describe the parent topic, not the reply.
         */
        public String TopicContent;//	主题内容
        public String RegTime;
        public String ReadCount;//	主题阅读数
        public String ReplyCount;//	主题回复数
        /**
         * Use this id, not UserID, to find who opened the topic.
         */
        public String TopicUserID;//主题提问者的ID
        public String TopicID;//	主题的ID


    }
}
