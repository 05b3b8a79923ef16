/*
 * Searches the locally stored official accounts for a keyword, passing start and limit straight to
 * the SDK. Each account is mapped into a PublicNumberResultItem carrying its uri as the id, plus
 * its name, conversation id and type.
 */
package com.nd.module_im.search_v2.provider;

import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class OfficialAccountSearchProvider implements SearchProvider<PublicNumberResultItem> {

    public OfficialAccountSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PublicNumberResultItem> search(String str, int start, int limit) throws Throwable {
        List<OfficialAccountDetail> list = MyOfficialAccounts.INSTANCE.searchLocalOfficialAccount(str, start, limit);
        List<PublicNumberResultItem> resultItems = new ArrayList<>();

        // A null list from the SDK gives an empty result instead of null.
        if (list != null) {
            for (OfficialAccountDetail detail : list) {
                // The match type is fixed at START for every item.
                PublicNumberResultItem resultItem = PublicNumberResultItem.newInstance(String.valueOf(detail.getUri()), detail.getPsp_name(), detail.getConv_id(), detail.getType(), MatchType.START);
                resultItems.add(resultItem);
            }
        }
        return resultItems;
    }

    @Override
    public boolean isRemote() {
        return false;
    }
}
