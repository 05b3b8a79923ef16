/*
 * Registers the person-only contact search portal, whose only result provider is
 * PersonProvider_ChooseContact; PageSectionProvider_SelVorgPerson uses the same portal code.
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
public class SearchPortalService_ChooseContactPerson implements ISearchPortalService {
    public SearchPortalService_ChooseContactPerson() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPortalCode() {
        return "choose_contact_search_person";
    }

    /**
     * A new list is built on each call, holding only the person provider's source code.
     */
    @Override
    public List<String> getProvidersCodeList() {
        List<String> list = new ArrayList<>();
        list.add(PersonProvider_ChooseContact.PERSON_PROVIDER_CHOOSE_CONTACT);

        return list;
    }
}
