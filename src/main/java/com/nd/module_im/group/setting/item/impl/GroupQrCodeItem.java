/*
 * Group setting row that opens a QR code screen for the group. initData sets the label and the QR
 * icon. onClick computes an expiry seven days from now through TimeUtils and formats it as
 * month.day into a tip string. It then builds the QR URL from a fixed prefix and the group id and
 * starts QrCodeActivity with the title, group id, URL, expiry and tip.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.QrCodeActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.group.setting.item.GroupSettingImageItem;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;

/**
 * 群二维码
 */
public class GroupQrCodeItem extends GroupSettingImageItem {

	public GroupQrCodeItem(Activity activity) {
		super(activity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initData() {
		mTvLabel.setText(R.string.im_chat_group_qrcode);
		mIvImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.chat_list_icon_qrcode));
	}

	@Override
	public void onClick(View v) {
		EventAspect.triggerEvent("IM_group_set_1", "群二维码");
		String groupName = (String) mDetail.get("gname");
		long expires = TimeUtils.getExpireTimeAfterDaysFromNow(System.currentTimeMillis(), 7);
		// "MM.dd" gives a zero-padded month and day, so an expiry on March 9 prints as 03.09.
		SimpleDateFormat format = new SimpleDateFormat("MM.dd");
		String expireTip = mContext.getString(R.string.im_chat_group_expire_time_tip, format.format(expires));
		// %d appends the numeric group id directly to the prefix; group id 123 makes the URL end
		// in "/group/123".
		String qRCodeUrl = String.format("%s%d", "http://im.example/s/group/", mGroupId);
		QrCodeActivity.start(mContext, mContext.getString(R.string.im_chat_group_qrcode), true, mGroupId + "", qRCodeUrl, expires, expireTip);
	}

}
