/*
 * Singleton that loads quick replies from the database. When the configured language differs from
 * the system language, it relocalizes the stored rows first. getQuickReplies returns a cold
 * Observable. On first use with an empty table, it builds default replies from resources and hands
 * them to updateAll, then sets the initialized flag. updateAll reloads on the IO scheduler and
 * replaces the table only when the lists differ.
 */
package com.nd.module_im.im.util;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.singleton.ImConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.db.QuickReplyDbHelper;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 快捷回复存储管理、国际化逻辑处理
 */
public enum QuickReplyManager {

    INSTANCE;

    public void updateAll(final List<QuickReply> replies) {
        // A null list is ignored. The work is fire-and-forget, and errors are only printed.
        if (replies != null) {
            loadQuickReplies().doOnNext(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // The emitted value is the list from loadQuickReplies, cast back from Object.
                    List<QuickReply> loaded = (List<QuickReply>)o;
                    // List equality is element-wise, so an identical list skips the database
                    // write.
                    if (!replies.equals(loaded)) {
                        try {
                            QuickReplyDbHelper.getInstance().replaceAll(replies);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
              .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        }
    }

    private Observable<List<QuickReply>> loadQuickReplies() {
        return Observable.create(new Observable.OnSubscribe<List<QuickReply>>() {
            @Override
            public void call(Subscriber<? super List<QuickReply>> subscriber) {

                // If the stored language differs from the system language, the rows are localized
                // first. Resetting the language then means later loads skip this step.
                if (!ImConfig.getInstance().getLanguage().equals(
                        CommonUtils.getCurrSysLanguage())) {
                    QuickReplyDbHelper.getInstance().localizeReplies();
                    ImConfig.getInstance().resetLanguageToSystem();
                }

                subscriber.onNext(QuickReplyDbHelper.getInstance().loadReplies());
                subscriber.onCompleted();
            }
        });
    }

    /**
     * No scheduler is set here, so the caller's subscription thread runs the database reads.
     */
    public Observable<List<QuickReply>> getQuickReplies() {
        return loadQuickReplies()
                .map(new Func1<List<QuickReply>, List<QuickReply>>() {
                    @Override
                    public List<QuickReply> call(List<QuickReply> loaded) {
                        if (!ImConfig.getInstance().isQuickReplyInitialized()) {
                            // Defaults are seeded only before initialization and only when the
                            // table is empty. If rows already exist, only the flag is set.
                            if (loaded == null || loaded.size() == 0) {
                                String[] replies = IMGlobalVariable.getContext().getResources()
                                        .getStringArray(R.array.im_chat_default_quick_reply);
                                loaded = new ArrayList<>();
                                int order = 0;
                                for (String reply : replies) {
                                    QuickReply tmp = new QuickReply();
                                    tmp.setText(reply);
                                    // Order and resId both take the index, so three default
                                    // strings get orders 0, 1 and 2.
                                    tmp.setOrder(order);
                                    tmp.setResId(order);
                                    loaded.add(tmp);
                                    order ++;
                                }

                                // The write is asynchronous, so these defaults are returned before
                                // they are necessarily stored.
                                QuickReplyManager.INSTANCE.updateAll(loaded);
                            }
                            // Set even when rows already existed, so defaults are never seeded
                            // again, even if the table later empties.
                            ImConfig.getInstance().setQuickReplyInitialized(true);
                        }
                        return loaded;
                    }
                });
    }

}
