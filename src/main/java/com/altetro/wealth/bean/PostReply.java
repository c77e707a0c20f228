package com.altetro.wealth.bean;

/**
 * Reply record whose counts and flags are all Strings.
 */
public class PostReply {
    public String RoleID;//ID
    public String UserID;//用户ID
    public String UserImage;//用户头像
    public String UserType;//用户类型
    public String TrueName;//用户真实姓名
    public String Contents;//回复内容
    public String RegTime;//回复时间
    public String ClickCount;//点赞人数
    public String ReplyID;
    public String ReplyPostID;
    /**
     * String flag, while PostDetail and PostTypeInfo hold IsClick as int.
     */
    public String IsClick;//老师是否对回复点赞
}
