package com.nd.sdp.replugin.appfactory;

import android.content.Context;

/**
 * The app factory's side of plug-ins: the context of the host app that pages of a plug-in open
 * in. This program runs its components in the host itself, so a component's context is the host's.
 */
public enum PluginAppFactory {
    INSTANCE;

    public Context fetchHostContext(Context context) {
        return context;
    }
}
