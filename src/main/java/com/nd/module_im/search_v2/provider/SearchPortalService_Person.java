/*
 * Registers, through the service loader's @Service annotation, a search portal with code
 * "im_search_person" that uses the single provider code "im_contact". @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.nd.module_im.search_v2.provider;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Service(ISearchPortalService.class)
@Keep
public class SearchPortalService_Person implements ISearchPortalService {
    public static final String PORTAL_CODE = "im_search_person";

    public SearchPortalService_Person() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPortalCode() {
        return PORTAL_CODE;
    }

    @Override
    public List<String> getProvidersCodeList() {
        // A new list is built on each call, so a caller may change it without affecting later
        // calls.
        List<String> list = new ArrayList<>();
        list.add("im_contact");
        return list;
    }
}
