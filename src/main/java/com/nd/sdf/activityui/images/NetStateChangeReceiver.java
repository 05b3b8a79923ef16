/*
 * Turns connectivity broadcasts into callbacks, and reports a reconnection only once after a loss.
 * hasConnected starts true, so the first broadcast with a live network fires nothing. A broadcast
 * with no available active network calls netIsNotAvailable every time and clears the flag. The
 * next broadcast that shows Wi-Fi connected (checked before mobile) or mobile connected fires the
 * matching callback once and sets the flag again.
 */
package com.nd.sdf.activityui.images;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetStateChangeReceiver extends BroadcastReceiver{

    private final INetStateChangeCallback mNetStateChangeCallback;
    private boolean hasConnected = true;

    public NetStateChangeReceiver(INetStateChangeCallback netStateChangeCallback){
        this.mNetStateChangeCallback = netStateChangeCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null callback or any other action, the broadcast is ignored.
        if(mNetStateChangeCallback != null && intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo != null && networkInfo.isAvailable()){
                NetworkInfo wifiNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if(wifiNetWorkInfo != null && wifiNetWorkInfo.isConnected()){
                    if(!hasConnected){
                        mNetStateChangeCallback.afterWifiConnected();
                    }
                    hasConnected = true;
                }else if(mobileNetWorkInfo != null && mobileNetWorkInfo.isConnected()){
                    if(!hasConnected){
                        mNetStateChangeCallback.afterMobileConnected();
                    }
                    hasConnected = true;
                }else {
                    // An active network that is neither Wi-Fi nor mobile counts as disconnected
                    // without calling netIsNotAvailable, so a later Wi-Fi or mobile connection
                    // still fires its callback.
                    hasConnected = false;
                }
            }else {
                mNetStateChangeCallback.netIsNotAvailable();
                hasConnected = false;
            }
        }
    }
}
