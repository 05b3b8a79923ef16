/*
 * Bridges extension modules into the recent conversation list. The constructor collects every
 * IRecentConversationListProcessorService_Ext found by AnnotationServiceLoader, once. process asks
 * each of them for extra entries built from the raw conversation list and wraps each entry as a
 * view model.
 */
package com.nd.module_im.plugin;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;

import com.nd.android.im.extend.im.recent_contact.IRecentConversationListProcessorService_Ext;
import com.nd.android.im.extend.im.recent_contact.IRecentConversation_Ext;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationWrapper;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

@Keep
public class RecentConversationListProcessorService_Ext implements IRecentConversationListProcessorService {

    private List<IRecentConversationListProcessorService_Ext> mIRecentConversationListProcessorService_exts = new ArrayList<>();

    public RecentConversationListProcessorService_Ext() {
        Iterable<IRecentConversationListProcessorService_Ext> serviceList = AnnotationServiceLoader.load(IRecentConversationListProcessorService_Ext.class);
        for (IRecentConversationListProcessorService_Ext service : serviceList){
            mIRecentConversationListProcessorService_exts.add(service);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void process(Pair<List<IConversation>, List<IRecentConversation>> listPair) {
        for (IRecentConversationListProcessorService_Ext service : mIRecentConversationListProcessorService_exts){
            // Each extension sees only the conversation list, and a null or empty result adds
            // nothing.
            List<IRecentConversation_Ext> recentConversationExtList = service.process(listPair.first);
            if (recentConversationExtList == null || recentConversationExtList.isEmpty()){
                continue;
            }

            for (IRecentConversation_Ext recentConversationExt : recentConversationExtList){
                // Wrapped entries are appended after the existing view models, in extension order,
                // without removing or deduplicating anything.
                listPair.second.add(new RecentConversationWrapper(recentConversationExt));
            }
        }
    }
}
