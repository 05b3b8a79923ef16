/*
 * Coalesces translation requests from views that show the same plain text. The first request for a
 * text creates a WeakViewHolder stored in pendingRequests and runs one job on a shared five-thread
 * scheduler, and later requests for that text only add their view. The job asks TranslationBatcher
 * for a result, which either comes back at once from cache and reaches the views through onNext on
 * the main thread, or arrives later through the batcher's callback. Either way the entry is
 * removed, and only views that are still reachable and still tagged with that text receive
 * onParsed.
 */
package com.nd.android.weiboui;

import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.skin.log.Logger;
import com.nd.app.factory.zjyx.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Translate Task managed in global level
 *
 */
public class TranslateManager {

    /**
     * Keyed by plain text; an entry lives from startRequest until a result, callback or error
     * removes it.
     */
    public HashMap<String,WeakViewHolder> pendingRequests = new HashMap<>();
    /**
     * The batcher and its cache belong to this instance, while the scheduler below is static and
     * shared by every instance.
     */
    private TranslationBatcher translator = new TranslationBatcher();
    /**
     * At most 5 threads, kept alive between tasks; tasks past the fifth wait
     * in an unbounded queue.
     */
    private static Scheduler executor = Schedulers.from(new ThreadPoolExecutor(5, 5,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                SecurityManager s = System.getSecurityManager();
                private final ThreadGroup group;
                private final AtomicInteger threadNumber = new AtomicInteger(1);
                private final String namePrefix;
                // Initialized once per factory, and only one factory exists, so every thread name
                // starts with "WeiboTranslateManager-1-thread-" followed by 1, 2, 3 and so on.
                private final AtomicInteger poolNumber = new AtomicInteger(1);

                {
                    group = (s != null) ? s.getThreadGroup() :
                            Thread.currentThread().getThreadGroup();
                    namePrefix = "WeiboTranslateManager-" +
                            poolNumber.getAndIncrement() +
                            "-thread-";
                }

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    // A stack size of 0 lets the VM choose. Daemon status and priority are then
                    // forced to non-daemon and normal, whatever the creating thread had.
                    Thread t = new Thread(group, r,
                            namePrefix + threadNumber.getAndIncrement(),
                            0);
                    if (t.isDaemon())
                        t.setDaemon(false);
                    if (t.getPriority() != Thread.NORM_PRIORITY)
                        t.setPriority(Thread.NORM_PRIORITY);
                    return t;
                }
            }
    ));

    public void translate(List<CharSequence> texts, String plainText, View view) {
        // Results are delivered by casting the view to StringListCallback, so other views are
        // ignored.
        if (!(view instanceof StringListCallback)) {
            return;
        }

        // Example: two list items showing "hello" both call in; the second finds the holder, adds
        // its view and starts nothing.
        WeakViewHolder requestInfo = pendingRequests.get(plainText);
        if (requestInfo != null) {
            requestInfo.addView(view);
        } else {
            requestInfo = new WeakViewHolder();
            requestInfo.plainText = plainText;
            requestInfo.textParts = texts;
            requestInfo.addView(view);
            startRequest(requestInfo);
        }
    }

    private void startRequest(final WeakViewHolder requestInfo) {
        // Registered before the job is scheduled, so calls arriving while it runs join this
        // holder.
        pendingRequests.put(requestInfo.plainText, requestInfo);
        Observable.create(new Observable.OnSubscribe<HashMap<String,Object>>() {
            @Override
            public void call(Subscriber subscriber) {
                try {
                    runTranslation(subscriber);
                } catch (Exception e) {
                    // Errors go to onError, which drops the pending entry so that a later call can
                    // start a fresh request.
                    subscriber.onError(e);
                    Logger.e(TranslateManager.class,e.getMessage());
                }
            }

            public void runTranslation(Subscriber<? super HashMap<String,Object>> subscriber) {
                HashMap<String,Object> result = translator.translateTexts(requestInfo.textParts,
                new TranslationBatcher.TranslationCallback() {
                    @Override
                    public void onResult(final String destination, long sessionId, List<CharSequence> data, int error, String s) {
                        // The entry is removed even on error, in which case no view is notified.
                        pendingRequests.remove(requestInfo.plainText);
                        if (error == 0) {
                            for (WeakReference<View> viewRef : requestInfo.viewRefs) {
                                View v = viewRef.get();
                                // The tag check skips views that were recycled to show other text
                                // since the request began.
                                if (v != null && requestInfo.plainText.equals(v.getTag(R.id.weibo_translate_tag_id))) {
                                    ((StringListCallback)v).onParsed(destination, data);
                                }
                            }
                        }
                    }
                });
                // On the asynchronous path result is null, and deliverResult ignores it.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(executor).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HashMap<String,Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        pendingRequests.remove(requestInfo.plainText);

                    }

                    @Override
                    public void onNext(HashMap<String,Object> result) {
                        deliverResult(result);
                    }

                    public void deliverResult(HashMap<String,Object> result) {
                        if (result != null) {
                            pendingRequests.remove(requestInfo.plainText);
                            for (WeakReference<View> viewRef : requestInfo.viewRefs) {
                                View v = viewRef.get();
                                if (v != null && requestInfo.plainText.equals(v.getTag(R.id.weibo_translate_tag_id))) {
                                    ((StringListCallback)v).onParsed((String)result.get("des"), (List<CharSequence>)result.get("data"));
                                }
                            }
                        }
                    }
                });

    }
}
