/*
 * Cycle option for a reminder that does not repeat, with an empty cron fragment.
 */
package com.nd.android.im.remindview.remindItem.cycleItem;

import android.text.TextUtils;

import com.nd.android.im.remind.sdk.domainModel.local.cron.CronExpression;
import com.nd.app.factory.zjyx.R;

import java.text.ParseException;

public class CycleItemNone extends BaseCycleItem{

	@Override
	public String getCornString() {
		return "";
	}

	@Override
	public int getTitle() {
		return R.string.im_remind_view_cycle_nothing;
	}

	@Override
	public boolean allowAppOnly() {
		return false;
	}

	@Override
	public boolean isValidForCronString(String pCronString) {

		if(TextUtils.isEmpty(pCronString)){
			return true;
		}

		// Any string that parses as a cron expression belongs to another option; empty or
		// unparsable strings count as no repeat.
		try{
			new CronExpression(pCronString);
			return false;
		} catch (ParseException pE) {
			pE.printStackTrace();
		}

		return true;
	}
}
