/*
 * Shows the group's level name on this row and opens the group's level page when the row is
 * tapped. initData sets the label and subscribes to the level-name stream, passing the pixel text
 * size of the value view, and each emitted name replaces the text. destroy clears the
 * subscription, so no name update reaches the row after it is torn down.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.level.GroupLevelNameProvider;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.group.GroupFactory;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 群级别
 */
public class GroupSettingGroupLevelItem extends GroupSettingTextItem {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public GroupSettingGroupLevelItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_group_level);
        setGroupLevelText();
    }

    private void setGroupLevelText() {
        // Math.round turns the float text size into an int, e.g. 15.5f becomes 16.
        mCompositeSubscription.add(GroupLevelNameProvider.getInstance()
                .observeLevelName(mContext, String.valueOf(mGroupId), 0, Math.round(mTvText.getTextSize()), true)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CharSequence s) {
                        mTvText.setText(s);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群等级");
        StringBuilder sb = new StringBuilder();
        // For group 42 the address is the level base URL followed by /?gid=42#/grade.
        String h5Url = sb.append(GroupFactory.getLevelH5BaseUrl())
                .append("/?gid=")
                .append(mGroupId)
                .append("#/grade")
                .toString();

        AppFactory.instance().goPage(mContext, h5Url);
    }

    @Override
    public void destroy() {
        super.destroy();
        mCompositeSubscription.clear();
    }
}
