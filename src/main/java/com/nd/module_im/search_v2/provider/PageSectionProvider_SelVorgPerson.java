/*
 * Reuses the org-selection section unchanged for the person-only contact search. Its only
 * difference is its portal code, which matches SearchPortalService_ChooseContactPerson.
 */
package com.nd.module_im.search_v2.provider;

import android.support.annotation.Keep;

import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

@Service(IPageSectionProvider.class)
@Keep
public class PageSectionProvider_SelVorgPerson extends PageSectionProvider_SelVorg  {
    public PageSectionProvider_SelVorgPerson() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPortalCode() {
        return "choose_contact_search_person";
    }
}
