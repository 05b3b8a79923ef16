/*
 * Stands in for the IM module's UI plug-in manager (com.nd.module_im.appFactoryComponent.plugin),
 * absent from the sources: starts every IIMPluginUIEntry that the service list names, once, when
 * IMComponent starts.
 */
package com.nd.module_im.appFactoryComponent.plugin;

import android.content.Context;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.smartcan.commons.util.logger.Logger;

public enum IMUIPluginManager {
    INSTANCE;

    private boolean mInitialized;

    public synchronized void init(Context context) {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        for (IIMPluginUIEntry entry : AnnotationServiceLoader.load(IIMPluginUIEntry.class)) {
            try {
                entry.init(context);
            } catch (RuntimeException e) {
                Logger.w("IMUIPluginManager", entry.getClass().getName() + ": " + e);
            }
        }
    }
}
