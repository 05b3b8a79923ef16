// Stand-in for the QR component's dynamic-code resolver (absent from the sources): restores the URL of a scanned
// dynamic code on a worker thread and reports on the main thread; a failure, or a URL made for another app
// (its com_nd_appId differs from this app's), is also posted on the EventBus for the error dialog.
package com.nd.qrcode.resolve.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.qrcode.bean.dynamic.DynamicUrlResult;
import com.nd.qrcode.dynamic.DynamicCodeUtil;
import com.nd.qrcode.resolve.ScanResultCallback;
import com.nd.qrcode.service.DynamicCodeService;
import com.nd.qrcode.util.ImageUtil2;

public class DynamicResolver {
    public static final String EVENT_DYNAMICS_CODE_FAILURE = "EVENT_DYNAMICS_CODE_FAILURE";
    public static final String EVENT_DYNAMICS_CODE_ILLEGAL_APPID = "EVENT_DYNAMICS_CODE_ILLEGAL_APPID";

    private final ScanResultCallback.DynamicCodeListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DynamicResolver(ScanResultCallback.DynamicCodeListener listener) {
        mListener = listener;
    }

    public void resolve(final Context context, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String code = DynamicCodeUtil.getCodeFromUrl(content);
                    if (TextUtils.isEmpty(code)) {
                        throw new IllegalArgumentException("No dynamic code in " + content);
                    }
                    DynamicUrlResult result = DynamicCodeService.restoreUrl(code);
                    final String url = result == null ? null : result.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        throw new IllegalStateException("The dynamic code " + code + " stands for no URL");
                    }
                    String appId = Uri.parse(url).getQueryParameter("com_nd_appId");
                    String ownAppId = ImageUtil2.getAppId();
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(ownAppId) && !appId.equals(ownAppId)) {
                        final Throwable illegal = new IllegalStateException("The code was made for the app " + appId);
                        EventBus.postEvent(EVENT_DYNAMICS_CODE_ILLEGAL_APPID, illegal);
                        fail(illegal);
                        return;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onSuccess(context, url);
                            }
                        }
                    });
                } catch (Exception e) {
                    EventBus.postEvent(EVENT_DYNAMICS_CODE_FAILURE, e);
                    fail(e);
                }
            }
        }, "DynamicResolver").start();
    }

    private void fail(final Throwable error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailure(error);
                }
            }
        });
    }
}
