/*
 * Watches connectivity changes and fetches the device's IP when the network type actually
 * switches, then hands the IP to a listener. register stores the context, config and listener and
 * seeds the last status from the Wi-Fi check. It then attaches a NetworkEvents source that calls
 * back into post, and requests the IP once. post filters each event through continuePost before
 * calling requestIP, then records the new status. requestIP and its callbacks share
 * getIPSubscription and getIPDao under the presenter's lock, and unregister detaches the events
 * and cancels any pending request.
 */
package com.nd.sdp.networkmonitor.networkchange;

import android.content.Context;

import com.torsavio.smartbaseutils.net.network.NetworkEvents;
import com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus;
import com.torsavio.smartbaseutils.net.network.event.ConnectivityChanged;
import com.torsavio.smartbaseutils.utils.ApkHelper;
import com.nd.apm.MafLog;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.utils.RxSchedulers;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.networkchange.qc.GetIPDao;
import com.nd.sdp.networkmonitor.networkchange.qc.GetIPResp;

import rx.Subscription;
import rx.functions.Action1;

import static com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus.MOBILE_CONNECTED;
import static com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus.OFFLINE;
import static com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus.WIFI_CONNECTED;
import static com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus.WIFI_CONNECTED_HAS_NO_INTERNET;

public class NetworkChangePresenter implements NetworkEvents.BusWrapper {

    private NetworkEvents networkEvents;

    private PlutoApmConfig config;

    private Context context;

    private IIPChangeListener listener;

    private GetIPDao getIPDao;

    Subscription getIPSubscription;

    private ConnectivityStatus lastConnectivityStatus = WIFI_CONNECTED;

    public NetworkChangePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void register(Context ctx, PlutoApmConfig c, IIPChangeListener l) {
        this.listener = l;
        this.context = ctx;
        this.config = c;

        // Only Wi-Fi versus anything else is told apart here, so MOBILE_CONNECTED is assumed even
        // when offline, and a later MOBILE_CONNECTED event then counts as no change.
        if (ApkHelper.getInstance().isWifiConnected(ctx)) {
            lastConnectivityStatus = WIFI_CONNECTED;
        } else {
            lastConnectivityStatus = MOBILE_CONNECTED;
        }

        // networkEvents is cleared on unregister, so a register call creates and registers it
        // when none is registered. Later calls still reset the status and request the IP.
        if (networkEvents == null) {
            networkEvents = new NetworkEvents(ctx, this);
            networkEvents.register();
        }

        requestIP();
    }

    /**
     * Clears networkEvents so that a later register call attaches a fresh source.
     */
    public void unregister() {
        if (networkEvents != null) {
            networkEvents.unregister();
            networkEvents = null;
        }
        Subscription subscription = getIPSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * These bus-wrapper hooks only log; connectivity events arrive through post.
     */
    @Override
    public void register (Object object){
        MafLog.log("NetworkLoader net listener register");
    }
    @Override
    public void unregister (Object object){
        MafLog.log("NetworkLoader net listener unregister");
    }



    @Override
    public void post(Object event) {
        MafLog.log("NetworkLoader net listener post");
        if (event instanceof ConnectivityChanged) {
            ConnectivityStatus tempConnectivityStatus = ((ConnectivityChanged) event).getConnectivityStatus();
            if (continuePost(tempConnectivityStatus)) {
                requestIP();
            }
            // The status is recorded even when no request is made, so an OFFLINE event becomes the
            // last status and the next connection counts as a change.
            lastConnectivityStatus = tempConnectivityStatus;
        }
    }

    /**
     * Returns true only for a real network switch. For example, last WIFI_CONNECTED and new
     * WIFI_CONNECTED_HAS_NO_INTERNET gives false because both are Wi-Fi, and last WIFI_CONNECTED
     * and new MOBILE_CONNECTED gives true. Any OFFLINE gives false, and all other pairs fall to
     * the equality check.
     */
    private boolean continuePost(ConnectivityStatus tempStatus) {
        if (tempStatus == OFFLINE) {
            return false;
        }

        if (lastConnectivityStatus == WIFI_CONNECTED) {
            if ((tempStatus == WIFI_CONNECTED) || (tempStatus == WIFI_CONNECTED_HAS_NO_INTERNET)) {
                return false;
            }
        }

        if (lastConnectivityStatus == WIFI_CONNECTED_HAS_NO_INTERNET) {
            if ((tempStatus == WIFI_CONNECTED) || (tempStatus == WIFI_CONNECTED_HAS_NO_INTERNET)) {
                return false;
            }
        }

        if (lastConnectivityStatus == tempStatus) {
            return false;
        }
        return true;
    }

    private synchronized void requestIP() {
        MafLog.log("requestIP");
        // Cancels an in-flight request so that only the newest one can deliver an IP.
        if (getIPSubscription != null && !getIPSubscription.isUnsubscribed()) {
            getIPSubscription.unsubscribe();
        }


        // A new dao per request gives the callbacks an identity to compare against the field.
        final GetIPDao dao = new GetIPDao(context, config);
        getIPDao = dao;

        // The request is subscribed on the single scheduler from RxSchedulers, and with no
        // observeOn the callbacks run on whatever thread the observable emits on.
        getIPSubscription = getIPDao.getObservable(null).subscribeOn(RxSchedulers.getSingleSchedulers()).subscribe(new Action1<GetIPResp>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(GetIPResp getIPResp) {
                if (listener != null) {
                    listener.onIpChange(getIPResp.getData());
                }
                System.out.println(getIPResp);
                synchronized (NetworkChangePresenter.this) {
                    // The field is cleared only if no newer request has replaced this one, so a
                    // late callback cannot drop the newer subscription.
                    if (getIPDao == dao) {
                        getIPSubscription = null;
                    }
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                MafLog.error(throwable);
                synchronized (NetworkChangePresenter.this) {
                    if (getIPDao == dao) {
                        getIPSubscription = null;
                    }
                }
            }
        });
    }

    /**
     * Receives the string taken from the response's data.
     */
    public interface IIPChangeListener{
        void onIpChange(String ip);
    }
}
