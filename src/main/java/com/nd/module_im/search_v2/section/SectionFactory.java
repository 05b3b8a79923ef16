/*
 * Builds the search sections and defines the click handlers they instantiate by class. Each
 * handler turns a result into a chat. If the view's context is an OpenChatHandler, it builds a
 * chat intent and passes that intent's extras and fragment class to openChat; otherwise it starts
 * the chat directly. The handlers are public static nested classes without fields, so sections can
 * create them through Class.newInstance on each click.
 */
package com.nd.module_im.search_v2.section;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.agent.fragment.ChatFragment_System;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.bean.chat.OpenChatHandler;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.search_v2.callback.SearchItemClickListener;
import com.nd.module_im.search_v2.model.EntityResultItem;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.PublicNumberResultItem;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.provider.FriendSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.util.ArrayList;
import java.util.List;

public class SectionFactory {
    /**
     * Opens a one-to-one chat for a user result, using ChatFragment_P2P as the fragment.
     */
    public static class ContactClickHandler implements SearchItemClickListener<UserResultItem> {

        @Override
        public void onClick(View context, UserResultItem data, Bundle callbackData) {
            openContactChat(context, data, callbackData);
        }

        public void openContactChat(View context, UserResultItem data, Bundle callbackData) {
            // The host check decides between embedding the chat through OpenChatHandler and
            // launching a separate chat activity.
            if (context.getContext() instanceof OpenChatHandler) {
                // Passes the uid as the target and null as the conversation id; only the intent's
                // extras are handed on.
                Intent intent = ActivityUtil.getChatIntent(context.getContext(),
                        data.getUid(), null, data.getNickname(), ChatFragment_P2P.class);
                ((OpenChatHandler) context.getContext()).openChat(context.getContext(),
                        intent.getExtras(), ChatFragment_P2P.class);
            } else {

                // The uid goes through String.valueOf here, and the last argument is false,
                // whereas GroupClickHandler passes true.
                ActivityUtil.goChatActivity(context.getContext(), String.valueOf(data.getUid()), null,
                        data.getNickname(), false);
            }
        }


    }
    
    public static class GroupClickHandler implements SearchItemClickListener<GroupResultItem> {

        @Override
        public void onClick(View context, GroupResultItem data, Bundle callbackData) {
            openGroupChat(context, data, callbackData);
        }

        public void openGroupChat(View context, GroupResultItem data, Bundle callbackData) {
            if (context.getContext() instanceof OpenChatHandler) {
                // The fragment class depends on the group id, and the same class is used both for
                // the intent and for openChat.
                Class chatClass = ActivityUtil.getGroupChatFragmentClass(data.getGid());
                Intent intent = ActivityUtil.getChatIntent(context.getContext(),
                        data.getGid(), data.getConvId(), data.getName(), chatClass);
                ((OpenChatHandler) context.getContext()).openChat(context.getContext(),
                        intent.getExtras(), chatClass);
            } else {
                // Without an OpenChatHandler host, this passes the gid and conversation id with
                // true as the last argument.
                ActivityUtil.goChatActivity(context.getContext(), data.getGid(), data.getConvId(),
                        data.getName(), true);
            }
        }
    }

    public static class PspClickHandler implements SearchItemClickListener<PublicNumberResultItem>{

        @Override
        public void onClick(View context, PublicNumberResultItem data, Bundle callbackData) {
            openPspChat(context, data, callbackData);
        }

        public void openPspChat(View context, PublicNumberResultItem data, Bundle callbackData) {
            // The intent is built before the host check because both branches use it: openChat
            // takes its extras, and the fallback starts the whole intent.
            Intent intent = ActivityUtil.getChatIntent(context.getContext(), data.getUri(), data.getConvId(),
                    data.getName(), ChatFragment_Psp.class);
            if (context.getContext() instanceof OpenChatHandler) {
                ((OpenChatHandler)context.getContext()).openChat(context.getContext(),
                        intent.getExtras(), ChatFragment_Psp.class);
            } else {
                context.getContext().startActivity(intent);
            }
        }
    }

    public static class AgentClickHandler implements SearchItemClickListener<EntityResultItem> {

        @Override
        public void onClick(View context, EntityResultItem data, Bundle callbackData) {
            openAgentChat(context, data, callbackData);
        }

        public void openAgentChat(View context, EntityResultItem data, Bundle callbackData) {
            // A null result opens nothing.
            if (data == null)
                return;
            
            Class targetClass = null;
            // An aid equal to this fixed string opens ChatFragment_FileAssistant, and any other
            // aid opens ChatFragment_System. equals is called on getAid(), so the aid must not be
            // null.
            if (data.getAid().equals("281474976720003")) {
                targetClass = ChatFragment_FileAssistant.class;
            } else {
                targetClass = ChatFragment_System.class;
            }
            
            // The chosen target class drives both the intent and the openChat call, so the two
            // stay consistent.
            Intent intent = ActivityUtil.getChatIntent(context.getContext(),
                    data.getAid(), data.getConvId(), data.getName(), targetClass);
            if (context.getContext() instanceof OpenChatHandler) {
                ((OpenChatHandler) context.getContext()).openChat(context.getContext(),
                        intent.getExtras(), targetClass);
            } else {
                // Without an OpenChatHandler host, the intent built above is started as an
                // activity from the view's context.
                context.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Each factory method returns a new section bound to the matching handler class defined above.
     */
    public static SearchSection2<UserResultItem> createContactSection() {
        return new ContactSection(ContactClickHandler.class);
    }


    public static SearchSection2<GroupResultItem> createGroupSection() {
        return new GroupSection(GroupClickHandler.class);
    }

    public static SearchSection2<PublicNumberResultItem> createPspSection() {
        return new PspSection(PspClickHandler.class);
    }
    public static SearchSection2<EntityResultItem> createAgentSection() {
        return new AgentSection(AgentClickHandler.class);
    }

    //空的最近列表，不查询数据库
    public static SearchSection2<UserResultItem> createEmptyContactSection() {
        // Anonymous ContactSection that keeps only the friend provider, dropping the org provider,
        // and returns a new empty recent list without searching conversations.
        return new ContactSection(ContactClickHandler.class){
            @Override
            public ArrayList<SearchProvider<UserResultItem>> getSearchProvider() {
                ArrayList<SearchProvider<UserResultItem>> providers = new ArrayList<>();

                providers.add(new FriendSearchProvider());

                return providers;
            }

            @Override
            public List<UserResultItem> searchRecentList(Context context, String input, boolean pinyin) {
                return new  ArrayList<>();
            }
        };
    }
}
