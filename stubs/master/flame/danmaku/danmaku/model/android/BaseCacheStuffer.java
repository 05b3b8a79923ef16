// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves: draws a comment into its cache.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
