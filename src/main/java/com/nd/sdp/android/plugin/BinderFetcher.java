/*
 * Finds a binder fetcher through the annotation-based service loader and hands the fetch to it,
 * falling back to a default fetcher when none is registered.
 */
package com.nd.sdp.android.plugin;

import android.content.Context;

import com.nd.sdp.android.plugin.capability.IBinderFetcher;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.impl.DefaultBinderFetcher;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;

/**
 * Binder的SPI方式加载器.
 */
public class BinderFetcher {


    /**
     * Starts as the default; once a loaded fetcher replaces it, that fetcher is kept for later
     * calls even if the loader later finds none.
     */
    private static IBinderFetcher sBinderFetcher = new DefaultBinderFetcher();

    public BinderFetcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * fetch Binder.
     * @param context 调用不同androidBinder的上下文
     * @param binderInfo Binder信息
     * @param fetchBinderCallback 获取Binder的回调
     */
    public static void fetchBinder(Context context, BinderInfo binderInfo, IFetchBinderCallback fetchBinderCallback) {
        // The loader is queried on every call, and only the first registered fetcher is used.
        Iterator<IBinderFetcher> iterator = AnnotationServiceLoader.load(IBinderFetcher.class).iterator();
        if (iterator.hasNext()) {
            sBinderFetcher = iterator.next();
        }
        sBinderFetcher.fetch(context, binderInfo, fetchBinderCallback);
    }
}
