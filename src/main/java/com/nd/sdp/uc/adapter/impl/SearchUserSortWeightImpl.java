/*
 * Scores how well a user matches a search keyword so that results can be ordered. Each requested
 * attribute is matched case-insensitively, the best field score wins, and a work-status penalty is
 * then added. Text scores favour short fields and early matches. The penalty sinks departed users
 * (work_status 2) below current ones, and lower still the earlier they left. An employed user with
 * no matching field scores -1.
 */
package com.nd.sdp.uc.adapter.impl;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UserSortWeight;
import com.nd.smartcan.accountclient.core.ATTFilter;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;

/**
 * 搜索用户结果排序规则
 * 输入参数：
 * - key： 关键字
 * - filter：
 * -- 说明： 要搜索的属性时可通过该参数进行过滤。 如果该参数为空则表示所有适用属性中进行模糊搜索。
 * -- 格式：属性名称之间以 ‘|’ 分隔。
 *
 */
public class SearchUserSortWeightImpl implements UserSortWeight {
	private static final String TAG = "SearchUserSortWeight";
	
	public SearchUserSortWeightImpl() {
	}

	@Override
	//filter	STRING	N	要搜索的属性。 为空时表示在所有适用属性中进行模糊搜索。 属性名称之间以 ‘|’ 分隔。
	public int sortWeight(User user, String key, String filter) {
		int result = -1;		
		// An empty filter searches the four default attributes. Attribute names that match no
		// ATTFilter value are silently ignored.
		if (TextUtils.isEmpty(filter)) {
			filter = "user_name|org_user_code|real_name|nick_name"; 
		}
		String[] filterArray = filter.split("\\|");
		for (String f : filterArray) {
			if (ATTFilter.UserName.getValue().equals(f)) {
				result = Math.max(result, sortWeight(user.getUserName(), key));
			} else if (ATTFilter.OrgUserCode.getValue().equals(f)) {
				String orgUserCode = MapHelper.getStringValueByKey(user.getOrgExInfo(), "org_user_code", "");
				result = Math.max(result, sortWeight(orgUserCode, key));
			} else if (ATTFilter.NickName.getValue().equals(f)) {
				// Nickname matching also tries the short and full forms, and Math.max keeps the
				// highest of the three.
				result = Math.max(result, sortWeight(user.getNickName(), key));
				result = Math.max(result, sortWeight(user.getNickNameShort(), key));
				result = Math.max(result, sortWeight(user.getNickNameFull(), key));
			} else if (ATTFilter.RealName.getValue().equals(f)) {
				// Real names are read from the org extension map with "" as the default, and
				// sortWeight(text, key) scores an empty string as -1.
				String orgRealName = MapHelper.getStringValueByKey(user.getOrgExInfo(), "real_name", "");
				String orgRealNameShort = MapHelper.getStringValueByKey(user.getOrgExInfo(), "real_name_short", "");
				String orgRealNameFull = MapHelper.getStringValueByKey(user.getOrgExInfo(), "real_name_full", "");
				result = Math.max(result, sortWeight(orgRealName, key));
				result = Math.max(result, sortWeight(orgRealNameShort, key));
				result = Math.max(result, sortWeight(orgRealNameFull, key));
			}
		}
		// The penalty is added even when nothing matched, so a departed user with no match ends
		// below -1000.
		result += sortWeightWorkStatus(user);
		Logger.d(TAG, "sortWeight=" + result);
		return result;
	}
	
	/**
	 * 从日期字符串获取年份，取第一个 '-' 之前的部分转为整数
	 * @param dateTime 日期
	 * @return 年份
	 */
	protected static int getYear(String dateTime) {
		String date = dateTime;
		if (!TextUtils.isEmpty(dateTime)) {
			int pos = dateTime.indexOf('-');
			// pos >= 1 requires at least one character before '-', otherwise the whole string is
			// parsed. For example, "2015-06-01" yields "2015".
			if (pos >= 1) {
				date = dateTime.substring(0, pos);
			}
		}
		return StringUtils.stringToInt(date);
	}
	
	private static int sCurrentYear = 0;

	
	/**
	 * 获取当前年份(整数)
	 * @return 当前年份(如：2016)
	 */
	protected static int getCurrentYear() {	
		// Double-checked lazy initialisation reads the year once and keeps it for the life of the
		// process.
		if (0 == sCurrentYear) {
			synchronized (SearchUserSortWeightImpl.class) {
				if (0 == sCurrentYear) {
					sCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
				}
			}
		}
		return sCurrentYear;
	}
	
	/**
	 * 获取文本字段的排序权重
	 * @param text 文本字段
	 * @param key 要搜索的关键词
	 * @return 排序权重值(非负数)，为 -1 时表示不需要加入排序列表
	 */
	protected static int sortWeight(String text, String key) {
		int result = -1;
		
		if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(key)) {
			text = text.toLowerCase();
			key = key.toLowerCase();
			
			int pos = text.indexOf(key);
			if (pos >= 0) {
				// 关键词长度 * 1000 / 字符串总长度 - 关键词出现的位置 
				int value = key.length() * 1000 / text.length() - pos;
				result = value < 0 ? 0 : value;
			}
		}
		return result;
	}
	
	/**
	 * 根据在职状态获取排序权重
	 * @param user 用户数据
	 * @return 用于排序的静态权重值(在职时为 0，离职时为负数)
	 */
	protected static int sortWeightWorkStatus(User user) {
		int result = 0;
		// A missing work_status defaults to 1. Only the value 2 receives a penalty.
		int workStatus = MapHelper.getIntValueByKey(user.getOrgExInfo(), "work_status", 1);
		if (2 == workStatus) {
			result = -1000;
			int year = SearchUserSortWeightImpl.getYear(MapHelper.getStringValueByKey(user.getOrgExInfo(), "leave_date", ""));
			// For example, leaving three years before the current year gives -1000 - 3*10 = -1030.
			// A year that is not positive keeps the flat -1000.
			if (year > 0) {
				// 离职越早权重越低，当年离职为 -1000
				result = -1000 - (SearchUserSortWeightImpl.getCurrentYear() - year) * 10;
			} 
		}
		return result;
	}
}
