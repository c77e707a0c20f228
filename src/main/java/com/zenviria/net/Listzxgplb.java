package com.zenviria.net;

/**
 * 自选列表中的一只股票；没有调用方读取它的字段
 */
public class Listzxgplb {
}
