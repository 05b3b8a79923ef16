/*
 * Collapses enterprise official-account conversations in source.second into a single entry. Each
 * conversation whose ID passes ConversationUtils.isEntPspAndDisturb against the cached enterprise
 * accounts is removed. The matching conversation with the latest last-message time is used to
 * build one enterprise group item, which is appended at the end. If nothing matches, the list is
 * left unchanged.
 */
package com.nd.module_im.im.recentprocessor;

import android.support.v4.util.Pair;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

/**
 * <p>Description : 企业号相关recent处理</p>
 */
public class EntPspConversationProcessorService implements IRecentConversationListProcessorService {
    @Override
    public void process(Pair<List<IConversation>, List<IRecentConversation>> source) {
        List<IRecentConversation> secondList = source.second;
        List<IRecentConversation> entRecentList = new ArrayList<>();
        // On ties the earliest-seen conversation is kept: for last-message times 100, 300, 300,
        // the first 300 stays, because only a strictly larger time replaces it.
        IConversation latestConversation = null;
        List<OfficialAccountDetail> list = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_ENT);
        for (IRecentConversation conversation : secondList) {
            boolean isOfficial = false;
            IConversation sdkConv = conversation.getConversation();
            // Items without an SDK conversation are never collapsed and stay in the list.
            if (sdkConv != null) {
                String conversationId = sdkConv.getConversationId();
                // 找到所有企业号会话
                if (ConversationUtils.isEntPspAndDisturb(list, conversationId)) {
                    isOfficial = true;
                    // 找到最后一条会话
                    if (latestConversation == null) {
                        latestConversation = sdkConv;
                    } else {
                        long latestTime = latestConversation.getLastMsgTime();
                        if (sdkConv.getLastMsgTime() > latestTime) {
                            latestConversation = sdkConv;
                        }
                    }
                }
                if (isOfficial) {
                    entRecentList.add(conversation);
                }
            }
        }
        // Removal happens after the loop, since removing while iterating secondList could break
        // the for-each.
        secondList.removeAll(entRecentList);
        if (latestConversation != null) {
            RecentConversationFactory factory = new RecentConversationFactory();
            secondList.add(factory.createEntPspGroup(latestConversation));
        }
    }
}
