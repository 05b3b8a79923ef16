/*
 * Turns a conversation into the search item for its chat partner. A conversation whose entity
 * group type value is GROUP becomes a group item keyed by the chatter URI. Any other conversation
 * is classified from that URI, and only a person URI gives a person item.
 */
package com.nd.module_im.search_v2.factory;

import com.nd.module_im.search_v2.model.GroupSearchItem;
import com.nd.module_im.search_v2.model.PersonSearchItem;
import com.nd.module_im.search_v2.model.SearchItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class SearchItemFactory {

    public SearchItemFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SearchItem create(IConversation conversation){
        String uri = conversation.getChatterURI();
        int value = conversation.getEntityGroupTypeValue();

        if (value == EntityGroupType.GROUP.getValue()) {
            return new GroupSearchItem(uri);
        } else {
            MessageEntity type = MessageEntity.getType(uri);
            if (type == MessageEntity.PERSON) {
                //个人
                return new PersonSearchItem(uri);
            }
            // Conversations that are neither groups nor persons end here, so callers of create
            // must handle null.
            return null;
        }
    }
}
