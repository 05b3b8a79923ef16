/*
 * Reads, creates and deletes sale reminders on the sms_remind resource. Each method starts from
 * getResourceUri(), adds query parameters where needed and passes the URL to the get, delete or
 * post it inherits from RestDao, which returns the parsed result.
 */
package com.nd.android.storesdk.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.storesdk.bean.secondkill.SmsRemindInfo;
import com.nd.android.storesdk.bean.secondkill.SmsRemindNew;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 设置特卖提醒
 * 
 * @see SmsRemindInfo
 */
public class RemindListDao extends RestDao<SmsRemindInfo> {
	public RemindListDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		// ${baseURL} is a literal placeholder inside the string, not Java interpolation, so the
		// result is "${baseURL}sms_remind".
		return "${baseURL}" + "sms_remind";
	}
	
	/**
	 * 获得提醒列表
	 * 
	 * @param goods_id
	 * @param uid
	 * @return
	 * @throws DaoException
	 */
	public List<SmsRemindInfo> getRemindList(String goods_id, String uid) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		// Values are appended as given, so goods_id "12" and uid "7" give
		// "${baseURL}sms_remind?goods_id=12&uid=7".
		url.append("?").append("goods_id=").append(goods_id)
			.append("&").append("uid=").append(uid);
		
	    // The anonymous TypeReference keeps the List<SmsRemindInfo> element type, which a plain
	    // class literal cannot carry.
	    return this.get(url.toString(), null, new TypeReference<List<SmsRemindInfo>>() {
	    	{
	    		if (Boolean.FALSE) {
	    			System.out.println(Hack.class);
	    		}
	    	}
	    });
	}

	/**
	 * 删除提醒
	 * @param goods_id
	 * @return
	 * @throws DaoException
	 */
	public String deleteRemindList(String goods_id) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("?")
			   .append("goods_id=").append(goods_id);
		
		return this.delete(url.toString(), null, String.class);
	}

	/**
	 * 添加提醒
	 * @param goods_id
	 * @return
	 * @throws DaoException
	 */
	public String addRemindList(String goods_id) throws DaoException {
		// Unlike the GET and DELETE calls, this one sends the goods id in the SmsRemindNew body
		// rather than in the URL.
		return this.post(getResourceUri(), new SmsRemindNew(goods_id, 1), null, String.class);
	}
}
