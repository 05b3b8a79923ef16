/*
 * Remembers the most recently opened VR resource. On each OPEN action for a LESSON_VR resource, it
 * writes the current course id and resource id into a shared-preferences cache named VRProgress,
 * overwriting earlier values.
 */
package com.nd.hy.android.lesson.plugins.expand;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * VR 进度插件：打开 VR 资源时记录课程 ID 与资源 ID
 */
public class CourseVRProgressPlugin extends AbsCsPlugin {
    SharedPrefCache<String, String> mSharedPrefCache;

    public CourseVRProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        // Without a context no cache is created, and onResourceAction then skips the write.
        if (getContext() != null){
            mSharedPrefCache = new SharedPrefCache<>(getContext(), "VRProgress", String.class);
        }
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        super.onResourceAction(action, platformResource);
        if (action == OnResourceListener.Action.OPEN && platformResource.getType() == ResourceType.LESSON_VR && mSharedPrefCache != null) {
            mSharedPrefCache.put("CourseId", getPlatformCourseInfo().getCourseId());
            mSharedPrefCache.put("ResId", platformResource.getResourceId());
        }
    }
}
