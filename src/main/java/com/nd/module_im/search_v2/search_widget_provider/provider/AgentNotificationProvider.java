package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.annotation.Keep;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.search_v2.model.EntityResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Offers a search source that keeps only the agent results whose conversations ConversationUtils
 * flags as agent and disturb. It reuses AgentProvider's search, including its empty answer for any
 * offset past zero, and filters the list that search emits. Its section header and footer resource
 * ids are 0.
 */
@Keep
@Service(ISearchProvider.class)
public class AgentNotificationProvider extends AgentProvider {
    /**
     * Returned by getSearchSourceCode, which sets this source apart from AgentProvider's im_agent.
     */
    public static final String AGENT_NOTIFICATION_PROVIDER = "im_agent_notification";

    public AgentNotificationProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return AGENT_NOTIFICATION_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition condition) {
        // The parent's observable is mapped, so the parent's first-page-only rule applies before
        // filtering.
        return super.getSearchObservable(condition).map(new Func1<List<SearchResult>, List<SearchResult>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<SearchResult> call(List<SearchResult> searchResultItems) {
                return filterAgentNotifications(searchResultItems);
            }

            public List<SearchResult> filterAgentNotifications(List<SearchResult> items) {
                // A null or empty list passes through unchanged, so null stays null.
                if (items == null || items.size() == 0) {
                    return items;
                }
                final List<SearchResult> right = new ArrayList<>();
                for (SearchResult searchResultItem : items) {
                    // Every item is cast to EntityResultItem, so any other SearchResult type
                    // throws ClassCastException.
                    EntityResultItem left = (EntityResultItem) searchResultItem;
                    // An item is kept when its message entity and conversation id pass
                    // isAgentAndDisturb; for example, if one of three results passes, a one-item
                    // list is emitted.
                    if (ConversationUtils.isAgentAndDisturb(left.getMessageEntity(), left.getConvId())) {
                        right.add(left);
                    }

                }
                return right;
            }
        });
    }

}
