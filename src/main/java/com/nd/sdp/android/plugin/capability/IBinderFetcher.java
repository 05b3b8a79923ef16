/*
 * Contract for looking up a plug-in's IBinder by BinderInfo, answering through a callback.
 */
package com.nd.sdp.android.plugin.capability;

import android.content.Context;

import com.nd.sdp.android.plugin.pinfo.BinderInfo;

/**
 * 按 BinderInfo 取得插件提供的 IBinder
 */
public interface IBinderFetcher {

    void fetch(Context context, BinderInfo binderInfo, IFetchBinderCallback callback);
}
