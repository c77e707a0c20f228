package com.altetro.wealth.bean;

public class TeaStyleInfo {

    //data
    public String TrueName;//老师姓名
    public String UserImage;//老师头像地址
    public String ProNum;//老师私教课总数
    public String AnswerCount;//老师回答用户问题的人数
    public String UserDesc;//老师身份
    public String UserIntro;//老师介绍
    /**
     * 3 is researcher, 2 is mentor, and 5 is teacher.
     */
    public String UserType;//老师用户类型（研究员 3/导师 2/老师 5 ）
}
