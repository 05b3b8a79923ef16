/*
 * Turns incoming chat messages into right-to-left scrolling danmaku and delivers them to the view
 * on the main thread. rcvDanmaku queues work on a single background thread. That thread takes a
 * blank item from the view's danmaku factory, fills it through BiDanmakuCreator and times it just
 * after the view's current time. It then posts the item to a main-looper Handler, which passes it
 * to addDanmakuIntoView. destroy clears the view, pending posts and the executor, and the worker
 * and the handler both recheck the view before using it.
 */
package com.torsavio.chatroom.core.bidanmaku.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torsavio.chatroom.core.bidanmaku.BiDanmakuCreator;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class LiveBiDanmakuPresenter implements LiveBiDanmakuContract.Presenter {
    // 弹幕的上下文环境
    private Context context;
    // 弹幕创建器
    private BiDanmakuCreator biDanmakuCreator;
    // 线程池
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    // 回调
    private LiveBiDanmakuContract.View callback;
    // 最近创建的弹幕
    private BaseDanmaku danmaku;
    // 消息分发
    private Handler handler;

    private static final int MSG_ADD_DANMAKU = 1;

    public LiveBiDanmakuPresenter(Context context, LiveBiDanmakuContract.View vcb) {
        this.context = context;
        callback = vcb;
        // Bound to the main looper whatever thread builds the presenter, so addDanmakuIntoView
        // runs on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);

                switch (msg.what) {
                    case MSG_ADD_DANMAKU:
                        // callback is read again here because destroy may clear it after the
                        // worker has posted; such late messages are dropped.
                        if (callback != null && msg.obj instanceof BaseDanmaku) {
                            callback.addDanmakuIntoView((BaseDanmaku) msg.obj);
                        }
                        break;
                }
            }
        };

        init(context);
    }

    @Override
    public void init(Context context) {
        biDanmakuCreator = new BiDanmakuCreator(context);
    }

    @Override
    public void rcvDanmaku(final ISDPMessage message, final boolean isMyMessage, final int bgcolor) {
        if (callback != null) {
            // 弹幕的创建与打包放在单线程池中依次执行
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Reading the field once keeps a concurrent destroy from nulling it between
                    // this check and the calls below.
                    LiveBiDanmakuContract.View view = callback;
                    // 销毁后不再处理排队中的弹幕
                    if (view == null) {
                        return;
                    }
                    danmaku = view.getDanmakuContext().mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                    if (danmaku == null) {
                        AppDebugUtils.get().logd(getClass().getSimpleName(), "rcvDanmaku danmaku is null...");
                        return;
                    }
                    biDanmakuCreator.packDanmaku(context, danmaku, message, isMyMessage, bgcolor);
                    long danmakuCurrentTime = view.getDanmakuCurrentTime();
                    // With no positive playback time the item is packed but never shown; otherwise
                    // a current time of 5000 becomes 5100, so the item lands 100 ahead of
                    // playback.
                    if (danmakuCurrentTime > 0) {
                        danmaku.setTime(danmakuCurrentTime + 100);

                        // 处理添加的逻辑,将创建好的弹幕发送到主线程中去显示
                        Handler h = handler;
                        if (h != null && !TextUtils.isEmpty(danmaku.text)) {
                            Message msg = h.obtainMessage(MSG_ADD_DANMAKU, danmaku);
                            h.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getDanmakuMaxLines() {
        return biDanmakuCreator.getMaxLines();
    }

    @Override
    public void destroy() {
        callback = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (executor != null) {
            // shutdown still runs tasks already queued, but each of them sees a null callback and
            // returns early.
            executor.shutdown();
        }
    }
}
