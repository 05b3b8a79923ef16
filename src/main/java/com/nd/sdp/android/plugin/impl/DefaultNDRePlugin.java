/*
 * Starts activities straight through the Android system and ignores plug-in name and working
 * directory. Each method returns true once the system accepts the start. It returns false on null
 * arguments or ActivityNotFoundException; other runtime exceptions propagate to the caller.
 */
package com.nd.sdp.android.plugin.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.plugin.capability.INDReplugin;

/**
 * 没有插件框架时的实现：页面都在宿主中，直接由系统启动
 */
public class DefaultNDRePlugin implements INDReplugin {

    @Override
    public boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added;
        // this changes the caller's Intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean startActivity(Context context, Intent intent, String pluginName, String workingDir) {
        // pluginName and workingDir play no part here.
        return startActivity(context, intent);
    }

    @Override
    public boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Delegates with a null options Bundle.
        return startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    public boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle animateFlag) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            // animateFlag is passed as the options Bundle.
            activity.startActivityForResult(intent, requestCode, animateFlag);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
