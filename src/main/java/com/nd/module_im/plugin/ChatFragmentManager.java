package com.nd.module_im.plugin;

import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The plugins of the chat page that modules register as services: those that follow the page's life and
 * those that add to its top menu. Loaded once.
 */
public final class ChatFragmentManager {
    private static final ChatFragmentManager INSTANCE = new ChatFragmentManager();

    private final List<ChatFragment.ChatFragmentLifeCycle> mFragmentLifeCycles = new ArrayList<>();
    private final List<ChatFragment.TopMenuService> mTopMenuServices = new ArrayList<>();

    private ChatFragmentManager() {
        for (ChatFragment.ChatFragmentLifeCycle lifeCycle : AnnotationServiceLoader.load(ChatFragment.ChatFragmentLifeCycle.class)) {
            mFragmentLifeCycles.add(lifeCycle);
        }
        for (ChatFragment.TopMenuService service : AnnotationServiceLoader.load(ChatFragment.TopMenuService.class)) {
            mTopMenuServices.add(service);
        }
    }

    public static ChatFragmentManager getInstance() {
        return INSTANCE;
    }

    public List<ChatFragment.ChatFragmentLifeCycle> getFragmentLifeCycles() {
        return mFragmentLifeCycles;
    }

    public List<ChatFragment.TopMenuService> getTopMenuServices() {
        return mTopMenuServices;
    }
}
