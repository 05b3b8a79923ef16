/*
 * Cycle option for a yearly reminder on today's date.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.cron.CronExpression;
import com.nd.app.factory.zjyx.R;

import java.text.ParseException;
import java.util.Calendar;

public class CycleItemYear extends BaseCycleItem{


	@Override
	public String getCornString() {

		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, so 1 is added; on 5 March the fragment is "5 3 ?".
		int month = calendar.get(Calendar.MONTH) + 1;

		return (day + " " + month + " ?");
	}

	@Override
	public int getTitle() {
		return R.string.im_remind_view_cycle_year;
	}

	@Override
	public boolean isValidForCronString(String pCronString) {

		if(!TextUtils.isEmpty(pCronString)){
			try {
				CronExpression cronExpression = new CronExpression(pCronString);

				// Accepts only an every-year expression pinned to a single day and a single month,
				// the shape that getCornString produces.
				return cronExpression.isEveryYear()
						&& cronExpression.getDaysOfMonth().size() == 1
						&& cronExpression.getMonth().size() == 1 ;
			} catch (ParseException pE) {
				pE.printStackTrace();
			}
		}

		return false;
	}
}
