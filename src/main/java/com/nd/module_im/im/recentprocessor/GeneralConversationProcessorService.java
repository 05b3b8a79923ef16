package com.nd.module_im.im.recentprocessor;

import android.support.v4.util.Pair;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Service (agent) conversations set to do-not-disturb: folded into one entry, the notification assistant, which
 * shows the most recent of them and opens their list (AgentActivity).
 */
public class GeneralConversationProcessorService implements IRecentConversationListProcessorService {

    @Override
    public void process(Pair<List<IConversation>, List<IRecentConversation>> source) {
        List<IRecentConversation> secondList = source.second;
        List<IRecentConversation> agentRecentList = new ArrayList<>();
        IConversation latestConversation = null;
        for (IRecentConversation conversation : secondList) {
            IConversation sdkConv = conversation.getConversation();
            if (sdkConv != null && ConversationUtils.isAgentAndDisturb(sdkConv)) {
                agentRecentList.add(conversation);
                // On equal times the earlier one in list order is kept.
                if (latestConversation == null || sdkConv.getLastMsgTime() > latestConversation.getLastMsgTime()) {
                    latestConversation = sdkConv;
                }
            }
        }
        secondList.removeAll(agentRecentList);
        if (latestConversation != null) {
            secondList.add(new RecentConversationFactory().createAgentGroup(latestConversation));
        }
    }
}
