/*
 * Contact search provider built on BaseSearchProvider with a ContactSection, adding a
 * recent-contact filter, a user-info row and a click that opens a one-to-one chat. Results from
 * the base search pass through a map that, only for requests of exactly 7 items, drops people
 * already found among up to three recent conversations matching the keyword. Each row hosts a
 * user-info group view stored in its container's tag and rebound when the row is reused. Clicking
 * a row looks up the P2P conversation on the IO scheduler and opens the chat on the main thread.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.matcher.PersonMatcher;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.provider.ConversationSearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContainerViewHolder;
import com.nd.module_im.search_v2.section.ContactSection;
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 联系人
 */
@Keep
@Service(ISearchProvider.class)
public class PersonProvider extends BaseSearchProvider implements ISearchProviderConfig {

    public static final String PERSON_PROVIDER = "im_contact";
    /**
     * Returned by getDefaultSectionItemCount.
     */
    private static final int SECTION_COUNT = 3;
    /**
     * 是否过滤最近联系人
     */
    public static final String NEED_FILTER_RECENT_PERSON = "filterRecent";

    public PersonProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected SearchSection2 getSearchType() {
        // Section type the base provider searches with.
        return new ContactSection(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContainerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final SearchResult searchResult) {
        if (holder instanceof ContainerViewHolder) {
            ContainerViewHolder containerHolder = (ContainerViewHolder) holder;
            FrameLayout container = containerHolder.container;
            // A fresh request is built on every bind and then either creates a new group view or
            // rebinds the existing one.
            UserInfoCfgParamBuilder userInfoParams = UserInfoCfgParamBuilder.defaultBuilder();
            IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            IGroupRequestFactory defaultParamsFactory = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
            GroupRequestBuilder requestBuilder = defaultParamsFactory.obtainGroupRequestBuilder();
            requestBuilder.setDefaultViewType(6);
            requestBuilder.setComponentId("A03");
            // The search result key is used as the user id.
            requestBuilder.setUid(StringUtils.getLong(searchResult.getKey()));
            requestBuilder.setExtraParam(userInfoParams.build());
            requestBuilder.setContext(container.getContext());
            // The nickname of a UserResultItem is the fallback; a cached IUser replaces it with
            // the org adapter's display name. Example: nickname present but user cached, so the
            // display name wins.
            String orgName = null;
            if (searchResult instanceof UserResultItem) {
                orgName = ((UserResultItem)searchResult).getNickname();
            }
            IUser iUser = (IUser) ContactCacheManager.getInstance().getCache(ContactCacheType.USER)
                    .getFromCache(searchResult.getKey());
            if (iUser != null) {
                orgName = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(iUser);
            }
            // A default nickname is set only when some name was found; otherwise the request goes
            // out without one.
            if (!TextUtils.isEmpty(orgName)) {
                DefaultNicknameBuilder nicknameBuilder = defaultParamsFactory.obtainNameBuilder();
                nicknameBuilder.setNickname(orgName);
                requestBuilder.setDefaultNicknameBuilder(nicknameBuilder);
            }
            // The container's tag holds its group view: the first bind creates and adds it, later
            // binds reuse it through setRecycleUIV, so the container gets only one added view.
            if (container.getTag() == null) {
                IUserInfoGroupView userInfoGroupView = manager.getGroupView(requestBuilder);
                container.addView(userInfoGroupView.getView(),
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                container.setTag(userInfoGroupView);
            } else {
                IUserInfoGroupView userInfoGroupView = (IUserInfoGroupView) container.getTag();
                requestBuilder.setRecycleUIV(userInfoGroupView);
                manager.bindGroupView(requestBuilder);
            }
            // The listener is replaced on each bind so a reused row opens the person it now shows.
            containerHolder.container.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onSearchResultClick(v, searchResult);
                }
            });
        }
    }

    @Override
    void onAvatarClick(View view, SearchResult item) {

    }

    /**
     * 调整返回的结果，如过滤最近联系人等
     */
    @Override
    public Observable<List<SearchResult>> getSearchObservable(final ISearchCondition searchCondition) {
        return super.getSearchObservable(searchCondition).map(new Func1<List<SearchResult>,
                List<SearchResult>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<SearchResult> call(List<SearchResult> searchResults) {
                return filterRecentPersons(searchResults);
            }

            /**
             * 获取结果后，过滤结果
             */
            private List<SearchResult> filterRecentPersons(List<SearchResult> totalSearchList) {
                // Filtering applies only when exactly 7 items are requested; any other count
                // returns the base results unchanged.
                if (searchCondition.getCount() != 7) {
                    return totalSearchList;
                }
                Bundle extraParams = searchCondition.getExtraParams();
                // Null extras count as filtering enabled, because the default of the flag is true.
                if (extraParams != null &&
                        !extraParams.getBoolean(NEED_FILTER_RECENT_PERSON, true)) {
                    return totalSearchList;
                }
                List<SearchResult> recentsList = new ArrayList<>();
                try {
                    // Takes up to three recent conversations matching the keyword, starting at
                    // offset 0.
                    recentsList.addAll(new ConversationSearchProvider<>(new PersonMatcher()).
                            search(searchCondition.getKeyword(), 0, 3));
                } catch (Throwable throwable) {
                    ThrowableExtension.printStackTrace(throwable);
                }

                if (recentsList.size() == 0) {
                    return totalSearchList;
                }
                List<SearchResult> result = recentsList;
                // Caps the recent contacts at three even if the search returns more.
                if (recentsList.size() > 3) {
                    result = recentsList.subList(0, 3);
                }
                List<SearchResult> filteredResult = new ArrayList<>();
                // Keeps base results not found in the recent list, using contains and therefore
                // equals. Example: base [A, B, C, D] with recent [B, D] gives [A, C].
                for (SearchResult person : totalSearchList) {
                    // 最近联系人已经包含此人，此项过滤
                    if (result.contains(person)) {
                        continue;
                    }
                    filteredResult.add(person);
                }
                return filteredResult;
            }
        });
    }

    @Override
    void onSearchResultClick(View view, SearchResult item) {
        onPersonClick(view, item);

    }

    protected void onPersonClick(final View view, SearchResult item) {
        // Items must be UserResultItem, or the cast throws ClassCastException.
        final UserResultItem user = (UserResultItem) item;
        // The conversation lookup runs on the IO scheduler and opening the chat runs on the main
        // thread, so the lookup stays off the UI thread.
        Observable.create(new Observable.OnSubscribe<IConversation>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super IConversation> subscriber) {
                loadConversation(subscriber);
            }

            private void loadConversation(Subscriber<? super IConversation> subscriber) {
                // Looks up the one-to-one conversation keyed by the user's uid as a string.
                subscriber.onNext(_IMManager.instance.getConversation(String.valueOf(user.getUid()),
                        EntityGroupType.P2P));
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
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
                        // The subscriber is raw, so the emitted value is cast back to
                        // IConversation.
                        openChat((IConversation) o);
                    }

                    private void openChat(IConversation conversation) {
                        // A null conversation leaves the id null, and the chat is opened with just
                        // the uid and nickname.
                        String convID = null;
                        if (conversation != null) {
                            convID = conversation.getConversationId();
                        }
                        ActivityUtil.goChatActivity(view.getContext(), String.valueOf(user.getUid()), convID, user.getNickname(), false);
                    }
                });
    }
    @Override
    public String getSearchSourceCode() {
        return PERSON_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_contact;
    }

    @Override
    public int getSectionFooterStringResId() {
        return R.string.im_chat_view_more_contact;
    }

    @Override
    public int getItemViewType(SearchResult searchResult) {
        return 0;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public int getDefaultSectionItemCount() {
        // Three items by default in this section.
        return SECTION_COUNT;
    }
}
