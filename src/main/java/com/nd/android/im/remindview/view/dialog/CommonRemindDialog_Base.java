/*
 * Base view for one page of a pager of received-alarm popups; subclasses only choose the layout
 * through getLayoutId. initView binds the text views, and initEvent then wires two buttons:
 * "detail" finishes the alarm and opens the modify screen built from it, while "roger" only
 * finishes it. setData fills the page counter, title, creator, remind time and content for one
 * alarm. finish unregisters the alarm and, for running received alarms, reports completion on the
 * network scheduler. The creator's display name arrives asynchronously through mSubscription,
 * which is cancelled on reload or detach.
 */
package com.nd.android.im.remindview.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentText;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remind.sdk.domainModel.alarm.IRecvRunningAlarm;
import com.nd.android.im.remind.sdk.domainModel.alarm.impl.BaseReceiveAlarm;
import com.nd.android.im.remind.sdk.utils.ExceptionUtils;
import com.nd.android.im.remind.ui.factory.AlarmEventFactory;
import com.nd.android.im.remind.ui.view.widget.alarmDialog.AlarmPagerItemView_Base;
import com.nd.android.im.remindview.activity.remindActivity.ModifyRemindActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 普通提醒-弹窗形式-通用-基类
 */
@SuppressWarnings("deprecation")
abstract public class CommonRemindDialog_Base extends AlarmPagerItemView_Base {

	protected TextView mTv_tag_expired;
	protected TextView mTv_tag_repeat;
	private TextView mTv_page;
	protected TextView mTv_creator;
	protected TextView mTv_create_time;
	protected TextView mTv_content;
	protected TextView mBtn_detail;
	protected TextView mBtn_roger;
	protected TextView mTvTitle;
	/**
	 * The pending sender-name lookup, kept so a later setData or a detach can cancel it before it
	 * writes into mTv_creator.
	 */
	private Subscription mSubscription;

	public CommonRemindDialog_Base(Context context) {
		super(context);
		initEvent();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}



	@Override
	protected void initView() {
		super.initView();
		// 设置嵌套控件无法获取焦点
		this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mTv_tag_expired = (TextView) findViewById(R.id.tv_tag_expired);
		mTv_tag_repeat = (TextView) findViewById(R.id.tv_tag_repeat);
		mTv_page = (TextView) findViewById(R.id.tv_page);
		mTv_creator = (TextView) findViewById(R.id.tv_creator);
		mTv_create_time = (TextView) findViewById(R.id.tv_create_time);
		mTv_content = (TextView) findViewById(R.id.tv_content);
		mBtn_detail = (TextView) findViewById(R.id.btn_detail);
		mBtn_roger = (TextView) findViewById(R.id.btn_roger);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 * Runs after the super constructor; a button that was not bound from the layout is left
	 * without a listener rather than causing a crash.
	 */
	protected void initEvent(){
		if (mBtn_detail != null){
			mBtn_detail.setOnClickListener(mClickDetail);
		}
		if (mBtn_roger != null){
			mBtn_roger.setOnClickListener(mClickGet);
		}
	}




	private OnClickListener mClickDetail = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onClick(View v) {
			finish();
			showDetail();
			
		}
	};
	
	private OnClickListener mClickGet = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Does nothing when no alarm is set. The modify screen shows content, creator, time, cycle and
	 * method taken from the bean. Picking reminders from contacts is added only when the current
	 * user created the alarm.
	 */
	protected void showDetail(){
		if (mAlarm != null) {
			RemindSettingBean bean =
					RemindSettingBean.translateFrom(mAlarm);
			RemindItemBuilder builder = new RemindItemBuilder(mAlarm.getBizCode())
					.showContent()
					.showCreator()
					.showRemindTime()
					.showRemindCycle()
					.showRemindMethod()
					.from(bean);

			if (bean.isMyCreate()){
				builder.showReminderFromContact();
			}
			ModifyRemindActivity.start(getContext(), builder);

		}
	}

