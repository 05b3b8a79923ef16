/*
 * Pairs a display name with the day number used in cron day-of-week lists.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

public class Weekday {

	private String mName;
	private int mOrdinal;

	public Weekday(String pName, int pOrdinal) {
		this.mName = pName;
		this.mOrdinal = pOrdinal;
	}

	public int getOrdinal(){
		return mOrdinal;
	}

	public String getName(){
		return mName;
	}
}
