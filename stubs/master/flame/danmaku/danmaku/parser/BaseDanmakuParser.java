// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves: reads the comments a view starts with.
package master.flame.danmaku.danmaku.parser;

import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseDanmakuParser {

    protected abstract List<BaseDanmaku> parse();

    public List<BaseDanmaku> getDanmakus() {
        return parse();
    }
}
