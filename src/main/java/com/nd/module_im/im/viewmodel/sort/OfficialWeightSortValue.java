/*
 * The sort value is the weight of the official account found by the conversation's chatter URI,
 * under type flag 2.
 */
package com.nd.module_im.im.viewmodel.sort;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 公众号权重的排序值计算
 */
public class OfficialWeightSortValue extends SortValueBase {
    public OfficialWeightSortValue() {
        typeFlag = 2L;
    }

    @Override
    protected long computeSortTime(IConversation conversation) {
        OfficialAccountDetail account = OfficialAccountWrapper.getOfficialAccountByUri(conversation.getChatterURI());
        // An unknown account gives 0; a weight of 0 also leaves the conversation with no sort
        // value in the base class.
        if (account == null) {
            return 0;
        } else {
            return account.getWeight();
        }
    }
}
