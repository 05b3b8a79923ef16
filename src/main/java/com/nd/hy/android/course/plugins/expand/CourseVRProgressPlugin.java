/*
 * Records which VR resource the user opened last by writing the course id and resource id into a
 * SharedPreferences-backed cache named "VRProgress". Each VR open overwrites both keys, so only
 * the most recent pair is kept.
 */
package com.nd.hy.android.course.plugins.expand;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CourseVRProgressPlugin extends AbsCsPlugin {

    /**
     * Stays null when the plugin context had no Android context at construction time;
     * onResourceAction then stores nothing.
     */
    SharedPrefCache<String, String> mSharedPrefCache;

    public CourseVRProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (getContext() != null) {
            mSharedPrefCache = new SharedPrefCache<>(getContext(), "VRProgress", String.class);
        }
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        super.onResourceAction(action, platformResource);
        // Only OPEN actions on VR resources are recorded; every other action or type is ignored.
        if (action == OnResourceListener.Action.OPEN && platformResource.getType() == ResourceType.VR) {
            if (mSharedPrefCache != null) {
                // Both values go under fixed keys, so opening a second VR resource replaces the
                // first pair.
                mSharedPrefCache.put("CourseId", getPlatformCourseInfo().getCourseId());
                mSharedPrefCache.put("ResId", platformResource.getResourceId());
            }

        }
    }
}
