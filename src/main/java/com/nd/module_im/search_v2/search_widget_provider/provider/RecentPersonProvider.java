/*
 * Shows recently used contacts matching the keyword as a local search section whose rows are user
 * info group views. It builds its Searcher from a UsuallySection with a PersonMatcher, returns an
 * empty list for any page after the first, and binds each row by building a group request for the
 * user id held in the result key, with a fallback nickname taken from the result or the contact
 * cache. Tapping a row opens a chat with that user; tapping the avatar does nothing.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
import com.nd.module_im.search_v2.section.SearchSection2;
import com.nd.module_im.search_v2.section.UsuallySection;
import com.nd.module_im.search_v2.search_widget_provider.holder.ContainerViewHolder;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.StringUtils;

import rx.Observable;

@Keep
@Service(ISearchProvider.class)
public class RecentPersonProvider extends BaseSearchProvider {
    /**
     * Source code reported to the widget by getSearchSourceCode.
     */
    public static final String RECENT_PROVIDER = "im_recent";

    public RecentPersonProvider() {
    }

    @Override
    protected SearchSection2 getSearchType() {
        // A new section is built each time BaseSearchProvider creates a Searcher, that is at the
        // start of each query.
        return new UsuallySection<>(new PersonMatcher(), null);
    }

    @Override
    void onAvatarClick(View v, final SearchResult result) {

    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition condition) {
        // Recent contacts are shown only on the first page
        if (condition.getOffset() > 0) {
            // Emits one empty list and completes rather than emitting nothing.
            return Observable.just(new ArrayList<SearchResult>());
        }
        return super.getSearchObservable(condition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_layout_searchwidget_item_userinfo, parent, false);
        return new ContainerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final SearchResult result) {
        if (viewHolder instanceof ContainerViewHolder) {
            ContainerViewHolder holder = (ContainerViewHolder) viewHolder;
            FrameLayout root = holder.container;

            // The request carries a fixed view type and component id, the user id parsed from the
            // result key, the default config params and the row's context.
            UserInfoCfgParamBuilder cfgParamBuilder = UserInfoCfgParamBuilder.defaultBuilder();
            IGroupViewManager manager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
            IGroupRequestFactory factory = UserInfoGroupDagger.instance.getUserInfoGroupCmp().getDefaultParamsFactory();
            final GroupRequestBuilder builder = factory.obtainGroupRequestBuilder();
            builder.setDefaultViewType(6);
            builder.setComponentId("A03");
            builder.setUid(StringUtils.getLong(result.getKey()));
            builder.setExtraParam(cfgParamBuilder.build());
            builder.setContext(root.getContext());

            // The display name of a cached contact, when the USER cache holds the key, overrides
            // the result's own nickname; if both are empty no default nickname is set.
            String backsideNickname = null;
            if (result instanceof UserResultItem) {
                backsideNickname = ((UserResultItem)result).getNickname();
            }
            IUser user = (IUser) ContactCacheManager.getInstance().getCache(ContactCacheType.USER).getFromCache(result.getKey());
            if (user != null) {
                backsideNickname = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(user);
            }

            if (!TextUtils.isEmpty(backsideNickname)) {
                DefaultNicknameBuilder nicknameBuilder = factory.obtainNameBuilder();
                nicknameBuilder.setNickname(backsideNickname);
                builder.setDefaultNicknameBuilder(nicknameBuilder);
            }

            // The group view is created once per holder and kept in the tag for reuse
            IUserInfoGroupView groupView;
            // The first bind creates the view and attaches it; later binds pass the existing view
            // to bindGroupView as the recycled view, so the container never gets a second child.
            if (root.getTag() == null) {
                groupView = manager.getGroupView(builder);
                root.addView(groupView.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                root.setTag(groupView);
            } else {
                groupView = (IUserInfoGroupView) root.getTag();
                builder.setRecycleUIV(groupView);
                manager.bindGroupView(builder);
            }


            // Replaced on every bind so the tap opens the chat of the item currently shown.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecentPersonProvider.this.onSearchResultClick(v, result);
                }
            });
        }
    }

    @Override
    void onSearchResultClick(View v, SearchResult result) {
        // Assumes every result of this section is a UserResultItem; the chat is opened with its
        // uid as a string and its nickname.
        UserResultItem person = (UserResultItem) result;
        ActivityUtil.goChatActivity(v.getContext(), String.valueOf(person.getUid()), null, person.getNickname(), false);
    }

    @Override
    public SearchMode getSearchMode() {
        // Marks the section as a local search.
        return SearchMode.LOCAL;
    }

    @Override
    public String getSearchSourceCode() {
        return RECENT_PROVIDER;
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.im_chat_search_type_usually;
    }

    @Override
    public int getItemViewType(SearchResult item) {
        // All rows share one view type, matching the single holder made in onCreateViewHolder.
        return 0;
    }
}
