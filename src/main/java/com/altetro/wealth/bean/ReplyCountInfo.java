/*
 * Per-user counts of posts and replies for a PostTypeName, all stored as Strings.
 */
package com.altetro.wealth.bean;

/**
 * 回复我的
 */
public class ReplyCountInfo {

    public String UserID;
    public String PostTypeName;
    public String PostCount;//发帖数
    public String ReplyPostCount;//回复数
}
