// Stand-in for the diagnose entry of the maker's network-diagnose SDK (com.nd.sdp.plutodiagnose): diagnoses each
// address (local network, DNS, TCP connect, ping, route) in the background, hands the report to the listener and
// uploads it. The SDK's result screen is not part of the stand-in.
package com.nd.sdp.plutodiagnose;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.sdp.plutodiagnose.bean.LocalInfo;
import com.nd.sdp.plutodiagnose.bean.PingInfo;
import com.nd.sdp.plutodiagnose.impl.AbsNetworkSocket;
import com.nd.sdp.plutodiagnose.impl.AbsNetworkTraceRouter;
import com.nd.sdp.plutodiagnose.impl.IDiagnoseUploader;
import com.nd.sdp.plutodiagnose.impl.PlutoDiagnoseUploader;
import com.nd.sdp.plutodiagnose.impl.PlutoNetworkPing;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class ApmDiagnose {

    public interface OnDiagnoseListener {
        void onDiagnosed(String report);
    }

    private static final IDiagnoseUploader UPLOADER = new PlutoDiagnoseUploader();

    private ApmDiagnose() {
    }

    public static void startResultByActivity(final Activity activity, final List<String> urls,
                                             final OnDiagnoseListener listener) {
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String report = diagnose(context, urls);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDiagnosed(report);
                        }
                        UPLOADER.upload(context, report);
                    }
                });
            }
        }, "apm-diagnose").start();
    }

    /**
     * The report: local network information, then for each address its DNS answer, TCP connect times, ping
     * and route.
     */
    public static String diagnose(Context context, List<String> urls) {
        StringBuilder sb = new StringBuilder(new LocalInfo(context).toString());
        if (urls == null) {
            return sb.toString();
        }
        for (String url : urls) {
            String host = Uri.parse(url).getHost();
            if (TextUtils.isEmpty(host)) {
                host = url;
            }
            sb.append("Diagnose : ").append(url).append("\n");
            InetAddress[] addresses;
            List<String> ips = new ArrayList<>();
            try {
                addresses = InetAddress.getAllByName(host);
                for (InetAddress a : addresses) {
                    ips.add(a.getHostAddress());
                }
                sb.append("DNS : ").append(ips).append("\n");
            } catch (Exception e) {
                sb.append("DNS : failed, ").append(e.getMessage()).append("\n\n");
                continue;
            }
            for (String line : AbsNetworkSocket.getInstance(false, addresses, ips).exec()) {
                sb.append(line).append("\n");
            }
            for (String line : new PlutoNetworkPing(3).execPing(new PingInfo.Builder().host(ips.get(0)).c(3).build())) {
                sb.append(line).append("\n");
            }
            List<String> route = AbsNetworkTraceRouter.getInstance(false).startTraceRoute(ips.get(0), "30");
            if (route != null) {
                for (String line : route) {
                    sb.append(line).append("\n");
                }
            }
            sb.append("\n");
        }
        return sb.toString();
    }
}
