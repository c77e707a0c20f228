/*
 * Carries a url and a list of question records, each with the asker, Tea-prefixed replier fields,
 * an answer with AnswerRecord and RecordTime, and int AuditState and IsListen values.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class QuesAuditBeen {

    public String url;
    public List<Data> data;

    /**
     * Non-static inner class: creating a Data needs an enclosing QuesAuditBeen instance, as
     * outer.new Data().
     */
    public class Data {
        public String RoleID;
        public String UserID;
        public String UserImage;
        public String UserType;
        public String TrueName;
        public int QuestionID;
        public String QuestionContent;
        public String RegTime;
        public int IsAnswer;
        public String TeaRoleID;
        public String TeaUserID;
        public String TeaUserType;
        public String TeaTrueName;
        public String TeaRegTime;
        public String ReplyContent;
        public String TeaUserImage;
        public String ReplyID;
        public int AuditState;
        public String IsPers;
        public int AnswerID;
        public String AnswerDesc;
        public String AnswerRecord;
        public String RecordTime;
        public int IsListen;

    }
}
