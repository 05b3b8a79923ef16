/*
 * Supplies local contact search results to a search widget and renders each one as a user-info
 * group view. getSearchObservable runs FriendSearchProvider only for the first page and emits the
 * whole list in one batch. onBindViewHolder fills a ContainerViewHolder's FrameLayout, creating
 * the group view on first bind and rebinding it afterwards, and uses the cached display name as
 * the nickname when there is one. A click looks up the P2P conversation on the IO scheduler and
 * opens the chat on the main thread.
 */
package com.nd.module_im.search_v2.provider;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.helper.UserInfoCfgParamBuilder;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.module_im.search_v2.model.SearchResult;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContainerViewHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 通讯录搜索提供者
 */
@Keep
@Service(ISearchProvider.class)
public class FriendProvider implements ISearchProvider<UserResultItem> {
    /**
     * Returned as the search source code that identifies this provider to the widget.
     */
    public static final String PROVIDER_NAME = "im_search_friend_provider";

    public FriendProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSearchSourceCode() {
        return PROVIDER_NAME;
    }

    @Override
    public int getSectionHeaderStringResId() {
        // Header and footer ids are 0, and the view type below is always 0, so every item shares
        // the one layout.
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getItemViewType(UserResultItem result) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContainerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final UserResultItem result) {
        // Holders of any other type are left untouched.
        if (holder instanceof ContainerViewHolder) {
            ContainerViewHolder userHolder = (ContainerViewHolder) holder;
            FrameLayout contain = userHolder.container;
            UserInfoCfgParamBuilder builder = UserInfoCfgParamBuilder.defaultBuilder();
            IGroupViewManager uiv_group_manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            IGroupRequestFactory factory = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
            GroupRequestBuilder uivRequestBuilder = factory.obtainGroupRequestBuilder();
            uivRequestBuilder.setDefaultViewType(6);
            uivRequestBuilder.setComponentId("A01");
            // The result key serves both as the uid, parsed to a long, and as the contact-cache
            // key below, so both must use the same id string.
            uivRequestBuilder.setUid(StringUtils.getLong(result.getKey()));
            uivRequestBuilder.setExtraParam(builder.build());
            uivRequestBuilder.setContext(contain.getContext());
            // On a cache miss, remark stays null and no nickname override is set.
            IUser iUser = (IUser) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getFromCache(result.getKey());
            String remark = null;
            if (iUser != null) {
                remark = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(iUser);
            }
            // An empty display name is treated like a missing one and does not override the
            // nickname.
            if (!TextUtils.isEmpty(remark)) {
                DefaultNicknameBuilder nicknameParamsBuilder = factory.obtainNameBuilder();
                nicknameParamsBuilder.setNickname(remark);
                uivRequestBuilder.setDefaultNicknameBuilder(nicknameParamsBuilder);
            }
            // The container's tag holds the group view made on first bind; later binds of a
            // recycled holder reuse it through setRecycleUIV instead of adding a second child
            // view.
            if(contain.getTag() == null){
                IUserInfoGroupView uivGroupView = uiv_group_manager.getGroupView(uivRequestBuilder);
                contain.addView(uivGroupView.getView(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contain.setTag(uivGroupView);
            } else {
                uivRequestBuilder.setRecycleUIV((IUserInfoGroupView) contain.getTag());
                uiv_group_manager.bindGroupView(uivRequestBuilder);
            }
            // A new listener replaces the old one on every bind, so a recycled row always opens
            // the chat for its current result.
            userHolder.container.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    onPersonClick(view, result);
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.LOCAL;
    }

    @Override
    public Observable<List<UserResultItem>> getSearchObservable(final ISearchCondition condition) {
        return Observable.create(new Observable.OnSubscribe<List<UserResultItem>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<UserResultItem>> subscriber) {
                emitResults(subscriber);
            }

            public void emitResults(Subscriber<? super List<UserResultItem>> subscriber) {
                // A new FriendSearchProvider is made for each subscription, so no state is kept
                // between searches.
                FriendSearchProvider searchProvider = new FriendSearchProvider();
                // Only offset 0 runs the search: the whole list is emitted for the first page, so
                // later pages complete empty, e.g. offset 20 emits nothing.
                if (condition.getOffset() != 0) {
                    subscriber.onCompleted();
                    return;
                }

                // The list is emitted exactly as returned, with no sorting or copying, followed by
                // completion.
                List<UserResultItem> results = searchProvider.search(condition.getKeyword(), 0, -1);
                subscriber.onNext(results);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        // No custom empty-result view is supplied.
        return null;
    }

    /**
     * Precondition: result must be a UserResultItem, or the cast throws ClassCastException.
     */
    protected void onPersonClick(final View view, final SearchResult result){
        // Cast once, outside the observable, so the inner classes capture a final typed reference.
        final UserResultItem friendSearchResult = (UserResultItem) result;
        Observable.create(new Observable.OnSubscribe<IConversation>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super IConversation> subscriber) {
                emitConversation(subscriber);
            }

            public void emitConversation(Subscriber<? super IConversation> subscriber) {
                // Looks up the conversation by uid as P2P; a null result is handled in
                // handleConversation.
                final IConversation p2PConversation = _IMManager.instance.getConversation(
                        String.valueOf(friendSearchResult.getUid()), EntityGroupType.P2P);
                subscriber.onNext(p2PConversation);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IConversation>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped silently, so a failed lookup opens no chat.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IConversation iConversation) {
                        handleConversation(iConversation);
                    }

                    public void handleConversation(IConversation iConversation) {
                        String conversationId;
                        // Without a conversation the chat still opens for the uid and nickname,
                        // with a null conversation id.
                        if (iConversation != null) {
                            conversationId = iConversation.getConversationId();
                        } else {
                            conversationId = null;
                        }
                        ActivityUtil.goChatActivity(view.getContext(), String.valueOf(friendSearchResult.getUid()),
                                conversationId,
                                friendSearchResult.getNickname(), false);
                    }
                });
    }
}
