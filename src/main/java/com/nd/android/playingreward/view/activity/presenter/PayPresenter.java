/*
 * Runs a reward payment flow: it creates an award order, then polls the trade service for that
 * order's status, and reports each outcome through IShowUiCallback. Creation can wait up to 3
 * seconds for an LbsLocationEvent from EventBus. Whichever comes first, the event or the delayed
 * handler message, runs doCreateAwardAndPlay, and the isWaitForLbs flag together with
 * removeMessages stops the other one from running it again. Callers must call setmOrderId before
 * startQuery, and must call onDestroy to drop the activity and callback and to unregister from
 * EventBus.
 */
package com.nd.android.playingreward.view.activity.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.nd.android.playingreward.command.RewardCallback;
import com.nd.android.playingreward.command.RewardCommand;
import com.nd.android.playingreward.config.RewardConfig;
import com.nd.android.playingreward.util.CommandExecutor;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.view.activity.RewardEmoneyActivity;
import com.nd.android.playingreward.view.bean.LbsLocationEvent;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardInfo;
import com.nd.sdp.android.palyingrewardsdk.bean.AwardsPostResultInfo;
import com.nd.sdp.android.palyingrewardsdk.service.PlayRewardServiceFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.TradeSdkManager;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class PayPresenter {
	
	public static final int ORDER_STATUS_ALREADY_PAY=1;   //已付款
	
	public static final int ORDER_STATUS_ALREADY_DELIVER=2; //已发货
	
	/**
	 * The value is in seconds. onFail compares elapsed milliseconds with TIME_OUT * 1000, so
	 * retries stop 30000 ms after startQuery.
	 */
	protected static final long TIME_OUT=30;
	
	/**
	 * The handler maps this message code to doCreateAwardAndPlay. Removing the message cancels a
	 * pending delayed run.
	 */
	private static final int PAYPRESENTER_CREATE_AWARD_PLAY=1001;
	
	/**
	 * Set to null by onDestroy. Each request method checks it, so calls made after onDestroy do
	 * nothing.
	 */
	protected Activity mActivity;
	private IShowUiCallback mCallback;
	
	protected String mOrderId;
	
	/**
	 * Stored by createAwardAndPlay for the deferred doCreateAwardAndPlay. onEventMainThread adds
	 * the location description to info before creation.
	 */
	private AwardInfo info;
	private String curreny;
	/**
	 * True only while a location request is outstanding. A LbsLocationEvent that arrives at any
	 * other time is ignored.
	 */
	private boolean isWaitForLbs=false;
	
	 private PresenterHandler payHandler;
	 
	 /**
	  * Set only by startQuery, so calling queryPayStatus directly reuses the deadline of the last
	  * startQuery.
	  */
	 protected long mStartQueryTick;
	
	/**
	 * Registers with EventBus at once, so location events can arrive from construction until
	 * onDestroy. The handler binds to the Looper of the constructing thread.
	 */
	public PayPresenter(Activity activity, IShowUiCallback callback){
		this.mActivity=activity;
		this.mCallback=callback;
		EventBus.getDefault().register(this);
		payHandler=new PresenterHandler(this);
	}
	
	/**
	 * Drops the request silently once onDestroy has cleared the activity.
	 */
	private <T> void postCommand(RequestCommand<T> command, RewardCallback<T> callback){
		if(this.mActivity != null){
			CommandExecutor.postCommandSafely(mActivity, command, callback,true);
		}
	}
	
	/**
	 * 创建打赏
	 * 
	 */
	public void createAwardAndPlay(AwardInfo info, final String curreny){
		if(this.mCallback!=null){
			this.mCallback.showLoadingDlg();
		}
		if(this.mActivity!=null){
			this.info=info;
			this.curreny=curreny;
			// If the location component is installed, asks for a location and waits. Otherwise it
			// posts the message immediately, so creation still goes through the handler.
			if(RewardUtils.isComponentInstalled("com.nd.social.lbs")){
				// Clears a delayed run left by an earlier call, so only one fallback stays
				// pending.
				payHandler.removeMessages(PAYPRESENTER_CREATE_AWARD_PLAY);
				this.isWaitForLbs=true;
						
				AppFactory.instance().triggerEvent(this.mActivity, "lbs_get_location_event", null);

				// Fallback: if no location event arrives within 3000 ms, creation proceeds without
				// location data.
				payHandler.sendEmptyMessageDelayed(PAYPRESENTER_CREATE_AWARD_PLAY, 3000);
			}
			else{
				payHandler.sendEmptyMessage(PAYPRESENTER_CREATE_AWARD_PLAY);
			}
		}
	}
	
	/**
	 * Clears the wait flag first, so a location event that arrives late cannot start a second
	 * creation.
	 */
	public void doCreateAwardAndPlay(){
		this.isWaitForLbs=false;
		if(this.mActivity != null){
			// Copies the fields into locals, so this request keeps its values even if
			// createAwardAndPlay stores new ones before the callback runs.
			final String curreny=this.curreny;
			final AwardInfo awardInfo=this.info;
			final RequestCommand command=new RewardCommand(mActivity.getApplicationContext()) {

				public AwardsPostResultInfo fetchAwardsResult() throws DaoException {
					return PlayRewardServiceFactory.INSTANCE.getPlayRewardService().createAwards(awardInfo);
				}

				@Override
				public Object run() throws DaoException {
					return fetchAwardsResult();
				}

			};
			// On success, the callback passes the result together with the currency that was saved
			// when the request was posted. On failure, it passes the exception.
			postCommand(command, new RewardCallback<AwardsPostResultInfo>() {
				
				public void handleCreateResult(AwardsPostResultInfo result){
					if (mCallback != null) {
						mCallback.onCreateOrderSuccess(result, curreny);
					}
				}

				@Override
				public void onFail(final Exception error) {
					if(mCallback != null){
						mCallback.onCreateOrderFailed(error);
					}
				}

				@Override
				public void onSuccess(AwardsPostResultInfo obj) {
					handleCreateResult(obj);
				}
			});
		}
	}	
	
	public void setmOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}
	
	/**
	 * Starts a polling round: it shows the wait dialog, records the start time, then sends the
	 * first query.
	 */
	public void startQuery(){
		if(mCallback != null){
			mCallback.showWaitDlg();
		}
		
		mStartQueryTick = System.currentTimeMillis();
		queryPayStatus();
	}
	
	/**
	 * 轮询订单状态接口
	 */
	public void queryPayStatus() {
		// Also skips the query while the activity is finishing, so polling ends when the screen
		// closes.
		if(this.mActivity!=null&&!this.mActivity.isFinishing()) {
			final RequestCommand command = new RewardCommand(mActivity.getApplicationContext()) {

				public OrderInfo fetchOrderInfo() throws DaoException {
					return TradeSdkManager.getInstance().getTradeService()
							.getOrderInfo(new TradeConfigParam("award"),mOrderId);
				}

				@Override
				public Object run() throws DaoException {
					return fetchOrderInfo();
				}

			};
			postCommand(command, new RewardCallback<OrderInfo>(){
				
				// Dismisses the dialog, then maps the result. A null result means fail, status 1
				// or 2 means success, and any other status means fail. An unpaid order is reported
				// once and is not polled again.
				public void handleQueryResult(OrderInfo result){
					if(PayPresenter.this.mCallback!=null){
						mCallback.onDestroyDialog();
					}
					
					if(result == null){
						if(PayPresenter.this.mCallback!=null){
							mCallback.onPayFail();
						}
						return;
					}
					if(result.getStatus() == 1 || result.getStatus() == 2) {// 1已付款 2已发货
						Logger.i(RewardEmoneyActivity.TAG, "轮询订单状态成功");
						if(PayPresenter.this.mCallback!=null){
							mCallback.onPaySuccess();
						}
					}
					else {
						if(PayPresenter.this.mCallback!=null){
							mCallback.onPayFail();
						}
					}
				}

				@Override
				public void onFail(Exception error){
					// Only request failures are retried, and the retry is immediate with no delay.
					// For example, a failure 12 s after startQuery retries, while a failure at 31
					// s calls onPayWaiting.
					if ((System.currentTimeMillis() - mStartQueryTick) < (TIME_OUT * 1000)) {
						queryPayStatus();
					} 
					else {
						if(PayPresenter.this.mCallback!=null){
							mCallback.onPayWaiting();
						}
					}
				}

				@Override
				public void onSuccess(OrderInfo obj){
					handleQueryResult(obj);
				}
			});
		}
	}
	
	/**
	 * Callbacks still in flight then find mCallback null and skip the UI. A pending handler
	 * message still runs doCreateAwardAndPlay, which returns because mActivity is null.
	 */
	public void onDestroy(){
		mCallback=null;
		mActivity=null;
		EventBus.getDefault().unregister(this);
	}
	
	
	public interface IShowUiCallback {
		void onPayFail();
		
		void onPaySuccess();
		
		void onPayWaiting();
		
		void showLoadingDlg();

		void dismissLoadingDlg();
		
		void onCreateOrderSuccess(AwardsPostResultInfo result,String curreny);
		
		void onCreateOrderFailed(Exception error);
		
		void showWaitDlg();
		
		void onDestroyDialog();
	}
	
	 /**
	  * Static, so the handler holds only a weak reference to the presenter. A message that arrives
	  * after the presenter is collected is ignored.
	  */
	 private static class PresenterHandler extends Handler{
			private final WeakReference<PayPresenter> presenterRef;
			public PresenterHandler(PayPresenter activity){
				presenterRef=new WeakReference<PayPresenter>(activity);
			}
			
			 @Override
	         public void handleMessage(final Message msg){
				PayPresenter activity=presenterRef.get();
				if(activity!=null){
					switch(msg.what){
					case PAYPRESENTER_CREATE_AWARD_PLAY:
						activity.doCreateAwardAndPlay();
					    break;
					}
				}
			}
	 }
	 
	 /**
	  * EventBus delivers this on the main thread. It acts only while waiting: it cancels the
	  * fallback message, merges the location into info, then creates the order at once.
	  */
	 public void onEventMainThread(LbsLocationEvent event){
		 if(event!=null&&this.isWaitForLbs){
			 this.isWaitForLbs=false;
			 this.payHandler.removeMessages(PAYPRESENTER_CREATE_AWARD_PLAY);
			 RewardConfig.resolveLbsDes(this.info, event.getMapData());
			 doCreateAwardAndPlay();
		 }
	 }
}
