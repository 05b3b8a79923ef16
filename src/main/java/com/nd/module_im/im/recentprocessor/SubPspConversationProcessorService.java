/*
 * Collapses subscription official-account conversations in source.second into a single entry. A
 * conversation counts as one when its ID equals getConv_id of any cached subscription account.
 * Matches are removed, and the match with the latest last-message time builds one subscription
 * group item appended at the end. If there is no match, nothing changes.
 */
package com.nd.module_im.im.recentprocessor;

import android.support.v4.util.Pair;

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
 * <p>Description : 订阅号recent处理</p>
 */
public class SubPspConversationProcessorService implements IRecentConversationListProcessorService {
    @Override
    public void process(Pair<List<IConversation>, List<IRecentConversation>> source) {
        List<IRecentConversation> secondList = source.second;
        List<IRecentConversation> pspRecentList = new ArrayList<>();
        IConversation latestConversation = null;
        List<OfficialAccountDetail> list = PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB);
        for (IRecentConversation conversation : secondList) {
            boolean isOfficial = false;
            IConversation sdkConv = conversation.getConversation();
            if (sdkConv != null) {
                String conversationId = sdkConv.getConversationId();
                // 找到所有订阅号会话
                for (OfficialAccountDetail detail : list) {
                    // getConv_id is the receiver of equals, so a null conversation ID simply fails
                    // to match. On equal times, the earlier-seen conversation stays latest.
                    if (detail.getConv_id().equals(conversationId)) {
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
                        // Stops at the first matching account, so each conversation is counted and
                        // added to pspRecentList at most once.
                        break;
                    }
                }
                if (isOfficial) {
                    pspRecentList.add(conversation);
                }
            }
        }
        // Removal is deferred until after the loop, because removing from secondList while
        // iterating it could break the for-each.
        secondList.removeAll(pspRecentList);
        if (latestConversation != null) {
            RecentConversationFactory factory = new RecentConversationFactory();
            secondList.add(factory.createSubPspGroup(latestConversation));
        }
    }
}
