/*
 * Splits the live bullet-comment layer between a presenter and a view. The presenter is set up
 * with a context, takes chat messages one at a time through rcvDanmaku and is torn down with
 * destroy. The view owns the danmaku widget, its DanmakuContext and its clock, takes the finished
 * comments, and passes the widget's prepare, timer, shown, drawing-finished and click events
 * through its methods.
 */
package com.torsavio.chatroom.core.bidanmaku.presenter;

import android.content.Context;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Contract of a live page and its presenter.
 */
public class LiveBiDanmakuContract {

    public interface Presenter {
        void init(Context context);
        /**
         * Takes one chat message, a flag for whether the current user sent it, and the colour int
         * to draw behind it.
         */
        void rcvDanmaku(ISDPMessage message, boolean isMyMessage, int bgcolor);
        int getDanmakuMaxLines();
        void destroy();
    }

    public interface View {
        boolean canOperateView();
        void addDanmakuIntoView(BaseDanmaku danmaku);
        DanmakuContext getDanmakuContext();
        long getDanmakuCurrentTime();
        void prepared();
        void updateTimer(DanmakuTimer timer);
        void danmakuShown(BaseDanmaku danmaku);
        void drawingFinished();
        boolean onDanmakuClick(IDanmakus danmakus);
        boolean onViewClick(IDanmakuView view);
    }
}
