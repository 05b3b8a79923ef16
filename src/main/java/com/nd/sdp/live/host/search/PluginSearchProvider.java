/*
 * Registered through the service-loader and plugin annotations, this provider exposes the
 * live-video plugin's ISearchProvider implementations as found by the plugin's own class loader.
 */
package com.nd.sdp.live.host.search;

import com.nd.sdp.android.common.search_widget.provider.IPluginSearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.plugin.pinfo.PluginService;
import com.nd.sdp.android.plugin.pinfo.PluginServiceV2;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * 直播搜索感知服务提供类
 */
@PluginService(pluginName = "com.nd.sdp.component.videolive.plugin")// 老插件的名字
@PluginServiceV2(pluginName = "com.nd.sdp.component.videolive")//新插件名字
@Service(IPluginSearchProvider.class)
public class PluginSearchProvider implements IPluginSearchProvider {

    public PluginSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * plugin的ClassLoader会被传入
     */
    @Override
    public Iterator<ISearchProvider> iterator(ClassLoader pluginCL) {
        // Each call builds a fresh ServiceLoader over pluginCL, so providers are looked up in that
        // loader's META-INF/services entries and are instantiated lazily as the iterator advances.
        return ServiceLoader.load(ISearchProvider.class, pluginCL).iterator();
    }
}