	@Override
	protected void finish(){
		AlarmEventFactory.INSTANCE.unregisterAlarm(this.getContext(), mAlarm);
		if (mAlarm != null && mAlarm instanceof IRecvRunningAlarm) {
			((IRecvRunningAlarm)mAlarm).finish().subscribeOn(ImComExecutor.getInstance().getNetScheduler())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Boolean>() {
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
							// The message may be null; it is uploaded as is, together with the
							// exception.
							String content = e.getMessage();
							ExceptionUtils.uploadError(mAlarm.getBizCode(), 5, content, e);
						}

						@Override
						public void onNext(Boolean pBoolean) {

						}
					});
		}
	}
	
	@Override
	public void setData(BaseReceiveAlarm alarm, int total, int index) {
		super.setData(alarm, total, index);
		mAlarm = alarm;
		// index is zero-based but shown one-based, so index 0 of total 3 reads "1/3".
		mTv_page.setText((index + 1) + "/" + total);
		setTitle();
		setSenderData();
		setCreateTime();
		setContent();
		
		// Both tags are hidden on every call, so a reused view never keeps them from a previous
		// alarm.
		mTv_tag_repeat.setVisibility(View.GONE);
		mTv_tag_expired.setVisibility(View.GONE);
	}

	protected void setTitle() {
		mTvTitle.setText(mAlarm.getTitle());
	}

	/**
	 * 设置提醒人姓名及工号
	 */
	private void setSenderData(){
		// The raw sender value is shown at once and replaced when the display name arrives.
		mTv_creator.setText(String.format(getResources().getString(R.string.im_remind_item_creator), String.valueOf(mAlarm.getSender())));

		// Cancels any earlier lookup, so a late result for a previous alarm cannot overwrite this
		// one.
		if (RxJavaUtils.isSubscribed(mSubscription)) {
			mSubscription.unsubscribe();
		}
		mSubscription = mAlarm.getSenderInfo().map(new Func1<IUser, String>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String call(IUser iUser) {
                String name = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(iUser);
                // Prefers the org user code from the extended info and falls back to the uid.
                Object o = iUser.getExInfo().get("org_user_code");
                String orgCode;
                if (o != null){
                    orgCode = o.toString();
                } else {
                    orgCode = iUser.getUid() + "";
                }
                // Codes longer than 10 characters are masked as first 3 + "****" + last 4, so
                // "123456789012" becomes "123****9012"; codes of 10 characters or fewer stay
                // whole.
                if (orgCode.length() > 10) {
                    orgCode = orgCode.substring(0, 3) + "****" + orgCode.substring(orgCode.length() - 4);
                }
                return name + "(" + orgCode + ")";
            }
        }).subscribe(new Subscriber<String>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onCompleted() {

			}

			// Lookup errors are swallowed, leaving the raw sender text in place.
			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(String name) {
				if (!TextUtils.isEmpty(name)){
					mTv_creator.setText( String.format(getResources().getString(R.string.im_remind_item_creator), name));
				}
			}
		});

	}
	
	private void setCreateTime() {
		mTv_create_time.setText(String.format(getResources().getString(R.string.im_remind_alarm_item_alarm_time), TimeUtils.getDisplayTimeString(mAlarm.getRemindTime().getTime())));
	}
	
	protected void setContent() {
		// With no content item the method returns without clearing mTv_content, so the view keeps
		// whatever text it already held.
		if (mAlarm.getContentText() == null
				|| mAlarm.getContentText().size() < 1) {
			return;
		}
		CharSequence content = mAlarm.getContentText().get(0).getContent();
		if (!TextUtils.isEmpty(content)) {
			// Emotions are decoded at the view's text size so the icons match the line height; a
			// null decode shows empty text.
			int size = (int) mTv_content.getTextSize();
			CharSequence sequence = EmotionManager.getInstance().decode(content, size, size);
			mTv_content.setText(sequence != null ? sequence : "");
		}
	}

	@Override
	public void _onDetachedFromWindow() {
		super._onDetachedFromWindow();
		// Cancelling on detach stops the name lookup from touching the view after it leaves the
		// window.
		if (RxJavaUtils.isSubscribed(mSubscription)) {
			mSubscription.unsubscribe();
		}
	}
}
