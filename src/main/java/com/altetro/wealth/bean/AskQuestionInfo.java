/*
 * Holds a list of question records plus a url string; each record pairs the asking user, in the
 * Que-prefixed fields, with the answering user and the answer.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class AskQuestionInfo {
	public List<Data> data;
	public String url;
	
	/**
	 * Most fields are strings, counts included, while ListenExpend, RID, EvalLevel, IsPers and
	 * AuditState are ints, so code doing arithmetic on ClickCount or HeardCount must parse them
	 * first.
	 */
	public static class Data {
			public String QuestionID;
			public String RecordTime;
			public String IsListen;
			public String IsClick;
			public String ClickCount;
			public String HeardCount;
			public String QueUserID;
			public String QueUserType;
			public String QueUserImage;
			public String QuestionContent;
			public String AnsUserID;
			public String UserType;
			public String UserID;
			public String UserImage;
			public String UserDesc;
			public String TrueName;
			public String AnswerRecord;
			public String AnswerDesc;
			public String AnswerID;
			public int ListenExpend;
			public int RID;
			public String QueTrueName;
			public String QueRoleID;
			public String RegTime;
			public int EvalLevel;
			public String RoleID;
			public int IsPers;
			public int AuditState;
	}

}
