/*
 * Pairs a long date with a Blocktrading reference; the reference is package-private and null until
 * setBlocktrading runs.
 */
package com.zenviria.net;

// 时间
public class Stockdays {
	private long date;
	Blocktrading blocktrading;

	public Blocktrading getBlocktrading() {
		return blocktrading;
	}

	public long getDate() {
		return date;
	}

	public void setBlocktrading(Blocktrading blocktrading) {
		this.blocktrading = blocktrading;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
