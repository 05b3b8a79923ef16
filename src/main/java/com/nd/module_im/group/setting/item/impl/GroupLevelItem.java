/*
 * Group setting row that shows the group's level and opens the level web page on click. initData
 * sets the label and subscribes to GroupLevelNameProvider; each emitted value replaces the value
 * text. The subscription is kept in a CompositeSubscription so destroy can cancel it. onClick
 * builds a page URL from the level base URL and the group id and hands it to AppFactory to open.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.level.GroupLevelNameProvider;
import com.nd.module_im.group.setting.item.GroupSettingTextItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.contact.group.GroupFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class GroupLevelItem extends GroupSettingTextItem {

	/**
	 * Holds the level lookup subscription so destroy can unsubscribe it; clear, unlike
	 * unsubscribe, leaves the composite usable for later adds.
	 */
	private CompositeSubscription subscriptions = new CompositeSubscription();

	public GroupLevelItem(Activity activity) {
		super(activity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void initData() {
		mTvLabel.setText(R.string.im_chat_group_level);
		loadLevelText();
	}

	/**
	 * 读取群等级
	 */
	private void loadLevelText() {
		// The value view's text size is rounded to whole pixels before it is passed to the
		// provider with the group id, so 15.6 becomes 16.
		Subscription subscription = GroupLevelNameProvider.getInstance()
								   .observeLevelNameWithIcon(mContext, String.valueOf(mGroupId), 0, Math.round(mTvText.getTextSize()), true)
								   .subscribe(new Subscriber<Object>() {
									   {
										   if (Boolean.FALSE) {
											   System.out.println(Hack.class);
										   }
									   }

									   @Override
									   public void onCompleted() {

									   }

									   @Override
									   public void onError(Throwable e) {
										   e.printStackTrace();
									   }

									   @Override
									   public void onNext(Object o) {
										   // Each emission is cast to CharSequence; any other type
										   // would throw ClassCastException at this line.
										   showLevel((CharSequence) o);
									   }

									   private void showLevel(CharSequence o) {
										   mTvText.setText(o);
									   }
								   });
		subscriptions.add(subscription);
	}

	@Override
	public void onClick(View v) {
		EventAspect.triggerEvent("IM_group_set_1", "群等级");
		// With group id 123 the URL is the base URL followed by "/?gid=123#/grade".
		String urlWithParams = GroupFactory.getLevelH5BaseUrl() + "/?gid=" + mGroupId + "#/grade";
		AppFactory.instance().goPage(mContext, urlWithParams);
	}

	@Override
	public void destroy() {
		super.destroy();
		// Clearing unsubscribes a level lookup that is still running, so a late emission no longer
		// writes into this row after destroy.
		subscriptions.clear();
	}

}
