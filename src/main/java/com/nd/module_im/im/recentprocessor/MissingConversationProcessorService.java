/*
 * Appends a recent item to source.second for each auto-stick conversation that is absent from
 * source.first, so those conversations still show up in the list.
 */
package com.nd.module_im.im.recentprocessor;

import android.support.v4.util.Pair;

import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.module_im.im.viewmodel.conversation.AutoStickHandler;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 检查miss导致conversation未显示问题，将其补全
 */
public class MissingConversationProcessorService implements IRecentConversationListProcessorService {
    @Override
    public void process(Pair<List<IConversation>, List<IRecentConversation>> source) {
        List<IConversation> autoStickConversations = AutoStickHandler.getInstance().getAutoStickConversations();
        if (!autoStickConversations.isEmpty()) {
            List<IConversation> firstList = source.first;
            List<IRecentConversation> secondList = source.second;
            RecentConversationFactory factory = new RecentConversationFactory();
            for (IConversation autoStick : autoStickConversations) {
                // Presence is decided by contains, so IConversation equality determines what
                // counts as already listed. Items are not checked against secondList, only
                // firstList.
                if (!firstList.contains(autoStick)) {
                    try {
                        secondList.add(factory.create(autoStick));
                    } catch (RecentConversationFactory.CreateRecentConversationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
