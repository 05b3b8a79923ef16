// Stand-in for part of the maker's live chat room (com.torsavio.chatroom.core.danmaku.presenter), absent from the sources: makes a bullet comment of each chat message.
package com.torsavio.chatroom.core.danmaku.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torsavio.chatroom.impl.danmaku.view.IDanmakuItem;

/**
 * Turns each chat text it receives (from any thread) into a bullet comment and hands it to the
 * view on the main thread, while the view can take it; empty texts are dropped.
 */
public class LiveDanmakuPresenter implements LiveDanmakuContract.Presenter {
    private LiveDanmakuContract.View callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LiveDanmakuPresenter(LiveDanmakuContract.View callback) {
        this.callback = callback;
    }

    @Override
    public void rcvDanmaku(final CharSequence message, final boolean isMyMessage) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final IDanmakuItem item = new IDanmakuItem() {
            private float x;

            @Override
            public CharSequence getContent() {
                return message;
            }

            @Override
            public boolean isMyMessage() {
                return isMyMessage;
            }

            @Override
            public float getX() {
                return x;
            }

            @Override
            public void setX(float x) {
                this.x = x;
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                LiveDanmakuContract.View view = callback;
                if (view != null && view.canOperateView()) {
                    view.addDanmakuIntoView(item);
                }
            }
        });
    }

    @Override
    public void destroy() {
        callback = null;
        handler.removeCallbacksAndMessages(null);
    }
}
