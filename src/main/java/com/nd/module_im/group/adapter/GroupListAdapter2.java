/*
 * Binds a list of chat groups into RecyclerView rows, each showing an avatar, a name built in the
 * background, and click handlers. onBindViewHolder looks up the group by position and hands it to
 * GroupViewHolder.bindGroup. That method first cancels the holder's previous name pipeline, then
 * starts a new one that combines the tagged group name with a level name and may later swap in a
 * name from the group contact cache. onViewRecycled calls release, which cancels the pipeline so
 * that late results cannot write into a row reused for another group. setGroups swaps the list
 * reference without notifying the adapter, so refreshing the view is left to the caller.
 */
package com.nd.module_im.group.adapter;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.domainModel.GroupModelFactory;
import com.nd.module_im.group.domainModel.IGroupModel;
import com.nd.module_im.group.domainModel.NormalGroupModel;
import com.nd.module_im.group.level.GroupLevelNameProvider;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;

public class GroupListAdapter2 extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 until setGroups is called. setGroups stores the caller's
     * list by reference, so later changes the caller makes to that list show up here directly.
     */
    private List<Group> groups = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    public GroupViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the module theme applied to the parent's context. attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = StyleUtils.getThemeInflater(parent.getContext(), R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_groups_list_item, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder producing a GroupViewHolder for every view type,
        // which this adapter does.
        bindViewHolder((GroupViewHolder) holder, position);

    }

    public void bindViewHolder(GroupViewHolder holder, int position) {
        // There is no bounds check here, so the position must lie in 0..size-1 of the current
        // list; List.get throws otherwise.
        Group group = groups.get(position);
        holder.bindGroup(group);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((GroupViewHolder) holder);
    }

    public void recycleViewHolder(GroupViewHolder holder) {
        // Unsubscribing here stops an in-flight name lookup from setting text on a holder that
        // RecyclerView is about to reuse.
        super.onViewRecycled(holder);
        holder.release();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * The list must not be null, because getItemCount calls size() on it.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TextView nameView;
        private TextView headerView;
        private FrameLayout pinnedHeader;
        /**
         * This holds the name pipeline for the group currently bound. bindGroup replaces it on
         * each bind, and release cancels it.
         */
        private Subscription subscription;

        public GroupViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.group_head_image);
            nameView = (TextView) itemView.findViewById(R.id.group_name);
            headerView = (TextView) itemView.findViewById(R.id.header_text);
            pinnedHeader = (FrameLayout) itemView.findViewById(R.id.fl_pinned_header);
        }

        public void bindGroup(Group group) {
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), v.getContext());
                }
            });

            // Cancels the pipeline of the previously bound group so that its results stop updating
            // nameView after this holder is rebound.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            final IContactMemoryCache cache = ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.GROUP);

            // combineLatest emits a pair only once both sources have emitted. The first source
            // emits the tagged name once, so every later level-name emission produces a new pair
            // that reuses that same tagged name.
            subscription = Observable
                    .combineLatest(
                            Observable
                                    .create(new Observable.OnSubscribe<CharSequence>() {
                                        @Override
                                        public void call(Subscriber<? super CharSequence> subscriber) {
                                            // The name is computed on subscription, which
                                            // subscribeOn moves onto the network scheduler rather
                                            // than the main thread.
                                            subscriber.onNext(GroupUtil.getGroupNameWithTag(group));
                                            subscriber.onCompleted();
                                        }
                                    }),
                            GroupLevelNameProvider
                                    .getInstance()
                                    .observeLevelName(
                                            nameView.getContext().getApplicationContext(),
                                            String.valueOf(group.getGid()),
                                            20,
                                            Math.round(nameView.getTextSize()),
                                            false
                                    ),
                            new Func2<CharSequence, CharSequence, Pair<CharSequence, CharSequence>>() {
                                @Override
                                public Pair<CharSequence, CharSequence> call(CharSequence s1, CharSequence s2) {
                                    return Pair.create(s1, s2);
                                }
                            }
                    )
                    // 两部分都不为空时结束
                    .takeUntil(new Func1<Pair<CharSequence, CharSequence>, Boolean>() {
                        @Override
                        public Boolean call(Pair<CharSequence, CharSequence> item) {
                            // takeUntil passes each pair downstream and completes right after the
                            // first pair whose two parts are both non-empty. For example, (name,
                            // empty) is shown and the stream stays open; a following (name, level)
                            // is shown and then ends the stream.
                            return !TextUtils.isEmpty(item.first) && !TextUtils.isEmpty(item.second);
                        }
                    })
                    .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(new Func1<Pair<CharSequence, CharSequence>, Observable<CharSequence>>() {
                        // switchMap runs on the main thread because of observeOn. Each new pair
                        // unsubscribes the inner stream of the previous pair, so a slow cache
                        // lookup for an older pair cannot overwrite newer text.
                        @Override
                        public Observable<CharSequence> call(final Pair<CharSequence, CharSequence> pair) {
                            // The default display text is the tagged name followed directly by the
                            // level name, with no separator.
                            SpannableStringBuilder firstName = new SpannableStringBuilder();
                            firstName.append(pair.first);
                            firstName.append(pair.second);

                            Observable<CharSequence> remarkName = cache
                                    .getKeepActionDisplayName(ContactCacheType.GROUP, group.getGid() + "")
                                    .map(new Func1<NameValue, CharSequence>() {
                                        @Override
                                        public CharSequence call(NameValue nameValue) {
                                            SpannableStringBuilder secondName = new SpannableStringBuilder();
                                            // The cache value's second field replaces the tagged
                                            // name, while the level suffix from the pair is kept.
                                            secondName.append(nameValue.second);
                                            secondName.append(pair.second);
                                            return secondName;
                                        }
                                    });

                            // The builder from just is emitted first, so the row shows the default
                            // name at once. The cache name then replaces it each time the cache
                            // emits.
                            return Observable.merge(Observable.just(firstName), remarkName);
                        }
                    })
                    .subscribe(new Subscriber<CharSequence>(){
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // An error ends the pipeline and is only logged, so nameView keeps its
                            // last text.
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onNext(CharSequence s) {
                            showName(s);
                        }

                        void showName(final CharSequence s) {
                            nameView.setText(s);
                        }
                    });
            // Every row hides the pinned header.
            pinnedHeader.setVisibility(View.GONE);


            AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()), headImage, true);

            // setOnClickListener replaces the avatar listener set at the start of bindGroup, so
            // only this one runs. It records the event and then opens the avatar action.
            headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventAspect.triggerEvent("IM_group_home", "群组设置");
                    AvatarManger.instance.clickAvatar( EntityGroupType.GROUP,group.getGid() + "",v.getContext());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the group model on the IO scheduler and switches to the main thread
                    // before starting UI.
                    GroupModelFactory
                            .getInstance()
                            .getModelObservable(group.getGid())
                            .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<IGroupModel>(){
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onNext(IGroupModel groupModel) {
                                    enterGroup(groupModel);
                                }

                                void enterGroup(IGroupModel groupModel) {
                                    // When no model is found, a NormalGroupModel built from the
                                    // bound group is used, so the chat screen can still open.
                                    if(groupModel == null){
                                        groupModel = new NormalGroupModel(group);
                                    }
                                    groupModel.enterChatUI(itemView.getContext());
                                }
                            });
                }
            });
        }


        /**
         * This can be called more than once, because unsubscribing an already unsubscribed
         * Subscription has no effect.
         */
        public void release() {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }
}
