// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves: a set of bullet comments.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    BaseDanmaku last();

    int size();
}
