/*
 * Cycle option for a reminder that repeats every day. Its cron fragment leaves day of month and
 * month open, and a cron string matches only when the parsed expression reports every day.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.cron.CronExpression;
import com.nd.app.factory.zjyx.R;

import java.text.ParseException;

public class CycleItemDay extends BaseCycleItem {

	@Override
	public String getCornString() {
		return "* * ?";
	}

	@Override
	public int getTitle() {
		return R.string.im_remind_view_cycle_day;
	}

	@Override
	public boolean isValidForCronString(String pCronString) {

		if(!TextUtils.isEmpty(pCronString)){
			try {
				CronExpression cronExpression = new CronExpression(pCronString);
				return cronExpression.isEveryDay();
			} catch (ParseException pE) {
				pE.printStackTrace();
			}
		}
		return false;
	}
}
