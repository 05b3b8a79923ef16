/*
 * Cycle option for a weekly reminder on today's weekday.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.cron.CronExpression;
import com.nd.app.factory.zjyx.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class CycleItemWeek extends BaseCycleItem {

	@Override
	public String getCornString() {

		// Calendar numbers days from 1 for Sunday to 7 for Saturday, so on a Tuesday this gives "?
		// * 3".
		int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

		return "? * " + week;
	}

	@Override
	public int getTitle() {
		return R.string.im_remind_view_cycle_week;
	}

	@Override
	public boolean isValidForCronString(String pCronString) {

		if(!TextUtils.isEmpty(pCronString)){

			try {
				CronExpression cronExpression = new CronExpression(pCronString);

				List<Integer> weekdays = cronExpression.getDaysOfWeek();
				// Exactly one day of week marks a weekly cycle; a longer list is left to the
				// custom option.
				return weekdays.size() == 1;

			} catch (ParseException pE) {
				pE.printStackTrace();
			}

		}

		return false;
	}
}
