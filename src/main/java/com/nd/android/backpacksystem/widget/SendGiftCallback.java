/*
 * Answers the page-for-result call made when sending a gift: it hands back the activity taken from
 * the dialog's context and the fixed request code 2. It also keeps a reference to the dialog that
 * opened the picker.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;

import com.nd.smartcan.appfactory.component.ICallBackListener;

class SendGiftCallback implements ICallBackListener {
	final ClickItemActionDialog dialog;
	final Activity activity;

	SendGiftCallback(ClickItemActionDialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nd.smartcan.appfactory.component.ICallBackListener#
	 * getActivityContext()
	 */
	@Override
	public Activity getActivityContext() {
		return this.activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.nd.smartcan.appfactory.component.ICallBackListener#
	 * getRequestCode()
	 */
	@Override
	public int getRequestCode() {
		return 2;
	}
}
