/*
 * Installs the monitoring interceptors into an OkHttpClient builder and exposes hooks that stamp
 * secure-connect times on the record tied to the current thread. Every method does nothing while
 * the plugin's OkHttp switch is off.
 */
package com.nd.sdp.networkmonitor.okhttp;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.collect.NetworkRecordCollector;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class PlutoOkHttp3Instrumentation {

    public PlutoOkHttp3Instrumentation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds a PlutoInterceptor to the application interceptors and a PlutoNetworkInterceptor to the
     * network interceptors, each only if no instance of that type is already there. Calling it
     * twice on one builder therefore adds nothing more. Both receive the given client; the network
     * interceptor uses it for its timed DNS lookup.
     */
    public static void injectOkHttpClient(OkHttpClient client,OkHttpClient.Builder builder) {
        if(ApmHttpNetworkMonitorPlugin.isOkHttpEnable()) {

            boolean hasPI = false;
            boolean hasPNI = false;


            List<Interceptor> interceptors = builder.interceptors();
            List<Interceptor> networkInterceptors = builder.networkInterceptors();

            if (!ListUtils.isEmpty(interceptors)) {
                for (Interceptor i : interceptors) {
                    if (i instanceof PlutoInterceptor) {
                        hasPI = true;
                    }
                }
            }

            if (!ListUtils.isEmpty(networkInterceptors)) {
                for (Interceptor i : networkInterceptors) {
                    if (i instanceof PlutoNetworkInterceptor) {
                        hasPNI = true;
                    }
                }
            }
            if (!hasPI) {
                PlutoInterceptor pi = new PlutoInterceptor();
                pi.setClient(client);
                builder.interceptors().add(pi);
            }
            if (!hasPNI) {
                PlutoNetworkInterceptor pni = new PlutoNetworkInterceptor();
                pni.setClient(client);
                builder.networkInterceptors().add(pni);
            }
        }
    }

    public static void startTtsl(){
        if(ApmHttpNetworkMonitorPlugin.isOkHttpEnable()) {

            // Only a record that NetworkRecordCollector has tied to the calling thread is stamped;
            // with none found nothing happens.
            NetworkRecord record = NetworkRecordCollector.getByThread();
            if (record != null) {
                record.getLastIndex().setSecureConnectStart(System.currentTimeMillis());
            }
        }

    }

    public static void stopTtsl(){
        if(ApmHttpNetworkMonitorPlugin.isOkHttpEnable()) {

            NetworkRecord record = NetworkRecordCollector.getByThread();
            if (record != null) {
                record.getLastIndex().setSecureConnectEnd(System.currentTimeMillis());
            }
        }
    }

}
