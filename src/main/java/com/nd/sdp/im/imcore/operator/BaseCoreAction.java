/*
 * Base for core-layer actions: each subclass supplies doAction, and run guards and wraps it. An
 * action needs a non-null context when it is built and a non-null operator from
 * setCoreLayerOperator before it runs. enqueue and execute pass the action to the core operator
 * proxy held by CoreConnectServiceImpl.
 */
package com.nd.sdp.im.imcore.operator;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.imcore.services.CoreConnectServiceImpl;
import com.nd.sdp.im.transportlayer.Utils.TransportExceptionReporter;
import com.nd.sdp.im.transportlayer.aidl.instream.ICoreLayerOperator;

/**
 * 核心层操作类基类
 *
 */
public abstract class BaseCoreAction implements Runnable{
	protected Context mContext;
	protected ICoreLayerOperator mCoreLayerOperator;
	
	protected abstract void doAction();
	
	public BaseCoreAction(Context context) {
		if(context == null){
			throw new IllegalArgumentException("context == null");
		}
		this.mContext = context;
	}
	
	public void setCoreLayerOperator(ICoreLayerOperator coreLayerOperator) {
		if(coreLayerOperator == null){
			throw new IllegalArgumentException("coreLayerOperator == null");
		}
		this.mCoreLayerOperator = coreLayerOperator;
	}
	
	@Override
	public void run() {
		// Without an operator the action is only logged and skipped, so an action run before
		// setCoreLayerOperator does nothing.
		if(mCoreLayerOperator == null){
			Log.w("BaseCoreAction","action " + this.getClass().getSimpleName() + " exit illegal mCoreLayerOperator == null");
			return;
		}
		
		Log.i("BaseCoreAction","do action " + this.getClass().getSimpleName());
		
		try {
			doAction();
		} catch (Exception e) {
			e.printStackTrace();
			TransportExceptionReporter.reportException("CODE_ACTION_ERROR", getClass().getName(), e);
		}
	}
	
	public void enqueue(){
		CoreConnectServiceImpl.getInstance().getCoreOperatorProxy().enqueue(this);
	}
	
	public void execute(){
		CoreConnectServiceImpl.getInstance().getCoreOperatorProxy().execute(this);
	}	
}
