/*
 * Contract for a class that hands out an IBinder for a given Context.
 */
package com.nd.sdp.android.plugin.capability;

import android.content.Context;
import android.os.IBinder;

/**
 * 插件对外提供的 IBinder（以 @Service(IBinderProvider.class) 注册）
 */
public interface IBinderProvider {

    IBinder binder(Context context);
}
