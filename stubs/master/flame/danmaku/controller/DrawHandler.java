// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves: the renderer's callbacks.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
