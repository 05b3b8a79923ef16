/*
 * Search section for agent conversations. Both the full search provider and the recent list use an
 * AgentMatcher over the list from ConversationUtils.getAllAgentConversations. The provider list is
 * built and cached on first use, so it keeps the conversations fetched at that moment, while
 * searchRecentList fetches them again on every call. A click creates a new instance of the handler
 * class given to the constructor and forwards the item to it.
 */
package com.nd.module_im.search_v2.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.matcher.AgentMatcher;
import com.nd.module_im.search_v2.matcher.ConversationSearcher;
import com.nd.module_im.search_v2.model.EntityResultItem;
import com.nd.module_im.search_v2.provider.ConversationSearchProvider;
import com.nd.module_im.search_v2.provider.SearchProvider;

import java.util.ArrayList;
import java.util.List;

public class AgentSection implements SearchSection2<EntityResultItem>{

    /**
     * The handler class is instantiated on every click through its no-arg constructor, so it must
     * have one that is accessible.
     */
    private final Class<SectionFactory.AgentClickHandler> mOnSendMsgAgentClickClass;

    private ArrayList<SearchProvider<EntityResultItem>> mSearchProvider;

    public AgentSection(Class<SectionFactory.AgentClickHandler> onSendMsgAgentClickClass) {
        super();
        this.mOnSendMsgAgentClickClass = onSendMsgAgentClickClass;
    }

    @Override
    public int getSectionCount() {
        return 3;
    }

    @Override
    public int getRecentSectionName() {
        // Returns 0 instead of a string resource id, so this section has no title for a separate
        // recent list.
        return 0;
    }

    @Override
    public int getSectionName() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public int getSubtypeResID() {
        return R.string.im_chat_search_agent;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {// 当前是所有机器人，所以无“查看所有”
        return false;
    }

    @Override
    public ArrayList<SearchProvider<EntityResultItem>> getSearchProvider() {
        // Built once on the first call and then reused; later calls return the same list even if
        // agent conversations have changed since.
        if(mSearchProvider == null){
            mSearchProvider = new ArrayList<>();
            List agentCon = ConversationUtils.getAllAgentConversations();
            mSearchProvider.add(new ConversationSearchProvider(new AgentMatcher(), agentCon));

        }
        return mSearchProvider;
    }

    @Override
    public boolean onClick(View context, EntityResultItem item, Bundle data) {
        try {
            // Only the two reflection failures are caught; they log and return false, and anything
            // the handler's own onClick throws propagates.
            mOnSendMsgAgentClickClass.newInstance().onClick(context, item, data);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public List<EntityResultItem> searchRecentList(Context context, String keyword, boolean pinyin) {
        // Fetched fresh on each call, unlike the cached provider, so the recent search always
        // matches against current agent conversations.
        List agentCon = ConversationUtils.getAllAgentConversations();
        return new ConversationSearcher<EntityResultItem>(new AgentMatcher(), agentCon).search(keyword, pinyin);

    }

}
