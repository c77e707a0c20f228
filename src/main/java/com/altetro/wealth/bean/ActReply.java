/*
 * Flat holder for one reply, tied to an activity by InteractID; InteractInfo.Data nests one of
 * these as Reply.
 */
package com.altetro.wealth.bean;

public class ActReply {
	public int ReplyID;
	public String ReplyContent;
	public int UserType;//1老师,0普通用户
	public String UserID;
	public String UserDesc;
	public String UserImage;
	public int RoleID;
	public int  InteractID;//活动ID
	public int AuditState;
	public String TrueName;
	public String RegTime;
	
}
