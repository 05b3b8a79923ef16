// Stand-in for the network-events library bundled in the maker's smartbaseutils
// (com.torsavio.smartbaseutils.net.network): listens for connectivity broadcasts and posts a ConnectivityChanged
// with the new state to the given bus.
package com.torsavio.smartbaseutils.net.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus;
import com.torsavio.smartbaseutils.net.network.event.ConnectivityChanged;

public final class NetworkEvents {

    public interface BusWrapper {
        void register(Object object);

        void unregister(Object object);

        void post(Object event);
    }

    private final Context context;
    private final BusWrapper bus;
    private BroadcastReceiver receiver;

    public NetworkEvents(Context context, BusWrapper bus) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bus = bus;
    }

    public void register() {
        if (receiver != null) {
            return;
        }
        bus.register(this);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                bus.post(new ConnectivityChanged(currentStatus(ctx)));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            bus.unregister(this);
        }
    }

    public static ConnectivityStatus currentStatus(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectivityStatus.WIFI_CONNECTED
                : ConnectivityStatus.MOBILE_CONNECTED;
    }
}
