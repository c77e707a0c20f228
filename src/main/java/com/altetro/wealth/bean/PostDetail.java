package com.altetro.wealth.bean;

/**
 * Single post record. Counts and ids here are ints, so they can be used in arithmetic directly.
 */
public class PostDetail {
    public String TrueName;//发帖人
    public String UserImage;//发帖人头像
    public int UserType;//发帖人类型
    public int RoleID;//角色ID,1:普通用户2:老师
    public String PostContent;//发帖内容
    public String PostTitle;//发帖标题
    public int PostID;//发帖ID
    public int ReplyCount;//回复数
    public int ClickCount;//点赞数
    public int ReadCount;//阅读数
    public int SortID;//序号
    public String UserID;//发帖人ID
    public String RegTime;//注册时间
    public String PostImg;//图片
    public int ImageW;//图片宽度
    public int ImageH;//图片高度
    public int PostTypeID;//发帖类型ID
    /**
     * Kept as an int flag; other beans hold the same IsClick value as a String.
     */
    public int IsClick;//发帖人是否被老师点赞
}
