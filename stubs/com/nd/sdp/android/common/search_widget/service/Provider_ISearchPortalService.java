/*
 * Stands in for the generated service list of the search widget's portals ISearchPortalService (the build step
 * that writes Provider_* lists is not part of this project): the @Service portals of the IM and live parts.
 */
package com.nd.sdp.android.common.search_widget.service;

import android.support.annotation.Keep;

import com.nd.module_im.search_v2.provider.SearchPortalService_ChooseContactPerson;
import com.nd.module_im.search_v2.provider.SearchPortalService_ChooseContactPersonGroup;
import com.nd.module_im.search_v2.provider.SearchPortalService_Friend;
import com.nd.module_im.search_v2.provider.SearchPortalService_Person;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.live.impl.list.search.provider.LiveSearchPortalProvider;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_ISearchPortalService implements IServiceProvider<ISearchPortalService> {
    @Override
    public Collection<Class<? extends ISearchPortalService>> provide() {
        return Arrays.asList(SearchPortalService_ChooseContactPerson.class, SearchPortalService_ChooseContactPersonGroup.class,
                SearchPortalService_Friend.class, SearchPortalService_Person.class, LiveSearchPortalProvider.class);
    }
}
