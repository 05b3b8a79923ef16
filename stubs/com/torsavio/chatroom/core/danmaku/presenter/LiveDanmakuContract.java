// Stand-in for part of the maker's live chat room (com.torsavio.chatroom.core.danmaku.presenter), absent from the sources: contract of the bullet comment fragment and its presenter.
package com.torsavio.chatroom.core.danmaku.presenter;

import com.torsavio.chatroom.impl.danmaku.view.IDanmakuItem;

/**
 * Contract of the bullet comment fragment and its presenter.
 */
public class LiveDanmakuContract {

    public interface Presenter {
        void rcvDanmaku(CharSequence message, boolean isMyMessage);

        void destroy();
    }

    public interface View {
        boolean canOperateView();

        void addDanmakuIntoView(IDanmakuItem danmaku);

        int getDanmakuWidth();
    }
}
