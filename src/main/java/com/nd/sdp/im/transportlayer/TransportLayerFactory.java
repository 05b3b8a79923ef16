/*
 * Holds one of each transport-layer part for the whole process in the enum's single instance. The
 * connection manager, the request operator and the notification operator are made on the first
 * call to their synchronized getters. The config manager and the observer list are made with the
 * instance and returned without locking. The notification operator is built with the context
 * current at its first call, so setAppContext must come before that call to take effect.
 */
package com.nd.sdp.im.transportlayer;

import android.content.Context;

import com.nd.sdp.im.transportlayer.TransLibTrantor.TrantorTransportLayerManager;
import com.nd.sdp.im.transportlayer.innnerManager.DefaultNotificationOperator;
import com.nd.sdp.im.transportlayer.innnerManager.INotificationOperator;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The transport layer's parts, made on first use: the connection manager, the request operator,
 * the notifications to the IM core and the connection settings.
 */
public enum TransportLayerFactory {
	INSTANCE;

	private Context appContext;
	private ITransportLayerManager transportManager;
	private IMessageTransportOperator messageTransportOperator;
	private INotificationOperator notificationOperator;
	private final ITransportConfigManager transportConfigManager = new TransportConfigManager();
	/**
	 * A copy-on-write list, so an observer added or removed while the list is being iterated does
	 * not disturb that pass.
	 */
	private final List<IIMConnectionStatusObserver> connObserverList = new CopyOnWriteArrayList<>();

	public static TransportLayerFactory getInstance() {
		return INSTANCE;
	}

	public synchronized void setAppContext(Context context) {
		if (context != null) {
			// Only the application context is kept, so an Activity passed in is not held by this
			// long-lived object; a null argument is ignored.
			appContext = context.getApplicationContext();
		}
	}

	/** The context set by the core service, else the application's. */
	public synchronized Context getAppContext() {
		if (appContext == null) {
			// Falls back to the application context; if that is null too, null is returned.
			setAppContext(AppFactory.instance().getApplicationContext());
		}
		return appContext;
	}

	public synchronized ITransportLayerManager getTransportManager() {
		if (transportManager == null) {
			transportManager = new TrantorTransportLayerManager();
		}
		return transportManager;
	}

	public synchronized IMessageTransportOperator getMessageTransportOperator() {
		if (messageTransportOperator == null) {
			messageTransportOperator = new SDPMessageTransportOperator();
		}
		return messageTransportOperator;
	}

	public synchronized INotificationOperator getNotificationOperator() {
		if (notificationOperator == null) {
			notificationOperator = new DefaultNotificationOperator(getAppContext());
		}
		return notificationOperator;
	}

	public ITransportConfigManager getTransportConfigManager() {
		return transportConfigManager;
	}

	public List<IIMConnectionStatusObserver> getConnObserverList() {
		return connObserverList;
	}
}
