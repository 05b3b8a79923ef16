/*
 * Keeps a user-chosen list of weekday numbers and renders it both as a cron fragment and as
 * display text. The list is set directly by setWeekdays or filled by isValidForCronString from a
 * parsed cron string, and getCornString and getContent both read it. Weekday names come from a
 * string-array resource that is parsed once into a cache shared by all instances.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.cron.CronExpression;
import com.nd.app.factory.zjyx.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义重复周期
 */
public class CycleItemCustom extends BaseCycleItem {

	private String mContent;
	private static List<Weekday> mWeekdays;

	private final List<Integer> mWeek = new ArrayList<>();


	@Override
	public String getCornString() {
		// Joins the days with commas and drops the last comma, so [2, 4] gives "? * 2,4".
		StringBuilder builder = new StringBuilder();
		for(Integer item : mWeek){
			builder.append(item).append(",");
		}

		if(builder.length() > 0){
			builder = new StringBuilder(builder.substring(0, builder.length() - 1));
		}

		return "? * " + builder;
	}

	@Override
	public int getTitle() {
		return R.string.im_remind_view_cycle_custom;
	}

	/**
	 * A null list leaves the days unchanged; otherwise they are replaced as given, with order and
	 * duplicates kept.
	 */
	public void setWeekdays(List<Integer> pWeekdays){
		if(pWeekdays != null){
			mWeek.clear();
			mWeek.addAll(pWeekdays);
		}
	}

	@Override
	public String getContent(Context pContext) {

		initWeekdays(pContext);

		int size = mWeek.size();
		if(size == 0){
			mContent = "";
		} else if(size == 2 && mWeek.contains(1) && mWeek.contains(7)){
			mContent = pContext.getString(R.string.im_remind_view_weekend);
		} else if(size == 5 && !mWeek.contains(1) && !mWeek.contains(7)){
			mContent = pContext.getString(R.string.im_remind_view_workday);
		} else {
			StringBuilder builder = new StringBuilder();
			// Days without a resource entry are skipped, and names follow the order of mWeek.
			for(Integer day : mWeek){
				for(Weekday weekday : mWeekdays){
					if(weekday.getOrdinal() == day){
						builder.append(weekday.getName()).append(",");
						break;
					}
				}

			}

			builder = builder.delete(builder.length() - 1, builder.length());

			mContent = pContext.getString(R.string.im_remind_view_every_week, builder);
		}

		return mContent;

	}

	private void initWeekdays(Context pContext){

		if(mWeekdays == null){
			mWeekdays = new ArrayList<>();
			for(String item : pContext.getResources().getStringArray(R.array.im_remind_week_desc)){
				// Each entry is split into a name followed by its day number.
				String[] data = item.split(",");
				Weekday weekday = new Weekday(data[0], Integer.parseInt(data[1]));
				mWeekdays.add(weekday);
			}
		}
	}

	@Override
	public boolean isValidForCronString(String pCronString) {

		if(!TextUtils.isEmpty(pCronString)){
			try {
				CronExpression cronExpression = new CronExpression(pCronString);

				List<Integer> weekdays = cronExpression.getDaysOfWeek();

				// When no day of week is set, the method returns false and leaves mWeek untouched.
				if (weekdays != null && weekdays.size() > 0) {
					setWeekdays(weekdays);
					return true;
				}

			} catch (ParseException pE) {
				pE.printStackTrace();
			}
		}


		return false;
	}

	public List<Integer> getWeek(){
		return new ArrayList<>(mWeek);
	}

	@Override
	public boolean isCustom() {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		if(!super.equals(obj)){
			return false;
		}

		CycleItemCustom other = (CycleItemCustom)obj;

		return other.getCornString().equals(getCornString());
	}
}
