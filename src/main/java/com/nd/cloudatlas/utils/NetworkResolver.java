/*
 * Keeps the current network IP stored in CloudAtlasImpl up to date. init starts a background
 * HandlerThread and registers a receiver for connectivity changes. On each change with an
 * available network, the receiver posts a lookup to that thread; when no network is available, it
 * clears the stored ip to null. The lookup calls the ip endpoint and stores the result, which is
 * null when it fails. init must run before any call to resolveNetIp, because sNetworkHandler is
 * null until then.
 */
package com.nd.cloudatlas.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.nd.cloudatlas.CloudAtlasImpl;
import com.nd.cloudatlas.ENV_TYPE;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.network.http.UrlConnProcessor;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkResolver {
    private NetworkResolver() {
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Bound to the ca_network_resolver thread's looper, so posted lookups run one at a time in the
     * order they were posted.
     */
    private static Handler sNetworkHandler;

    /**
     * onReceive runs on the main thread, so it only posts the blocking lookup instead of doing it.
     */
    private static BroadcastReceiver sReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LogProxy.d("网络状态改变，获取ip");
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();
                    LogProxy.d("当前网络：" + name);
                    resolveNetIp();
                } else {
                    LogProxy.d("无可用网络");
                    // Clearing the ip means no stale address is kept while the device is offline.
                    CloudAtlasImpl.setIp(null);
                }
            }
        }
    };

    public static void init(Context context){
        HandlerThread handlerThread = new HandlerThread("ca_network_resolver");
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so start must come
        // first.
        sNetworkHandler = new Handler(handlerThread.getLooper());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered only here, so connectivity callbacks cannot arrive before
        // sNetworkHandler exists.
        context.registerReceiver(sReceiver, filter);
    }

    /**
     * This makes a blocking network call, so it only runs on the ca_network_resolver thread. It
     * returns null on any failure, on a non-200 status, on a content type that is not
     * "application/json" (a parameter such as a charset may follow), or when the ip field is
     * missing or null.
     */
    private static String getIp() {
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String ip = null;
        HttpURLConnection connection = null;
        try {
            // Always uses the FORMAL environment host, routed through UrlConnProcessor.
            URL url = new URL(UrlConnProcessor.route(ENV_TYPE.FORMAL.getHost() + "v0.1/ip"));
            URLConnection conn = url.openConnection();
            connection = (HttpURLConnection) conn;
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getResponseCode sends the request and waits for the status; both timeouts above
            // bound each phase to 10 seconds.
            int httpCode = connection.getResponseCode();
            String contentType = connection.getHeaderField("Content-Type");
            if (httpCode != HttpURLConnection.HTTP_OK || contentType == null
                    || !contentType.split(";")[0].trim().equals("application/json")) {
                LogProxy.e("getIp failed:errorCode=" + httpCode + ",errorMessage=" + connection.getResponseMessage());
            } else {
                is = connection.getInputStream();
                isr = new InputStreamReader(is, "utf-8");
                br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = br.readLine();
                // Lines are joined without separators, which is harmless for a JSON body.
                while(line != null){
                    sb.append(line);
                    line = br.readLine();
                }

                JSONObject jsonObject = new JSONObject(sb.toString());
                if(!jsonObject.isNull("ip")){
                    ip = jsonObject.getString("ip");
                }
            }

        } catch (MalformedURLException e) {
            LogProxy.e("getIp occurs MalformedURLException:" + e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            LogProxy.e("getIp occurs UnsupportedEncodingException:" + e.getMessage(), e);
        } catch (IOException e) {
            LogProxy.e("getIp occurs IOException:" + e.getMessage(), e);
        } catch (JSONException e) {
            LogProxy.e("getIp occurs JSONException:" + e.getMessage(), e);
        } finally {
            // Readers are closed from the outermost inward, and the connection is released last.
            StreamUtil.closeResource(br);
            StreamUtil.closeResource(isr);
            StreamUtil.closeResource(is);
            if (connection != null) {
                connection.disconnect();
            }
        }
        LogProxy.d("getIp completed, ip:" + ip);
        return ip;
    }

    /**
     * Returns immediately; the posted lookup later overwrites the stored ip, with null if the
     * lookup fails, so a failed lookup also clears the previous value.
     */
    public static void resolveNetIp(){
        sNetworkHandler.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                String ip = getIp();
                CloudAtlasImpl.setIp(ip);
            }
        });
    }
}
