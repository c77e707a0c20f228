package com.altetro.wealth.bean;

import java.util.List;

/**
 * Answer messages. Each entry carries both the answerer and the Que-prefixed asker fields.
 */
public class QuesMessageInfo {

    public List<Data> data;

    public static class Data {
        public String RoleID;//回复者用户角色ID，即用户（2-老师，其他-用户）
        public String TrueName;//回复者用户姓名
        public String UserImage;//回复者用户头像地址
        public String UserDesc;//回复者用户身份（如老师职位）
        /**
         * Codes 1 to 4; only 2 is a teacher.
         */
        public String UserType;//回复者用户类型 1-普通用户，2-老师,3普通用户(中级),4普通用户(高级)
        public String QuestionID;//	问题ID
        public String QuestionContent;//	问题内容
        public String AnswerID;//	问题回复ID
        public String AnswerDesc;//	问题回复内容
        public String RegTime;//问题回复的提交时间
        public String AnswerRecord;//回复录音
        public String HeardCount;//被听次数
        public String RecordTime;//回复内容的录音时间，精确到分与秒
        public String IsListen;//是否已听回复录音，0为否，1为是
        public String ClickCount;//被点赞次数
        public String IsClick;//否对此回复点赞，0为否，1为是
        /**
         * Level 1, 2 or 3 maps to green, blue or yellow.
         */
        public String EvalLevel;//		老师评价级别，目前分为3个级别（1,2,3）分别对应3种颜色（绿,蓝,黄）
        /**
         * AnsUserID is the answerer. QueUserID below is the asker.
         */
        public String AnsUserID;//	训练者的用户ID
        /**
         * Compare with "2" for a teacher asker.
         */
        public String QueRoleID;//	问题提交者的角色ID（2-老师，其他-用户）
        public String QueUserID;//	问题提交的用户ID
        /**
         * 提问者姓名
         */
        public String QueTrueName;
        /**
         * 提问者头像
         */
        public String QueUserImage;
        /**
         * Same 1-to-4 coding as UserType above.
         */
        public String QueUserType;//	提问用户类型 1-普通用户，2-老师,3普通用户(中级),4普通用户(高级)

    }
}
