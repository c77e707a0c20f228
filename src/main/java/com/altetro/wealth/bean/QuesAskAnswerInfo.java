package com.altetro.wealth.bean;

/**
 * One answer to a question. IsPers is an int while IsListen is a String, though both use 0 and 1.
 */
public class QuesAskAnswerInfo {

    public String AnswerID;//问题回复ID
    public String AnswerDesc;//问题参与数
    public String AnswerRecord;//回复录音
    public String ClickCount;//点赞数
    public int IsPers;//是否私聊老师。0为否，1为是
    public String HeardCount;//回复听过数
    public int IsClick;
    public String RegTime;//回复时间
    /**
     * Holds "0" or "1" as text.
     */
    public String IsListen;//问题回复是否已听，0为否，1为是
    public String UserID;//回复者ID
    public String TrueName;//回复者姓名
    public String UserImage;//回复者头像地址
    public String UserDesc;//回复者身份（如老师的职位）
    /**
     * Type codes run 1 to 4; do not treat anything other than 2 as a teacher.
     */
    public String UserType;//回复者类型 1-普通用户，2-老师,3普通用户(中级),4普通用户(高级)
    public int EvalLevel;
    public String RecordTime;
}
