/*
 * Finds agent-type conversations whose display name matches a keyword, trying the name's toneless
 * pinyin, its pinyin initials and the name itself. Each name comes from the contact cache, with
 * the chatter URI as the fallback, and each matched conversation becomes an EntityResultItem, kept
 * in input order.
 */
package com.nd.module_im.search_v2.matcher;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.search_v2.match.MatchTracker;
import com.nd.module_im.search_v2.match.MatchType;
import com.nd.module_im.search_v2.model.EntityResultItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class AgentMatcher implements Matcher2<EntityResultItem> {

    public AgentMatcher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<EntityResultItem> search(List<IConversation> conversations, String keyword, boolean onlyFirstMatch) {
        List<EntityResultItem> resultList = new ArrayList<>();
        if (conversations == null || conversations.size() <= 0) {
            return resultList;
        }
        for (IConversation conversation : conversations) {
            // One particular chatter URI is left out unless CompPage_ChatList.isFileAideVisible()
            // returns true; every other URI goes on to the entity check.
            if (conversation.getChatterURI().equals("281474976720003")) {
                if (!CompPage_ChatList.isFileAideVisible()) {
                    continue;
                }
            }

            String chatterUri = conversation.getChatterURI();
            MessageEntity entity = conversation.getChatterEntity();
            // only chatter entities with a value of 4 or more are matched by name
            if (entity != null && entity.getValue() >= 4) {
                CharSequence displayName = null;
                try {
                    // The cache returns a pair whose second part is the name; if the lookup
                    // throws, displayName stays null and the chatter URI is used as the name
                    // instead.
                    displayName = ContactCacheManagerProxy.getInstance().getName(ContactCacheType.AGENT, chatterUri).second;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String chatterName = !TextUtils.isEmpty(displayName) ? displayName.toString() : chatterUri;
                // Pinyin is joined with no separator, so a name like 张三 gives "zhangsan" and
                // initials "zs", which lets keywords typed in Latin letters match Chinese names.
                String pinyin = PinyinHelper.convertToPinyinString(chatterName, "", PinyinFormat.WITHOUT_TONE);
                String shortPinyin = PinyinHelper.getShortPinyin(chatterName);

                if (shortPinyin == null || pinyin == null) {
                    continue;
                }
                // All three strings go through one tracker and only its best result counts;
                // NO_MATCH drops the conversation.
                MatchType matchType = new MatchTracker(keyword).update(pinyin).update(shortPinyin).update(chatterName).getBestMatch();
                if (matchType != MatchType.NO_MATCH) {
                    resultList.add(EntityResultItem.newInstance(entity, chatterUri, conversation.getConversationId(), chatterName, matchType));
                }
            }
        }
        return resultList;
    }
}
