/*
 * Registers itself as an `ISearchPortalService` through the `@Service` annotation, reporting one
 * portal code and a single provider code. `@Keep` keeps the class and its constructor from being
 * removed or renamed during code shrinking.
 */
package com.nd.sdp.live.impl.list.search.provider;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
@Service(ISearchPortalService.class)
public class LiveSearchPortalProvider implements ISearchPortalService {

    public LiveSearchPortalProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPortalCode() {
        return "im_broadcasts_tag_list";
    }

    @Override
    public List<String> getProvidersCodeList() {
        // Builds a new list on every call, so changes a caller makes to it do not affect later
        // calls.
        ArrayList<String> array = new ArrayList<>();
        array.add("im_broadcasts");
        return array;
    }
}
