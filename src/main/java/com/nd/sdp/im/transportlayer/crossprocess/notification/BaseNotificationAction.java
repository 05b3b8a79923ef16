/*
 * Base for actions sent to the notification operator across processes. The constructor captures
 * the app context and login info provider from the factories. A proxy later sets the binder
 * operator, and run then calls the subclass's doAction. Exceptions from doAction are logged and
 * reported instead of propagating, so the thread running the action keeps going.
 */
package com.nd.sdp.im.transportlayer.crossprocess.notification;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportExceptionReporter;
import com.nd.sdp.im.transportlayer.aidl.outstream.ICoreLayerNotificationOperator;
import com.nd.sdp.im.transportlayer.innnerManager.DefaultNotificationOperator;
import com.nd.sdp.im.transportlayer.innnerManager.ILoginInfoProvider;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

/**
 * 通知动作的抽象封装实现
 */
public abstract class BaseNotificationAction implements Runnable {

    protected Context mContext;
    protected ILoginInfoProvider mLoginInfoProvider;
    protected ICoreLayerNotificationOperator mNotificationOperator;

    /**
     * Throws if either factory returns null, so no action can exist without a context and login
     * info provider.
     */
    public BaseNotificationAction() {
        mContext = TransportLayerFactory.getInstance().getAppContext();
        mLoginInfoProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();
        if (mContext == null || mLoginInfoProvider == null) {
            throw new IllegalArgumentException("Context or LoginInfoProvider can not be null.");
        }
    }

    public void setNotificationOperator(ICoreLayerNotificationOperator notificationOperator) {
        if (notificationOperator == null) {
            throw new IllegalArgumentException("notificationOperator == null");
        }
        this.mNotificationOperator = notificationOperator;
    }

    protected abstract void doAction();

    @Override
    public void run() {
        // This branch is reached only when run is called before setNotificationOperator, because
        // that setter rejects null.
        if (mNotificationOperator == null) {
            Log.w("BaseNotificationAction", "notify " + this.getClass().getSimpleName() + " failed illegal notificationOperator == null");
        } else {
            Log.i("BaseNotificationAction", "notify " + this.getClass().getSimpleName());
            try {
                doAction();
            } catch (Exception e) {
                e.printStackTrace();
                // The report carries the concrete subclass name under the CODE_NOTIFY_ACTION_ERROR
                // code, so failures can be traced to the specific action.
                TransportExceptionReporter.reportException("CODE_NOTIFY_ACTION_ERROR", this.getClass().getName(), e);
            }
        }
    }

    /**
     * Hands this action to the proxy held by DefaultNotificationOperator. The cast throws
     * ClassCastException if the factory returns another operator type.
     */
    public void enqueue() {
        ((DefaultNotificationOperator) TransportLayerFactory.getInstance().getNotificationOperator())
                .getNotificationOperatorProxy().enqueue(this);
    }
}
