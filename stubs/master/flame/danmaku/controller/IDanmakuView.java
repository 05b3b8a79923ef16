// Stand-in for DanmakuFlameMaster (master.flame.danmaku), the bullet-comment renderer, which no registry serves: a view that shows comments, and its clicks.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {

    interface OnDanmakuClickListener {
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onViewClick(IDanmakuView view);
    }

    long getCurrentTime();
}
