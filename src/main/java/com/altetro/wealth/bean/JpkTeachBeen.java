package com.altetro.wealth.bean;

/**
 * 投顾课堂-精品课程老师列表实体类
 *
 */
public class JpkTeachBeen{
	/**
	 * Filled in locally rather than from a list response, since it holds a resource int and a
	 * selection flag.
	 */
	public String teachname;//老师姓名
	/**
	 * An int resource reference, not an address; the address is held in imgurl.
	 */
	public int img;//选中和非选中老师头像
	public boolean tag;//是否是选中老师的标志
	public String id;//老师id
	public String imgurl;//老师头像地址
}
