package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.module_im.plugin.IMPluginManager;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

import rx.Observable;
import rx.functions.Func1;

/**
 * 会话列表
 */
public class RecentConversationList implements IRecentConversationList {

    private RecentConversationFactory mRecentConversationFactory = RecentConversationFactory.getInstance();

    /**
     * 获取最近会话列表
     */
    @Override
    @NonNull
    public Observable<List<IRecentConversation>> getRecentConversationList() {
        final Observable<Pair<List<IConversation>, List<IRecentConversation>>> recentConversationList = getOriginRecentConversationList(getAllConversation());
        return recentConversationList.map(takeSubListFunc());
    }

    private Func1<Pair<List<IConversation>, List<IRecentConversation>>, List<IRecentConversation>> takeSubListFunc() {
        return new Func1<Pair<List<IConversation>, List<IRecentConversation>>, List<IRecentConversation>>() {
            @Override
            public List<IRecentConversation> call(Pair<List<IConversation>, List<IRecentConversation>> listListPair) {
                List<IRecentConversation> second = listListPair.second;
                // The cap applies after sorting, so the first 300 by sort order are kept; subList
                // is a view backed by the sorted list.
                return second.size() > 300 ? second.subList(0, 300) : second;
            }
        };
    }

    /**
     * Order matters: items are converted, passed through plugin processing, then sorted, so
     * entries the plugin step adds or changes are sorted too.
     */
    private Observable<Pair<List<IConversation>, List<IRecentConversation>>> getOriginRecentConversationList(Observable<List<IConversation>> conversations) {
        return conversations
                .compose(transformToRecent())
                .map(IMPluginManager.INSTANCE.processRecentConversationList())
                .map(new Func1<Pair<List<IConversation>, List<IRecentConversation>>, Pair<List<IConversation>, List<IRecentConversation>>>() {
                    @Override
                    public Pair<List<IConversation>, List<IRecentConversation>> call(Pair<List<IConversation>, List<IRecentConversation>> listListPair) {
                        List<IRecentConversation> second = listListPair.second;
                        long start = System.currentTimeMillis();
                        // Sorts in place by the items' compareTo; the pair is returned as is, so
                        // the full conversation list stays next to the sorted one.
                        Collections.sort(second);
                        Log.e("rfbtest", "sort " + (System.currentTimeMillis() - start));
                        return listListPair;
                    }
                });
    }

    /**
     * 获取真实的最近会话列表
     */
    @Override
    @NonNull
    public Observable<List<IRecentConversation>> getRealRecentConversationList() {
        final Observable<Pair<List<IConversation>, List<IRecentConversation>>> recentConversationList = getOriginRecentConversationList(getAllConversation());
        return recentConversationList.map(takeSubListFunc());
    }

    /**
     * 获取所有会话的未读数
     */
    @Override
    public Observable<Integer> getAllUnreadCount() {
        // A conversation's unread count is added unless it carries a valid no-disturb extension
        // set to no-disturb; a missing or invalid extension counts.
        return getAllConversation().observeOn(ImComExecutor.getInstance().getIoScheduler())
                .map(new Func1<List<IConversation>, Integer>() {
                    @Override
                    public Integer call(List<IConversation> iConversations) {
                        int totalUnread = 0;
                        for (IConversation iConversation : iConversations) {
                            IConversationExt_NoDisturb noDisturb = iConversation.getExtraInfo(IConversationExt_NoDisturb.class);
                            if (noDisturb == null || !noDisturb.isValid() || !noDisturb.isNoDisturb()) {
                                totalUnread += iConversation.getUnreadMessageAmount();
                            }
                        }
                        return totalUnread;
                    }
                });
    }

    private Observable.Transformer<List<IConversation>, Pair<List<IConversation>, List<IRecentConversation>>> transformToRecent() {
        return new Observable.Transformer<List<IConversation>, Pair<List<IConversation>, List<IRecentConversation>>>() {

            @Override
            public Observable<Pair<List<IConversation>, List<IRecentConversation>>> call(Observable<List<IConversation>> iConversations) {
                // Conversion runs on the net scheduler, off the thread that emitted the list.
                return iConversations
                        .observeOn(ImComExecutor.getInstance().getNetScheduler())
                        .map(new Func1<List<IConversation>, Pair<List<IConversation>, List<IRecentConversation>>>() {
                            @Override
                            public Pair<List<IConversation>, List<IRecentConversation>> call(List<IConversation> conversations) {
                                List<IRecentConversation> recentConversations = new ArrayList<>();

                                for (IConversation conv : conversations) {
                                    // A conversation with no last message time is dropped only if
                                    // it has an up extension that is invalid; with no extension or
                                    // a valid one it is kept.
                                    if (conv.getLastMsgTime() == 0) {
                                        IConversationExt_Up isUp = conv.getExtraInfo(IConversationExt_Up.class);
                                        if(isUp != null && !isUp.isValid()){
                                            continue;
                                        }
                                    }

                                    // A failed creation skips only that conversation; the rest of
                                    // the list is still converted.
                                    try {
                                        recentConversations.add(mRecentConversationFactory.create(conv));
                                    } catch (RecentConversationFactory.CreateRecentConversationException e) {
                                        //无法创建的会话直接跳过
                                    }
                                }

                                // Keeps the unfiltered input next to the converted list, which may
                                // be shorter.
                                return new Pair<>(conversations, recentConversations);
                            }
                        });
            }
        };
    }

    /**
     * 获取所有会话，不排序
     */
    @Override
    @NonNull
    public Observable<List<IConversation>> getAllConversation() {
        return _IMManager.instance.getObservableConversations();
    }
}
