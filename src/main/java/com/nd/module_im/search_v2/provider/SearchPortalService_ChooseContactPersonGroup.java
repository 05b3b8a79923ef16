/*
 * Registers the contact search portal that lists both people and groups, through
 * PersonProvider_ChooseContact and GroupProvider_ChooseContact; PageSectionProvider_SelVorg shares
 * its portal code.
 */
package com.nd.module_im.search_v2.provider;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@Keep
@Service(ISearchPortalService.class)
public class SearchPortalService_ChooseContactPersonGroup implements ISearchPortalService {
    public SearchPortalService_ChooseContactPersonGroup() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPortalCode() {
        return "choose_contact_search_person_group";
    }

    /**
     * Builds a fresh list on each call, with the person provider placed before the group provider.
     */
    @Override
    public List<String> getProvidersCodeList() {
        List<String> list = new ArrayList<>();
        list.add(PersonProvider_ChooseContact.PERSON_PROVIDER_CHOOSE_CONTACT);
        list.add(GroupProvider_ChooseContact.GROUP_PROVIDER_CHOOSE_CONTACT);

        return list;
    }
}
