/*
 * Runs a sync of the current user's organization on an IO thread and reports the outcome to
 * registered observers on the Android main thread. synOrg marks the organization local and
 * triggers its synchronization, and the resulting callbacks reach each observer in registration
 * order. One subscription field marks a running job: isSyning is true until completion or an error
 * clears it, and a non-forced call made meanwhile does nothing.
 */
package com.nd.android.mycontact.thread;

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

public class OrgSyner {


	private static OrgSyner mInstance;

	/**
	 * Lazily creates the single instance; the inner recheck stops two threads that both passed the
	 * outer test from each creating one.
	 */
	public static OrgSyner getInstance(){
        if(mInstance == null){
            synchronized (OrgSyner.class){
            	if(mInstance == null){
            		mInstance = new OrgSyner();
            	}
            }
        }

        return mInstance;
	}

	/**
	 * Vector synchronizes each add and remove; the contains check keeps an observer from being
	 * registered twice.
	 */
	private Vector<OnOrgSynObserver> mOnOrgSynObservers = new Vector<OnOrgSynObserver>();
	public void registerOnOrgSynObserver(OnOrgSynObserver onOrgSyn){
		if(!mOnOrgSynObservers.contains(onOrgSyn)){
			mOnOrgSynObservers.add(onOrgSyn);
		}
	}

	public void unregisterOnOrgSynObserver(OnOrgSynObserver onOrgSyn){
		mOnOrgSynObservers.remove(onOrgSyn);
	}

	private OrgSyner(){
	}

	/**
	 * Tries getUser first, then getUserInfo; each failure is logged and swallowed, so null means
	 * neither lookup produced an organization.
	 */
	private Organization getOrganization(){
		Organization organization = null;
		if(organization == null){
			try {
				organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
			} catch (Exception e) {
				e.printStackTrace();
				if(e.getMessage() != null){
					Logger.w(OrgSyner.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:" + e.getMessage());
				}else{
					Logger.w(OrgSyner.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:null");
				}
			}
		}
		if(organization == null){
			try {
				organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
			} catch (Exception e) {
				e.printStackTrace();
				if(e.getMessage() != null){
					Logger.w(OrgSyner.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:" + e.getMessage());
				}else{
					Logger.w(OrgSyner.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:null");
				}
			}
		}

		return organization;
	}

	private Subscription mSynOrgSubscription;
	public boolean isSyning(){
		return mSynOrgSubscription != null;
	}

	public void synOrg(boolean force){
		// A forced call unsubscribes the running job, so its later callbacks are not delivered,
		// and a fresh job starts below.
		if(force && mSynOrgSubscription != null){
			mSynOrgSubscription.unsubscribe();
			mSynOrgSubscription = null;
		}
		if(mSynOrgSubscription == null){
			mSynOrgSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
						@Override
						public void call(Subscriber<? super Void> t) {
							Organization organization = getOrganization();
							// With no organization the job completes without onNext, so observers
							// hear nothing and the completion action only clears the field.
							if(organization == null){
								t.onCompleted();
								return;
							}
							try {
								organization.setLocal(true);
								organization.triggerSynchronize();
								t.onNext(null);
							} catch (Exception e) {
								e.printStackTrace();
								t.onError(e);
							}finally{
								t.onCompleted();
							}
						}
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void obj) {
							onSynEnd(true);
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable t) {
							// Observers get onSynErr and then onSynEnd(false); clearing the field
							// lets the next synOrg call start a new job.
							onSynErr((Exception)t);
							onSynEnd(false);
							mSynOrgSubscription = null;
						}
					}, new Action0() {
						@Override
						public void call() {
							mSynOrgSubscription = null;
						}
					});

		}
	}

	private void onSynEnd(boolean success){
		for(OnOrgSynObserver onOrgSynObserver:mOnOrgSynObservers){
			onOrgSynObserver.onSynEnd(success);
		}
	}

	private void onSynErr(Exception e){
		for(OnOrgSynObserver onOrgSynObserver:mOnOrgSynObservers){
			onOrgSynObserver.onSynErr(e);
		}
	}

	public interface OnOrgSynObserver{
		void onSynEnd(boolean success);
		void onSynErr(Exception e);
	}
}
