/*
 * Resolves a BinderInfo to an IBinder by scanning the IBinderProvider implementations that
 * AnnotationServiceLoader loads. It picks the one whose class name equals binderProviderName. The
 * callback is invoked at most once, on the calling thread, with the binder or a
 * BinderLoadException.
 */
package com.nd.sdp.android.plugin.impl;

import android.content.Context;
import android.os.IBinder;

import com.nd.sdp.android.plugin.capability.IBinderFetcher;
import com.nd.sdp.android.plugin.capability.IBinderProvider;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.exception.BinderLoadException;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

/**
 * 没有插件框架时的实现：在本进程已注册的 IBinderProvider 中按类名查找
 */
public class DefaultBinderFetcher implements IBinderFetcher {

    @Override
    public void fetch(Context context, BinderInfo binderInfo, IFetchBinderCallback callback) {
        // With no callback there is nowhere to report, so nothing is looked up.
        if (callback == null) {
            return;
        }
        if (binderInfo == null) {
            callback.onFailed(new BinderLoadException("binderInfo is null"));
            return;
        }
        for (IBinderProvider provider : AnnotationServiceLoader.load(IBinderProvider.class)) {
            // The match is on the exact fully qualified class name, so a provider of class
            // com.x.Foo matches only "com.x.Foo"; the first match ends the search.
            if (provider.getClass().getName().equals(binderInfo.binderProviderName)) {
                IBinder binder = provider.binder(context);
                if (binder != null) {
                    callback.onSuccess(binder);
                } else {
                    callback.onFailed(new BinderLoadException(binderInfo.binderProviderName + " returned no binder"));
                }
                // Returning here keeps the not-found failure below from also being sent.
                return;
            }
        }
        callback.onFailed(new BinderLoadException("no binder provider " + binderInfo.binderProviderName
                + " in plugin " + binderInfo.pluginName));
    }
}
