/*
 * Keeps a folded list of department-group conversations in step with the IM conversation stream.
 * Each emission of that stream triggers a rebuild on the net scheduler. The rebuild loads the
 * department groups, finds or creates each group's conversation, wraps each one as a
 * recent-conversation item and sorts the result. On the main thread that list is diffed against
 * the view's current list, and the view receives the diff and the new list. The subscription is
 * kept both in mGetCommunitySub and in the composite that quit clears.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.util.Log;

import com.nd.android.coresdk.entityGroup.EntityGroup;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.util.RxDiffUtil;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroupManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CommunityConversationPresenter implements IFoldedConversationPresenter {
    /**
     * Holds every subscription this presenter starts; quit clears it, which unsubscribes them and
     * leaves the composite usable again.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private IView mView;
    private RecentConversationFactory mRecentConversationFactory;
    /**
     * Live subscription to the conversation stream, used to avoid subscribing twice.
     */
    private Subscription mGetCommunitySub;

    public CommunityConversationPresenter(IView vIView) {
        mView = vIView;
        mRecentConversationFactory = new RecentConversationFactory();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void quit() {
        // Unsubscribing here makes mGetCommunitySub report unsubscribed, so a later
        // getFoldedConversations call subscribes again.
        mCompositeSubscription.clear();
    }

    @Override
    public void getFoldedConversations() {
        // Calls made while a subscription is still live do nothing. A new one starts only the
        // first time, after quit, or after an error has ended the previous stream.
        if(mGetCommunitySub==null || mGetCommunitySub.isUnsubscribed()){
            mGetCommunitySub = _IMManager.instance.getObservableConversations()
                    .map(new Func1<List<IConversation>, List<IRecentConversation>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public List<IRecentConversation> call(List<IConversation> conversations) {
                            List<IRecentConversation> newList = new ArrayList<>();
                            List<Group> groupList;
                            try {
                                // If the department groups cannot be loaded, no list is emitted
                                // and the view keeps what it already shows.
                                groupList = GroupUtil.getDepartGroupsInfo(true).groups;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }

                            // No department groups gives an empty list, which still passes the
                            // filter, so the view is diffed down to empty.
                            if (groupList == null || groupList.isEmpty()) {
                                return newList;
                            }
                            for (Group group : groupList) {
                                // The conversation is looked up by the group's conversation id. If
                                // it is absent, it is created from the entity group's type, with
                                // the numeric gid as text and GROUP_MEMBER as the entity. Without
                                // an entity group, that group is logged and left out.
                                IConversation conversation = _IMManager.instance.getConversation(group.getConvid());
                                if (conversation == null) {
                                    EntityGroup entityGroup = EntityGroupManager.getGroupEntityGroup(group.getConvid());
                                    if (entityGroup != null) {
                                        EntityGroupType entityGroupType = EntityGroupType.getType(entityGroup.getEntityGroupType());
                                        conversation = _IMManager.instance.createConversation(group.getConvid(), "" + group.getGid(), entityGroupType, MessageEntity.GROUP_MEMBER);
                                    } else {
                                        Log.e("big conversation", "get department entity group failed");
                                    }
                                }

                                if (conversation != null) {
                                    try {
                                        // A conversation the factory cannot wrap is left out of
                                        // the list rather than failing the whole rebuild.
                                        newList.add(mRecentConversationFactory.create(conversation));
                                    } catch (RecentConversationFactory.CreateRecentConversationException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            // Sorts by the natural ordering of IRecentConversation.
                            Collections.sort(newList);

                            return newList;
                        }
                    }).filter(new Func1<List<IRecentConversation>, Boolean>() {
                        @Override
                        public Boolean call(List<IRecentConversation> list) {
                            // Drops the null returned when the groups failed to load, so the diff
                            // step never receives null.
                            return list != null;
                        }
                    }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(RxDiffUtil.diff(new RxDiffUtil.IDiffable<IRecentConversation>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        // The current list is read from the view each time a diff runs; this runs
                        // on the main thread because of the observeOn before it.
                        @Override
                        public List<IRecentConversation> getList() {
                            return mView.getList();
                        }
                    }))
                    .subscribe(new Action1<Pair<DiffUtil.DiffResult, List<IRecentConversation>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Pair<DiffUtil.DiffResult, List<IRecentConversation>> diffResultListPair) {
                            // The view gets the diff result together with the new list it was
                            // computed for.
                            mView.updateList(diffResultListPair);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // An error ends the stream, and the subscription is then unsubscribed,
                            // so no further updates arrive until getFoldedConversations is called
                            // again.
                            throwable.printStackTrace();
                        }
                    });

            // Registered so that quit can cancel it.
            mCompositeSubscription.add(mGetCommunitySub);
        }

    }
}
