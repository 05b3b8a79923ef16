/*
 * Builds the recent-conversation list from the SDK's conversation stream. createPairTransformer
 * pairs each emitted conversation list with the display items made from it, on the net scheduler.
 * buildSortedPairs then lets the plugin manager rework each pair and sorts its display items.
 * createTrimmingMapper cuts every result to 300 entries. getRecentConversations emits one quick
 * unsorted list ahead of the sorted ones and subscribes to the source twice, once per branch,
 * while getRecentConversationUpdates emits only sorted lists.
 */
package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.module_im.plugin.IMPluginManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;

import rx.Observable;
import rx.functions.Func1;

public class RecentConversationModel {
    /**
     * One factory shared by every chain this model builds; it turns an IConversation into a
     * display item or throws CreateRecentConversationException.
     */
    private RecentConversationCreator factory = new RecentConversationFactory();

    public RecentConversationModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 先发出一次未经插件处理的会话列表，再接上经插件处理并排序的会话列表
     */
    @NonNull
    public Observable<List<IRecentConversation>> getRecentConversations() {
        // Both halves below subscribe to this separately. concatWith subscribes to the sorted half
        // only after first() completes, so the unsorted list always arrives first. first() errors
        // if the source completes without emitting.
        Observable<List<IConversation>> all = getConversations();
        return all.compose(createPairTransformer())
                .first()
                .concatWith(buildSortedPairs(all))
                .map(createTrimmingMapper());   // 最多处理300级会话
    }

    /**
     * 限制排序队列长度的变换
     * <p>
     * 如果超过排序队列的长度限制，则丢弃超出部分
     */
    private Func1<Pair<List<IConversation>, List<IRecentConversation>>, List<IRecentConversation>> createTrimmingMapper() {
        return new Func1<Pair<List<IConversation>, List<IRecentConversation>>, List<IRecentConversation>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<IRecentConversation> call(Pair<List<IConversation>, List<IRecentConversation>> pair) {
                // Only the display items go on; the raw conversation list in pair.first is dropped
                // here.
                List<IRecentConversation> recentConversationList = pair.second;

                // With 350 items the first 300 are kept. On the sorted branch those are the 300
                // with the highest sort values; on the first, unsorted emission they are simply
                // the first 300 in source order. subList returns a view backed by the list.
                if (recentConversationList.size() > 300) {
                    return recentConversationList.subList(0, 300);
                } else {
                    return recentConversationList;
                }
            }
        };
    }

    /**
     * 构建Pair<IConversation列表 , IRecentConversation列表>
     * 并将其排序
     */
    private Observable<Pair<List<IConversation>, List<IRecentConversation>>> buildSortedPairs(Observable<List<IConversation>> all) {
        return all.compose(createPairTransformer())
                .map(IMPluginManager.INSTANCE.processRecentConversationList())
                .map(new Func1<Pair<List<IConversation>, List<IRecentConversation>>, Pair<List<IConversation>, List<IRecentConversation>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Pair<List<IConversation>, List<IRecentConversation>> call(Pair<List<IConversation>, List<IRecentConversation>> pair) {
                        // Sorts in place by IRecentConversation's natural order, which for
                        // RecentConversationWrapper is descending sort value, and passes the same
                        // pair object on.
                        Collections.sort(pair.second);
                        return pair;
                    }
                });
    }

    /**
     * 获取最近会话更新消息，最大300级
     */
    @NonNull
    public Observable<List<IRecentConversation>> getRecentConversationUpdates() {
        Observable<List<IConversation>> all = getConversations();
        // Unlike getRecentConversations, there is no unsorted first emission: every list here has
        // been through plugin processing and sorting.
        return buildSortedPairs(all).map(createTrimmingMapper());
    }

    /**
     * 转换会话源数据
     * <p>
     * List<IConversation> → Pair<List<IConversation>, List<IRecentConversation>>
     */
    private Observable.Transformer<List<IConversation>, Pair<List<IConversation>, List<IRecentConversation>>>
    createPairTransformer() {
        return new Observable.Transformer<List<IConversation>, Pair<List<IConversation>, List<IRecentConversation>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Pair<List<IConversation>, List<IRecentConversation>>> call(Observable<List<IConversation>> listObservable) {
                // From here down, factory creation, plugin processing and sorting all run on the
                // net scheduler, not on the thread that emitted the conversations.
                return listObservable.observeOn(ImComExecutor.getInstance().getNetScheduler())
                        .map(new Func1<List<IConversation>, Pair<List<IConversation>, List<IRecentConversation>>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Pair<List<IConversation>, List<IRecentConversation>> call(List<IConversation> allConversations) {
                                //建立临时变量存储conversation
                                List<IRecentConversation> recentConversationList = new ArrayList<>();

                                for (IConversation IConversation : allConversations) {
                                    // A conversation with no message time is dropped only when it
                                    // carries an IConversationExt_Up that reports invalid; without
                                    // that extra info it is still listed.
                                    if (IConversation.getLastMsgTime() == 0) {
                                        //没有消息时间且扩展信息无效的会话不显示
                                        IConversationExt_Up ext = IConversation.getExtraInfo(IConversationExt_Up.class);
                                        if (ext != null && !ext.isValid()) {
                                            continue;
                                        }
                                    }

                                    try {
                                        // A conversation the factory rejects is left out of the
                                        // display list but stays in pair.first, so the two lists
                                        // can differ in length.
                                        recentConversationList.add(factory.create(IConversation));
                                    } catch (RecentConversationFactory.CreateRecentConversationException e) {
                                        // ignore
                                    }
                                }

                                // pair.first is the untouched input list, including conversations
                                // skipped above.
                                return new Pair<>(allConversations, recentConversationList);
                            }
                        });
            }
        };
    }

    @NonNull
    public Observable<List<IConversation>> getConversations() {
        return _IMManager.instance.getObservableConversations();
    }
}
