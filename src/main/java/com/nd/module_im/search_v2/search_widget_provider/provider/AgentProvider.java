package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.agent.fragment.ChatFragment_System;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.activity.SwitchAgentUserUrlActivity;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.search_v2.section.AgentSection;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.model.EntityResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Plugs agent search into the search widget as a local source coded im_agent. Results come from
 * BaseSearchProvider using an AgentSection, and only the first page is served. Clicking a result
 * loads the AgentUser from the contact cache. It then opens either a URL page through
 * SwitchAgentUserUrlActivity or a chat screen: ChatFragment_FileAssistant for one fixed agent id
 * and ChatFragment_System otherwise. Avatar clicks do nothing.
 */
@Keep
@Service(ISearchProvider.class)
public class AgentProvider extends BaseSearchProvider {
    public static final String AGENT_PROVIDER = "im_agent";

    public AgentProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition condition) {
        // Any offset past zero yields an empty list, so all results arrive with the first request
        // and later pages add nothing.
        if (condition.getOffset() > 0) {
            return Observable.just(new ArrayList<SearchResult>());
        }
        return super.getSearchObservable(condition);
    }

    /**
     * Left empty, so tapping an agent avatar has no effect.
     */
    @Override
    void onAvatarClick(View view, SearchResult item) {

    }

    @Override
    void onSearchResultClick(final View view, SearchResult item) {
        final EntityResultItem entityResultItem = (EntityResultItem) item;
        // The agent is fetched asynchronously by its aid; errors and completion are ignored, so a
        // failed lookup opens nothing.
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.AGENT).get(entityResultItem.getAid()).subscribe(new Subscriber<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The AGENT cache is expected to emit CacheValue<AgentUser>; any other value makes
                // this cast throw.
                CacheValue<AgentUser> result = (CacheValue<AgentUser>) o;
                openAgentChat(result);
            }

            public void openAgentChat(CacheValue<AgentUser> result) {
                AgentUser user = result.second;
                String url = user.getUrl();
                Context context = view.getContext();
                // A valid notify account opens the agent's url, passed with the conversation id
                // and the agent uri, instead of a chat.
                if (user.isNotifyAccountValid()) {
                    SwitchAgentUserUrlActivity.start(context, entityResultItem.getConvId(), url, user.getUri());
                } else {
                    // 文件小助手对应的处理
                    Class cls;
                    if (entityResultItem.getAid().equals("281474976720003")) {
                        cls = ChatFragment_FileAssistant.class;
                    } else {
                        cls = ChatFragment_System.class;
                    }
                    // The chosen fragment class is handed to ActivityUtil together with the aid,
                    // conversation id and name to build the chat intent.
                    Intent chatIntent = ActivityUtil.getChatIntent(context, entityResultItem.getAid(), entityResultItem.getConvId(), entityResultItem.getName(), cls);
                    context.startActivity(chatIntent);
                }
            }
        });
    }

    @Override
    protected SearchSection2 getSearchType() {
        // Supplies the section type for the base search; a new instance is built on every call.
        return new AgentSection(null);
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public String getSearchSourceCode() {
        return AGENT_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public int getItemViewType(SearchResult item) {
        // All agent rows use view type 0.
        return 0;
    }

}
