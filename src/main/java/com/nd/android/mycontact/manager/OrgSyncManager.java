/*
 * Runs the current user's organization synchronization as one background job and reports how it
 * went to registered listeners. sync() builds an RxJava Observable that looks up the Organization
 * on an io thread, marks it local and triggers its synchronization, while the listener callbacks
 * run on the Android main thread. The subscription field doubles as the busy flag: sync() sets it
 * when a job starts and the completion or error callback clears it, so isSyncing() and sync() both
 * read it. Listeners are kept in a Vector and called in the order they were added.
 */
package com.nd.android.mycontact.manager;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Vector;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OrgSyncManager {

	public interface SyncListener2 {
		
		/**
		 * 同步状态变化时调用
		 * @param isStart true，同步已触发；false，同步出错
		 */
		void onStateChanged(boolean isStart);
		
		/**
		 * 同步时出错时调用
		 */
		void onError(Exception e);
	}
	
	/**
	 * addListener keeps duplicates out, and notifications walk the vector in insertion order.
	 */
	private Vector<SyncListener2> listeners = new Vector<SyncListener2>();						// 同步监听者集合
	
	public void addListener(SyncListener2 listener){
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	public void removeListener(SyncListener2 listener){
		listeners.remove(listener);
	}
	
	/**
	 * Creates the single shared manager lazily; callers racing past the first null check still get
	 * one instance because the second check runs under the class lock.
	 */
	public static OrgSyncManager getInstance() {
		if (instance == null) {
			synchronized (OrgSyncManager.class) {
				if (instance == null) {
					instance = new OrgSyncManager();
				} 
			}
		}
		return instance;
	}

	
	private static OrgSyncManager instance;
	/**
	 * Non-null while a job is pending or running; cleared back to null by the completion or error
	 * callback below.
	 */
	private Subscription subscription;													// 当前同步任务的订阅

	private OrgSyncManager() {
	}

	/**
	 * Tries getUser() first and falls back to getUserInfo() only when the first lookup yields null
	 * or throws; each failure is printed and logged as a warning, and null is returned when both
	 * fail.
	 */
	private Organization fetchOrganization() {
		boolean tag = false;														// 此开关用来调试
		Organization org = null;
		try {
			if (! tag) {
				// 优先从getUser()取，取不到再从getUserInfo()取
				org = UCManager.getInstance().getCurrentUser().getUser()
						.getOrganization();
			} 
		} catch (Exception e) {
			e.printStackTrace();
			if (e.getMessage() != null) {
				Logger.w(
						OrgSyncManager.class,
						"UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:"
								+ e.getMessage());
				
			} else {
				Logger.w(
						OrgSyncManager.class,
						"UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:"
								+ null);
			}
		}

		if (org == null) {
			try {
			    org = UCManager.getInstance().getCurrentUser().getUserInfo()
						.getOrganization();
			} catch (Exception e) {
				e.printStackTrace();
				if (e.getMessage() != null) {
					Logger.w(
							OrgSyncManager.class,
							"UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:"
									+ e.getMessage());
					
				} else {
					Logger.w(
							OrgSyncManager.class,
							"UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:"
									+ null);
				}
			}
		}

		return org;
	}
	
	/**
	 * 当前是否在同步过程中
	 */
	public boolean isSyncing(){
		return subscription != null;
	}
	
	/**
	 * 开始同步，如果已经在同步，则不执行同步思发送过来的同步
	 * 
	 * @param delay	 为true，并且已经在同步，则先取消同步，再开始执行队列
	 */
	public void sync( boolean delay  ){
		
		// 把已经在执行的先取消
		if( delay && subscription != null ){
			subscription.unsubscribe();
			subscription = null;
		}
		
		// Without delay, a call made while a job is still pending does nothing, so this manager
		// runs at most one job at a time.
		if(subscription == null){
			subscription = Observable.create(new Observable.OnSubscribe<Void>() {

				@Override
				public void call(Subscriber<? super Void> subscriber) {

					Organization org = fetchOrganization();
					// With no organization there is nothing to sync: the job completes quietly,
					// listeners hear nothing, and the completion callback clears subscription.
					if(org == null){
						subscriber.onCompleted();
						return;
					}
					
					try {
						org.setLocal(true);
						org.triggerSynchronize();
						// This emission is what makes listeners receive onStateChanged(true), and
						// only after triggerSynchronize() has returned.
						subscriber.onNext(null);
						
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					} finally{
						subscriber.onCompleted();
					}
					
				}
				
			}).subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Void>() {

				@Override
				public void call(Void t) {
					
					notifyStateChanged(true);
				}
			}, new Action1<Throwable>() {

				@Override
				public void call(Throwable e) {
					// Listeners get onError first and then onStateChanged(false); clearing
					// subscription lets the next sync() start a new job.
					notifyError( (Exception) e);
					notifyStateChanged(false);
					subscription = null;
					
				}
			}, new Action0() {
				
				@Override
				public void call() {
					subscription = null;
					
				}
			});
		}
	}
	
	private void notifyStateChanged(boolean on){
		for(SyncListener2 listener : listeners){
			listener.onStateChanged(on);
		}
	}
	
	private void notifyError(Exception e){
		for(SyncListener2 listener : listeners){
			listener.onError(e);
		}
	}
}
