/*
 * Seven String fields describing one asked question and the user who asked it, including
 * QueUserID; there is no list or url.
 */
package com.altetro.wealth.bean;

public class QuesAskQuestionInfo {

    public String QuestionContent;//问题内容
    public String RoleID;//所提问题的用户角色ID（2-老师，其他-用户）
    public String TrueName;//所提问题的用户姓名
    public String UserImage;//所提问题的用户头像地址
    public String UserDesc;//所提问题用户的身份（如老师的职位）
    public String UserType;
    public String QueUserID;
}
