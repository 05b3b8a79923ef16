package com.nd.hy.android.lesson.core.views.common;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.plugin.frame.core.Plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the plug-ins of the player application now playing (made by its background play plug-in with the player's
 * app id) when the course study page goes to the background, comes back or closes. None until a player made one;
 * stopNotificationService ends it.
 */
public class FrontChangeService {

    private static FrontChangeService sInstance;

    private final String mAppId;

    private FrontChangeService(String appId) {
        mAppId = appId;
    }

    public static FrontChangeService newInstance(String appId) {
        sInstance = new FrontChangeService(appId);
        return sInstance;
    }

    public static FrontChangeService get() {
        return sInstance;
    }

    public String getAppId() {
        return mAppId;
    }

    public void stopNotificationService() {
        if (sInstance == this) {
            sInstance = null;
        }
    }

    public void onFrontResume() {
        for (OnFrontChangeListener listener : listeners()) {
            listener.onFrontResume();
        }
    }

    public void onFrontPause() {
        for (OnFrontChangeListener listener : listeners()) {
            listener.onFrontPause();
        }
    }

    public void onFrontDestroy() {
        for (OnFrontChangeListener listener : listeners()) {
            listener.onFrontDestroy();
        }
    }

    private List<OnFrontChangeListener> listeners() {
        List<OnFrontChangeListener> result = new ArrayList<>();
        PluginApplication application = PluginServices.getInstance().getPluginApplication(mAppId);
        if (application != null) {
            for (Plugin plugin : application.getPluginManager().getPlugins()) {
                if (plugin instanceof OnFrontChangeListener) {
                    result.add((OnFrontChangeListener) plugin);
                }
            }
        }
        return result;
    }
}
