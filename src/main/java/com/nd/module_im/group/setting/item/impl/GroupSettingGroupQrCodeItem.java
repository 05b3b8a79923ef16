/*
 * Shows a QR-code icon row that opens the group's QR code screen when tapped. The screen receives
 * the group id as text and a URL formed by appending the numeric id to a fixed prefix. It also
 * gets an expiry time seven days from now and a tip showing that day as month and day.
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

import java.text.SimpleDateFormat;

/**
 * 群二维码
 */
public class GroupSettingGroupQrCodeItem extends GroupSettingImageItem {
    public GroupSettingGroupQrCodeItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_qrcode);
        mIvImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.chat_list_icon_qrcode));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群二维码");
        String gName = (String) mDetail.get("gname");
        long expireTime = TimeUtils.getExpireTimeAfterDaysFromNow(System.currentTimeMillis(), 7*1);
        // MM.dd gives a two-digit month and two-digit day joined by a dot.
        SimpleDateFormat dataFormat = new SimpleDateFormat("MM.dd");
        String expireTimeTip = mContext.getString(R.string.im_chat_group_expire_time_tip, dataFormat.format(expireTime));
        // %d writes the id in decimal, so group 42 yields the prefix followed by 42.
        final String url = String.format("%s%d", "http://qrcode.example/s/group/", mGroupId);
        QrCodeActivity.start(mContext, mContext.getString(R.string.im_chat_group_qrcode), true, mGroupId + "", url, expireTime, expireTimeTip);
    }
}
