package com.zenviria.net;

/**
 * 聊天消息中新闻列表的一项；没有调用方读取它的字段
 */
public class XwList {
}
