/*
 * Answers per-day disable and select queries from two results that an ICalendarModel computes
 * once, in the constructor, for the given span. Both queries compare the day's
 * CalendarUtil-formatted string against the cached string lists. When the model is null, or the
 * day count from CalendarUtil is 7 or less, both results stay null and every query returns false.
 */
package com.nd.sdp.android.common.ui.calendar2.model;

import com.nd.sdp.android.common.ui.calendar2.util.CalendarUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 日期查询模型，根据{@link #mDisableResult} 与 {@link #mSelectResult} 提供查询服务
 */
public class QueryModel implements IQueryModel {

	private DisableResult mDisableResult;
	private SelectResult mSelectResult;

	private QueryModel() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public QueryModel(ICalendarModel model, Calendar startDay, Calendar endDay) {
		int dayCount = CalendarUtil.getAbsoluteDayCount(startDay, endDay);
		// The results are fetched only here, so a change to the model after construction is not
		// reflected in later queries.
		if (model != null && dayCount > 7) {
			mDisableResult = model.calculateDisableDateInMonth(startDay, endDay);
			mSelectResult = model.calculateSelectDateInMonth(startDay, endDay);
		}
	}

	@Override
	public boolean isInDisableRange(Calendar cal) {
		if (cal != null && mDisableResult != null) {
			// allDisable wins over allEnable; when neither flag is set, a day is disabled only if
			// its formatted string is in diableDates.
			if (mDisableResult.allDisable) {
				return true;
			} else if (!mDisableResult.allEnable) {
				return mDisableResult.diableDates.contains(CalendarUtil.getFormatString(cal));
			}
		}
		return false;
	}

	@Override
	public boolean isInSelectRange(Calendar cal) {
		if (cal == null || mSelectResult == null) {
			return false;
		} else if (mSelectResult.allSelect) {
			return true;
		} else if (mSelectResult.selectDates.size() > 0) {
			return mSelectResult.selectDates.contains(CalendarUtil.getFormatString(cal));
		}
		return false;
	}

}
