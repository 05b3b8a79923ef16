package com.nd.sdp.android.plugin.pinfo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service class that a plug-in offers to the host: pluginName is the plug-in's name in the old plug-in framework.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginService {
    String pluginName();
}
