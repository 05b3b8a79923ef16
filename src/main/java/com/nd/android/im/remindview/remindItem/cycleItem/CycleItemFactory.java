/*
 * Builds one shared instance of each cycle option when the class loads and exposes them both as an
 * ordered list and by string key. The static block fixes the order, and index 0 is the no-repeat
 * option that lookups fall back to.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周期选项工厂
 */
public class CycleItemFactory {

	public static final String NONE = "";
	public static final String DAY = "day";
	public static final String WEEK = "week";
	public static final String MONTH = "month";
	public static final String YEAR = "year";
	public static final String CUSTOM = "custom";

	private static final List<ICycleItem> mCycleItems;
	private static final Map<String, ICycleItem> mCycleMap;

	static{
		mCycleItems = new ArrayList<>();
		mCycleMap = new HashMap<>();

		CycleItemNone cin = new CycleItemNone();
		mCycleItems.add(cin);
		mCycleMap.put(NONE, cin);

		CycleItemDay cid = new CycleItemDay();
		mCycleItems.add(cid);
		mCycleMap.put(DAY, cid);

		CycleItemWeek ciw = new CycleItemWeek();
		mCycleItems.add(ciw);
		mCycleMap.put(WEEK, ciw);

		CycleItemMonth cim = new CycleItemMonth();
		mCycleItems.add(cim);
		mCycleMap.put(MONTH, cim);

		CycleItemYear ciy = new CycleItemYear();
		mCycleItems.add(ciy);
		mCycleMap.put(YEAR, ciy);

		CycleItemCustom cic = new CycleItemCustom();
		mCycleItems.add(cic);
		mCycleMap.put(CUSTOM, cic);

	}

	public static List<ICycleItem> getCycleItems(){
		// Returns the shared list itself, so any change a caller makes affects every later lookup.
		return mCycleItems;
	}

	public static ICycleItem getCycleItem(String pCronString){

		// The argument is matched against the key constants, not parsed; null or an unknown key
		// gives the no-repeat option.
		ICycleItem iCycleItem = mCycleMap.get(pCronString);
		if(iCycleItem == null){
			iCycleItem = mCycleItems.get(0);
		}

		return iCycleItem;

	}

}
