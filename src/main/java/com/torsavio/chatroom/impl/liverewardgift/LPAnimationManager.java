/*
 * Shows gift notices one at a time in a container the page hands over, all on the main thread
 * through one shared handler. addAnimalMessage queues a message and posts showNext. showNext shows
 * only while nothing else is showing, removes its line after SHOW_MILLIS and then calls itself for
 * the next one. init and addGiftContainer must supply a context and a container first. release
 * empties the queue, cancels pending posts and drops both.
 */
package com.torsavio.chatroom.impl.liverewardgift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsavio.smartbaseutils.uc.NameCache;

import java.util.ArrayDeque;
import java.util.Queue;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shows the gifts sent in a live room one after another in the page's gift area: a line "sender
 * sends N x gift" for {@link #SHOW_MILLIS}, then the next one.
 */
public final class LPAnimationManager {

    public static final long SHOW_MILLIS = 3000;
    /**
     * Every showNext and every timed removal runs on the main looper, where view changes are
     * allowed.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Queue<AnimMessage> QUEUE = new ArrayDeque<>();
    private static Context sContext;
    private static ViewGroup sContainer;
    /**
     * Guarded by the class lock; while true, showNext returns without taking from the queue.
     */
    private static boolean sShowing;

    private LPAnimationManager() {
    }

    public static synchronized void init(Context context) {
        sContext = context;
    }

    public static synchronized void addGiftContainer(ViewGroup container) {
        sContainer = container;
    }

    /** Queues a gift; it shows once the gifts before it have. */
    public static synchronized void addAnimalMessage(AnimMessage message) {
        message.setUpdateTime(System.currentTimeMillis());
        QUEUE.add(message);
        // Posting lets callers queue from any thread, while the view work runs on the main thread.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        });
    }

    private static synchronized void showNext() {
        // Messages queued before a container or context is set stay queued. addGiftContainer posts
        // nothing, so they wait for the next addAnimalMessage or the end of a showing.
        if (sShowing || sContainer == null || sContext == null || QUEUE.isEmpty()) {
            return;
        }
        final AnimMessage message = QUEUE.poll();
        final TextView line = new TextView(sContext);
        // Shows the user id at first; the name replaces it if NameCache emits one.
        line.setText(message.getUserId() + " x" + message.getGiftNum() + " " + message.getGiftName());
        NameCache.instance.getUserNameObservable(message.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String name) {
                        line.setText(name + " x" + message.getGiftNum() + " " + message.getGiftName());
                    }
                }, new Action1<Throwable>() {
                    // On an error the line simply keeps showing the user id.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        sShowing = true;
        // Kept in a local, so the delayed removal uses this container even if addGiftContainer or
        // release changes sContainer meanwhile.
        final ViewGroup container = sContainer;
        container.addView(line);
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(line);
                message.setComboAnimationOver(true);
                // The runnable runs outside the synchronized method, so the flag is reset under
                // the same lock that showNext takes.
                synchronized (LPAnimationManager.class) {
                    sShowing = false;
                }
                showNext();
            }
        }, SHOW_MILLIS);
    }

    /** Forgets the page and the gifts still waiting. */
    public static synchronized void release() {
        // A null token removes every pending post, including a pending removal. That is why the
        // container's views are cleared directly below and sShowing is reset.
        HANDLER.removeCallbacksAndMessages(null);
        QUEUE.clear();
        if (sContainer != null) {
            sContainer.removeAllViews();
        }
        sContainer = null;
        sContext = null;
        sShowing = false;
    }
}
