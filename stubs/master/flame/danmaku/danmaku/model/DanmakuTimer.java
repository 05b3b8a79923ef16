// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves: the renderer's clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;
}
