/*
 * Lists thirteen ISearchProvider implementation classes from the IM and weibo UI modules, which
 * this module hands to the service loader through IServiceProvider.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.support.annotation.Keep;

import com.nd.android.weiboui.provider.TopicPartitionNetSearchProvider;
import com.nd.module_im.search_v2.provider.GroupProvider_ChooseContact;
import com.nd.module_im.search_v2.provider.PersonProvider_ChooseContact;
import com.nd.module_im.search_v2.search_widget_provider.provider.AgentNotificationProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.AgentProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.EntPspProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.GroupProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.HisMsgProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.OrgNodeProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.PersonProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.PspProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.RecentPersonProvider;
import com.nd.module_im.search_v2.search_widget_provider.provider.SubPspProvider;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_ISearchProvider implements IServiceProvider<ISearchProvider> {
    @Override
    public Collection<Class<? extends ISearchProvider>> provide() {
        // A class handed to the presenter's newSearchProvider must be instantiable through an
        // accessible no-argument constructor and report a non-empty source code, or creation fails
        // with IllegalStateException. Arrays.asList gives a fixed-size list in the order written
        // here.
        return Arrays.asList(
                HisMsgProvider.class ,
                SubPspProvider.class ,
                PersonProvider.class ,
                AgentProvider.class ,
                AgentNotificationProvider.class ,
                OrgNodeProvider.class ,
                PspProvider.class ,
                PersonProvider_ChooseContact.class ,
                GroupProvider_ChooseContact.class ,
                EntPspProvider.class ,
                RecentPersonProvider.class ,
                TopicPartitionNetSearchProvider.class ,
                GroupProvider.class );
    }
}
