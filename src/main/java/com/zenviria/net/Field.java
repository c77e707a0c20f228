package com.zenviria.net;

/**
 * 选股条件中的一个字段；没有调用方读取它的字段
 */
public class Field {
}
