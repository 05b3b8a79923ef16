package com.nd.sdp.android.plugin.capability;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 *  提供对外启动 ActivityPlugin的能力.
 */

public interface INDReplugin {
    /**
     * 启动ActivityPlugin.
     * @param context 上下文
     * @param intent  Activity的intent
     * @return boolean 操作结果
     */
    boolean startActivity(Context context, Intent intent);

    /**
     * 启动ActivityPlugin.
     * @param context  上下文
     * @param intent   Activity的intent
     * @param pluginName 上层业务确定的插件apk的名字
     * @param workingDir 插件apk对应的目录.
     * @return 操作结果
     */
    boolean startActivity(Context context, Intent intent, String pluginName, String workingDir);

    /**
     * 启动ActivityPlugin.
     * @param activity 上下文
     * @param intent   Activity的intent
     * @param requestCode   请求码
     * @return 操作结果
     */
    boolean startActivityForResult(Activity activity, Intent intent, int requestCode);

    /**
     * 启动ActivityPlugin.
     * @param activity 上下文
     * @param intent   Activity的intent
     * @param requestCode   请求码
     * @param animateFlag 动画标识
     * @return 操作结果
     */
    boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle animateFlag);
}
