/*
 * Cycle option for a monthly reminder, anchored to today's day of month.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.cron.CronExpression;
import com.nd.app.factory.zjyx.R;

import java.text.ParseException;
import java.util.Calendar;

public class CycleItemMonth extends BaseCycleItem {

	@Override
	public String getCornString() {


		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		// Stepping one day forward shows whether today ends the month. On 31 January the month
		// changes, giving "L * ?", while on 15 January it stays, giving "15 * ?".
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		int month2 = calendar.get(Calendar.MONTH);

		// 今天是本月最后一天时使用 L
		return (month2 == month ? (day + " * ?") : ("L * ?"));
	}

	@Override
	public int getTitle() {
		return R.string.im_remind_view_cycle_month;
	}

	@Override
	public boolean isValidForCronString(String pCronString) {

		if(!TextUtils.isEmpty(pCronString)){
			try {
				CronExpression cronExpression = new CronExpression(pCronString);
				// Requiring no day-of-week values keeps weekly or custom expressions from being
				// taken as monthly.
				return cronExpression.isEveryMonth() && cronExpression.getDaysOfWeek().size() < 1 ;
			} catch (ParseException pE) {
				pE.printStackTrace();
			}
		}

		return false;
	}
}
