/*
 * Pairs a plug-in name with the IBinderProvider class name to look for, both final, plus an
 * optional mutable description.
 */
package com.nd.sdp.android.plugin.pinfo;

/**
 * 要取得的 IBinder：所在插件和提供它的 IBinderProvider 类名
 */
public class BinderInfo {

    public final String pluginName;
    /**
     * Compared against fully qualified provider class names.
     */
    public final String binderProviderName;
    /** 插件的说明（如加载失败时提示用户） */
    public String pluginDesc;

    public BinderInfo(String pluginName, String binderProviderName) {
        this.pluginName = pluginName;
        this.binderProviderName = binderProviderName;
    }
}
