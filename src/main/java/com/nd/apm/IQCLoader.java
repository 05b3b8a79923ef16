/*
 * Contract for a monitor module: it is built with a context and the bridge, handed a Strategy to
 * upload, and tagged with its QCType.
 */
package com.nd.apm;

import android.content.Context;

import com.nd.apm.bridge.ILoaderBridge;

/**
 * 场景监控模块的加载接口，实现类以 @Service(IQCLoader.class) 声明，由 Provider_IQCLoader 列出。
 */
public interface IQCLoader {

    void onCreate(Context context, ILoaderBridge bridge);

    void onUpload(Context context, Strategy strategy);

    void onRecycle(Context context);

    void onDestroy(Context context);

    QCType getType();
}
