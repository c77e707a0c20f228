/*
 * Wraps a single double that starts at zero until set.
 */
package com.zenviria.net;

// 一周内
public class Week {
		private double week1; // 一周后
		public double getWeek1() {
			return week1;
		}
		public void setWeek1(double week1) {
			this.week1 = week1;
		}
}
