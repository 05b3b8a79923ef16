/*
 * Searches the official accounts that MyOfficialAccounts holds locally for a keyword and wraps
 * each match as a PublicNumberResultItem. The four-argument search ignores the completely flag and
 * delegates to the three-argument one. supportPage returns false, so BaseContactProvider calls it
 * with Integer.MAX_VALUE as count.
 */
package com.nd.module_im.search_v2.provider;

import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class PspSearchProvider implements SearchProvider<PublicNumberResultItem> {
    public PspSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PublicNumberResultItem> search(String keyword, int offset, int count, boolean completely) throws Throwable {
        return search(keyword, offset, count);
    }


    @Override
    public List<PublicNumberResultItem> search(String keyword, int offset, int count) throws Throwable {
        List<OfficialAccountDetail> totalList = MyOfficialAccounts.INSTANCE.searchLocalOfficialAccount(keyword, offset, count);
        List<PublicNumberResultItem> result = new ArrayList<>();
        // A null list from the local lookup gives an empty result list, not null, so callers can
        // iterate without a check.
        if (totalList != null) {
            for (OfficialAccountDetail account : totalList) {
                // Every account gets MatchType.START, wherever the keyword actually matched in its
                // name.
                PublicNumberResultItem apsp = PublicNumberResultItem.newInstance(
                        String.valueOf(account.getUri()),
                        account.getPsp_name(),
                        account.getConv_id(),
                        account.getType(),
                        MatchType.START);
                result.add(apsp);
            }
        }
        return result;
    }

    @Override
    public boolean supportPage() {
        return false;
    }
}
