package com.zenviria.net;

/**
 * 用户图片列表的一项；没有调用方读取它的字段
 */
public class UserImgs {
}
