/*
 * Finds public-account conversations whose account name, spelling or spelling index matches the
 * keyword. A conversation needs a numeric chatter URI, the PUBLIC_NUMBER entity and details in the
 * PSP contact cache. Matches become PublicNumberResultItem entries, kept in input order.
 */
package com.nd.module_im.search_v2.matcher;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.match.MatchTracker;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PublicAccountMatcher implements Matcher2<PublicNumberResultItem> {

    public PublicAccountMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<PublicNumberResultItem> search(List<IConversation> conversations, String keyword, boolean onlyFirstMatch) {
        List<PublicNumberResultItem> resultList = new ArrayList<>();
        if (conversations == null || conversations.size() <= 0) {
            return resultList;
        }
        for (IConversation conversation : conversations) {
            // skip chatters whose URI is not numeric
            try {
                // Long.valueOf throws NumberFormatException for text that is not a long, null
                // included; the parsed value itself is discarded.
                Long.valueOf(conversation.getChatterURI()).longValue();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            MessageEntity entity = conversation.getChatterEntity();
            if (ConversationSearcher.isAgent(entity)) {
                continue;
            }
            if (entity != MessageEntity.PUBLIC_NUMBER) {
                continue;
            }
            OfficialAccountDetail detail = null;
            try {
                detail = (OfficialAccountDetail) ContactCacheManagerProxy.getInstance()
                        .getContact(ContactCacheType.PSP, conversation.getChatterURI());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no cached details there is nothing to match against, so the conversation is
            // skipped.
            if (detail == null) {
                continue;
            }
            MatchType type = matchAccount(keyword, detail);
            if (type != MatchType.NO_MATCH) {
                // The result's URI is taken from the account details, not from the conversation.
                resultList.add(PublicNumberResultItem.newInstance(String.valueOf(detail.getUri()), detail.getPsp_name(), conversation.getConversationId(), detail.getType(), type));
            }
        }
        return resultList;
    }

    /**
     * 检测公众号的信息是否匹配
     */
    private MatchType matchAccount(String query, OfficialAccountDetail detail) {
        // Only the query is upper-cased; the name and spellings go to the tracker as stored.
        query = ConversationSearcher.toUpper(query);

        MatchType fit = MatchType.NO_MATCH;
        if (detail != null) {
            String name = detail.getPsp_name();
            String pinyin = detail.getSpell();
            String pinyinIdx = detail.getSpell_idx();
            // The tracker sees the name, spelling and spelling index and reports its best match;
            // when details are null the result stays NO_MATCH.
            fit = new MatchTracker(query).update(name).update(pinyin).update(pinyinIdx).getBestMatch();
        }
        return fit;
    }
}
