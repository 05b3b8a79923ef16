/*
 * Process-wide registry, held by the single INSTANCE enum constant, for IM plugin services. It
 * keeps processors that reshape the recent conversation list, one chat top plugin slot, and friend
 * detail extra setting services. The constructor first registers the built-in list processors,
 * then any declared by other components through app metadata. processRecentConversationList
 * returns a function that runs every registered processor, in registration order, over the same
 * pair of lists.
 */
package com.nd.module_im.plugin;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.module_im.im.recentprocessor.CommunityConversationProcessorService;
import com.nd.module_im.im.recentprocessor.EntPspConversationProcessorService;
import com.nd.module_im.im.recentprocessor.GeneralConversationProcessorService;
import com.nd.module_im.im.recentprocessor.MissingConversationProcessorService;
import com.nd.module_im.im.recentprocessor.SubPspConversationProcessorService;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.plugin.service.IChatFragmentTopPluginService;
import com.nd.module_im.plugin.service.IFriendDetailExtraSettingService;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.functions.Func1;

@Keep
public enum IMPluginManager {
    INSTANCE;

    /**
     * Processors run in the order they were added, so later ones see the lists as earlier ones
     * left them.
     */
    private ArrayList<IRecentConversationListProcessorService> mRecentConversationListProcessorServices = new ArrayList<>();
    private IChatFragmentTopPluginService mTopPluginService;
    private ArrayList<IFriendDetailExtraSettingService> mFriendDetailExtraSettingServices = new ArrayList<>();

    IMPluginManager() {
        // The built-in processors go in this fixed order, the extension bridge after them, and
        // metadata-declared services last.
        registerRecentConversationListProcessorService(new CommunityConversationProcessorService());
        registerRecentConversationListProcessorService(new SubPspConversationProcessorService());
        registerRecentConversationListProcessorService(new EntPspConversationProcessorService());
        registerRecentConversationListProcessorService(new GeneralConversationProcessorService());
        registerRecentConversationListProcessorService(new MissingConversationProcessorService());
        registerRecentConversationListProcessorService(new RecentConversationListProcessorService_Ext());
        registerRecentConversationFromOtherComponent();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 获得其他组件对最近联系人的注册扩展服务
     */
    private void registerRecentConversationFromOtherComponent() {
        // Reads the services listed under the im_conversation_list_service metadata key and
        // registers each in the order returned.
        ArrayList<IRecentConversationListProcessorService> services = MetaDataUtils.initFromMetaData(
                "im_conversation_list_service", IRecentConversationListProcessorService.class);
        for (IRecentConversationListProcessorService service : services){
            registerRecentConversationListProcessorService(service);
        }
    }

    public void registerRecentConversationListProcessorService(IRecentConversationListProcessorService service) {
        // Null is rejected here, so the processing loop never meets a null service.
        if (service == null)
            throw new IllegalArgumentException();
        mRecentConversationListProcessorServices.add(service);
    }

    @NonNull
    public Func1<Pair<List<IConversation>, List<IRecentConversation>>, Pair<List<IConversation>, List<IRecentConversation>>> processRecentConversationList() {
        return new Func1<Pair<List<IConversation>, List<IRecentConversation>>, Pair<List<IConversation>, List<IRecentConversation>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Pair<List<IConversation>, List<IRecentConversation>> call(Pair<List<IConversation>, List<IRecentConversation>> listPair) {
                for (IRecentConversationListProcessorService service : mRecentConversationListProcessorServices) {
                    service.process(listPair);
                }
                return listPair;
            }
        };
    }

    public void registerChatFragmentTopPlugin(IChatFragmentTopPluginService mTopPluginService) {
        // Only one top plugin is kept: a new registration replaces the previous one, and the
        // getter returns null until one is registered.
        this.mTopPluginService = mTopPluginService;
    }

    public IChatFragmentTopPluginService getTopPluginService() {
        return mTopPluginService;
    }

    public void registerFriendDetailExtraSettingService(IFriendDetailExtraSettingService service){
        mFriendDetailExtraSettingServices.add(service);
    }

    @NonNull
    public ArrayList<IFriendDetailExtraSettingService> getFriendDetailExtraSettingServices(){
        // Returns the manager's own list, so additions or removals by a caller change what later
        // callers see.
        return mFriendDetailExtraSettingServices;
    }
}
