package com.torsavio.chatroom.core.bidanmaku;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * The bullet comments of a live room start empty: they come one by one from the room's chat.
 */
public class LiveBiDanmakuParser extends BaseDanmakuParser {

    @Override
    protected List<BaseDanmaku> parse() {
        return new ArrayList<>();
    }
}
