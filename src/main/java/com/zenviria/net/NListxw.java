/*
 * Read-only entry with six text fields and getters only. Any field may be null, and releasedate
 * must be parsed differently for announcements and for news.
 */
package com.zenviria.net;

/**
 * 新闻或公告列表的一项；releasedate 是文本，公告为 yyyyMMdd，新闻为带时间的日期
 */
public class NListxw {
	private String id;
	private String title;//标题
	private String name;//股票名称
	private String releasedate;//发布日期
	private String source;//来源（公告为 pdf 地址）
	private String filetype;//文件类型

	public String getFiletype() {
		return filetype;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getReleasedate() {
		return releasedate;
	}
	public String getSource() {
		return source;
	}
	public String getTitle() {
		return title;
	}
}
