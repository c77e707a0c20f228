/*
 * Formats with Locale.CHINA in the device's default time zone, creating a new SimpleDateFormat for
 * each call.
 */
package com.zenviria.kview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/**
	 * 毫秒时间只取时分，如 "14:05"
	 */
	public static String getShortDateJustHour(long time) {
		return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
	}
}
