/*
 * Post-processes the recent-conversation list. Entries whose conversation belongs to a group
 * tagged AiService are replaced in the caller's list by CSRecentConversation wrappers, and any of
 * them missing from the app conversation cache are loaded in the background. The load runs on the
 * RxJava io scheduler and checks the local store first. For IDs not in the store it falls back to
 * the HTTP repository and saves the result to the store before caching it. A single subscription
 * field, guarded by the instance lock, allows one load at a time: requests made while a load is
 * running are dropped, not queued. The cache, store and repository all come from the
 * CustomerServiceManager singleton.
 */
package com.nd.sdp.im.customerservice.component;

import android.support.v4.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.plugin.service.IRecentConversationListProcessorService;
import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.basicService.cache.AppConvCache;
import com.nd.sdp.im.customerservice.basicService.db.AppConvStore;
import com.nd.sdp.im.customerservice.basicService.http.ConversationRepository;
import com.nd.sdp.im.customerservice.info.ServiceSessionInfo;
import com.nd.sdp.im.customerservice.info.ServiceStatus;
import com.nd.sdp.im.customerservice.ui.CSRecentConversation;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class CSRecentConversationProcessor implements IRecentConversationListProcessorService {
    /**
     * Non-null while a background load is in flight. It is cleared on completion or error so the
     * next request can start a new load.
     */
    private Subscription subscription = null;

    public CSRecentConversationProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void process(Pair<List<IConversation>, List<IRecentConversation>> list) {
        // list.first is not read. The second list is edited in place, so the caller sees the
        // replaced entries.
        List<IRecentConversation> curRecs = list.second;

        List<IRecentConversation> recs = new ArrayList<>();
        for (IRecentConversation rec : curRecs) {
            IConversation conversation = rec.getConversation();
            // Entries without a conversation, or not in an AI-service group, stay as they are.
            if (conversation != null && isAiServiceConversation(conversation)) {
                recs.add(rec);
            }
        }
        if (!recs.isEmpty()) {
            List<IRecentConversation> cusRecs = new ArrayList<>();
            for (IRecentConversation rec : recs) {
                IRecentConversation item = new CSRecentConversation(rec.getConversation(), rec.getConversation().getChatterURI());
                cusRecs.add(item);
            }
            // Removes the originals and appends the wrappers at the end, so replaced entries lose
            // their position. For example, [A, S, B] with S an AI-service entry becomes [A, B,
            // S'].
            curRecs.removeAll(recs);
            curRecs.addAll(cusRecs);

            fetchMissingConversations(cusRecs);
        }
    }

    private void fetchMissingConversations(List<IRecentConversation> recs) {
        if (recs.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (IRecentConversation rec : recs) {
            // An ID is requested only when the cache has no entry for it. IDs that are already
            // cached cost nothing further.
            ServiceSessionInfo local = getConversationCache().getByConversationId(rec.getConversationId());
            if (local == null) {
                ids.add(rec.getConversationId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        fetchConversationsAsync(ids);
    }

    private synchronized void fetchConversationsAsync(final List<String> conversationIds) {
        // If a load is already running, these IDs are dropped. They are tried again only when
        // process runs later and still finds them uncached.
        if (this.subscription == null) {
            this.subscription = Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    fetchConversationsInBackground(subscriber);
                }

                public void fetchConversationsInBackground(Subscriber<? super Void> subscriber) {
                    // Empty input still completes the stream, so onCompleted runs and frees the
                    // subscription slot.
                    if (conversationIds == null || conversationIds.isEmpty()) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    for (String cid : conversationIds) {
                        // Store first: a hit only warms the cache and needs no network call.
                        ServiceSessionInfo sess = getConversationDao().getByConversationId(cid);
                        if (sess != null) {
                            getConversationCache().put(sess);
                        } else {
                            try {
                                ServiceStatus info = getConversationRepository().fetchConversation(cid);
                                if (info != null) {
                                    // The entry is saved and then re-read, so the cache holds the
                                    // store's ServiceSessionInfo form rather than the server's
                                    // ServiceStatus object.
                                    getConversationDao().save(info.getAppKey(), info.getConversationID(), info.getGroupID());
                                    ServiceSessionInfo newSessInfo = getConversationDao().getByConversationId(cid);
                                    getConversationCache().put(newSessInfo);
                                }
                            } catch (Exception e) {
                                // A failure for one ID is logged and the loop moves on. One bad ID
                                // therefore neither stops the others nor ends the stream with an
                                // error.
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                    // Reaching completion after the loop triggers onCompleted, which releases the
                    // slot for the next load.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Void>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // Locks the outer instance, the same monitor fetchConversationsAsync
                            // holds, so clearing the field cannot interleave with another call's
                            // null check.
                            synchronized (CSRecentConversationProcessor.this) { subscription = null; }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ThrowableExtension.printStackTrace(e);
                            synchronized (CSRecentConversationProcessor.this) { subscription = null; }
                        }

                        @Override
                        public void onNext(Void v) {

                        }
                    });
        }
    }

    private boolean isAiServiceConversation(IConversation conversation) {
        boolean isAiServiceConv = false;
        // Only group conversations can qualify. The group is looked up by conversation ID in the
        // MyGroups singleton and must carry the AiService tag, so a conversation whose group is
        // not found counts as not AI service.
        boolean isGroup = conversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue();
        if (isGroup) {
            Group group = MyGroups.getInstance().getGroupByConversationId(conversation.getConversationId());
            if (group != null && group.getTag() == GroupTag.AiService.getValue()) {
                isAiServiceConv = true;
            }
        }
        return isAiServiceConv;
    }

    private AppConvCache getConversationCache() {
        return CustomerServiceManager.getInstance().getAppConvCache();
    }

    private AppConvStore getConversationDao() {
        return CustomerServiceManager.getInstance().getAppConvStore();
    }

    private ConversationRepository getConversationRepository() {
        return CustomerServiceManager.getInstance().getHttpService();
    }
}
