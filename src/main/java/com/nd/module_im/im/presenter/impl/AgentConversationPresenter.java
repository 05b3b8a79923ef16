/*
 * Keeps a folded list of agent conversations that are in do-not-disturb mode.
 * getFoldedConversations subscribes to the SDK's conversation stream. Each emitted list is
 * filtered and turned into sorted view items on the IO scheduler. The result is then diffed
 * against the view's current list on the main thread and handed to the view together with its
 * DiffResult. quit cancels that subscription, and init does nothing.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;

import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.RxDiffUtil;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationFactory;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 智能体免打扰聊天归档Presenter
 */
public class AgentConversationPresenter implements IFoldedConversationPresenter {

    /**
     * Turns each matching conversation into a view item; one instance serves every emission.
     */
    private final RecentConversationFactory mRecentConversationFactory;       // 最近会话View生产类
    /**
     * Set while the stream is active; guards against duplicate subscriptions and is cleared by
     * quit.
     */
    private Subscription mGetAgentSub;                                        // 订阅对象
    private IView mView;

    public AgentConversationPresenter(IView view) {
        mView = view;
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
        // Clearing the field lets a later getFoldedConversations call subscribe again.
        if (mGetAgentSub != null) {
            mGetAgentSub.unsubscribe();
            mGetAgentSub = null;
        }
    }

    @Override
    public void getFoldedConversations() {
        // A call made while the stream is still subscribed does nothing, because the existing
        // stream keeps updating the view.
        if (mGetAgentSub == null || mGetAgentSub.isUnsubscribed()) {
            //保证每次只有一个订阅者

            mGetAgentSub = _IMManager.instance//
                    .getObservableConversations()//
                    .map(new Func1<List<IConversation>, List<IRecentConversation>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public List<IRecentConversation> call(List<IConversation> iConversations) {
                            // The list is rebuilt from scratch for each emission rather than
                            // patched.
                            List<IRecentConversation> list = new ArrayList<>();
                            for (IConversation conversation : iConversations) {

                                if (ConversationUtils.isAgentAndDisturb(conversation)) {
                                    try {
                                        // A conversation whose item cannot be created is logged
                                        // and left out, so one bad entry does not end the stream.
                                        list.add(mRecentConversationFactory.create(conversation));
                                    } catch (RecentConversationFactory.CreateRecentConversationException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Uses IRecentConversation's own ordering, so the items must be
                            // mutually comparable.
                            Collections.sort(list);

                            return list;
                        }
                    })//
                    .subscribeOn(ImComExecutor.getInstance().getIoScheduler())//
                    .observeOn(AndroidSchedulers.mainThread())//
                    .map(RxDiffUtil.diff(new RxDiffUtil.IDiffable<IRecentConversation>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public List<IRecentConversation> getList() {
                            return mView.getList();
                        }
                    }))//
                    .subscribe(new Action1<Pair<DiffUtil.DiffResult, List<IRecentConversation>>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Pair<DiffUtil.DiffResult, List<IRecentConversation>> pair) {
                            // The view gets the DiffResult and the new list together, so it can
                            // swap the data and dispatch the changes in one step.
                            mView.updateList(pair);
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // Errors are only logged; the stream then ends and reports itself
                            // unsubscribed, so the next getFoldedConversations call subscribes
                            // afresh.
                            throwable.printStackTrace();
                        }
                    });

        }
    }
}
