package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.NormalGroupModel;
import com.nd.module_im.search_v2.section.GroupSection;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.model.GroupResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;

/**
 * Plugs group search into the search widget as a local source coded im_group, with a group header
 * and a view-more footer. Results come from BaseSearchProvider using a GroupSection, and only the
 * first page is served. Clicking a result or its avatar first looks up the group in the contact
 * cache by gid and shows a group-not-exist toast on error. On success it opens the chat through
 * jumpToGroupChatUI. That method prefers the group's domain model and falls back to wrapping the
 * locally stored group in a NormalGroupModel.
 */
@Keep
@Service(ISearchProvider.class)
public class GroupProvider extends BaseSearchProvider {
    public static final String GROUP_PROVIDER = "im_group";

    public GroupProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SearchSection2 getSearchType() {
        return new GroupSection(null);
    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition condition) {
        // Any offset past zero yields an empty list, so all groups arrive with the first request.
        if (condition.getOffset() > 0) {
            return Observable.just(new ArrayList<SearchResult>());
        }
        return super.getSearchObservable(condition);
    }

    @Override
    void onAvatarClick(final View view, SearchResult item) {
        final GroupResultItem groupResultItem = (GroupResultItem) item;
        // The cache lookup confirms that the group exists before navigating; the emitted value
        // itself is not used, only the gid.
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP).get(groupResultItem.getGid()).subscribe(new Subscriber<Object>() {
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
                // Any lookup error is reported to the user as the group not existing.
                ToastUtils.display(view.getContext(), R.string.im_chat_group_is_not_exist);
            }

            @Override
            public void onNext(Object o) {
                CacheValue<Object> result = (CacheValue<Object>) o;
                jumpToGroupChat(result);
            }

            public void jumpToGroupChat(CacheValue<Object> result) {
                // The gid string is parsed to a long, so a non-numeric gid throws
                // NumberFormatException here.
                jumpToGroupChatUI(view.getContext(), Long.parseLong(groupResultItem.getGid()));
            }
        });
    }

    /**
     * Same flow as onAvatarClick: both the row and its avatar lead to the group chat.
     */
    @Override
    void onSearchResultClick(final View view, SearchResult item) {

        final GroupResultItem groupResultItem = (GroupResultItem) item;
        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP).get(groupResultItem.getGid()).subscribe(new Subscriber<Object>() {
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
                ToastUtils.display(view.getContext(), R.string.im_chat_group_is_not_exist);
            }

            @Override
            public void onNext(Object o) {
                CacheValue<Object> result = (CacheValue<Object>) o;
                jumpToGroupChat(result);
            }

            public void jumpToGroupChat(CacheValue<Object> result) {
                jumpToGroupChatUI(view.getContext(), Long.parseLong(groupResultItem.getGid()));
            }
        });
    }

    protected void jumpToGroupChatUI(Context context, long groupId) {
        // A model from the factory is used first; null means no model exists for this id, and the
        // local group is tried instead.
        IGroupModel groupModel = GroupModelFactory.getInstance().getModel2(groupId);
        if (groupModel != null) {
            groupModel.enterChatUI(context);
        } else {
            // The fallback reads the group from local storage, and a missing group shows the
            // not-exist toast instead of opening anything.
            Group group = MyGroups.getInstance().getLocalGroupByGid(groupId);
            if (group == null) {
                ToastUtils.display(context, R.string.im_chat_group_is_not_exist);
            } else {
                // Any group found locally is opened as a NormalGroupModel, whatever its real type.
                new NormalGroupModel(group).enterChatUI(context);
            }
            // 暂时只让打开普通群，具体的其它群类型，一个一个地打开
        }
    }

    @Override
    public String getSearchSourceCode() {
        return GROUP_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        // Header string resource shown above the group section.
        return R.string.im_chat_group;
    }

    @Override
    public int getSectionFooterStringResId() {
        // Footer string resource shown under the group section.
        return R.string.im_chat_view_more_group;
    }

    @Override
    public int getItemViewType(SearchResult item) {
        // All group rows use view type 0.
        return 0;
    }

    @Override
    public SearchMode getSearchMode() {
        // Declares the search local, matching the database-backed group lookup in the base search.
        return SearchMode.LOCAL;
    }

}
