/*
 * Holds string constants for analytics events, grouped by feature: each group pairs one lowercase
 * snake_case key with Chinese labels for the actions inside it. Groups with vlc_ keys cover
 * appointments, sharing, watch history, fans, rewards, search, chat, following, danmaku on and
 * off, watching live and replays, and profile editing. Groups with vlpc_ keys cover applying for,
 * editing, sharing and running a broadcast. Some labels repeat across groups, so a label names an
 * action only together with its group key. What matters at run time is the string value, not the
 * constant name.
 */
package com.torsavio.chatroom.core.cloudatlas;

public class VLCEventConfig {
    /**
     * 预约
     */
    public final static String VLC_LIVE_APPOINT = "vlc_live_appoint";
    /**
     * Labels for booking, cancelling one booking and cancelling in bulk.
     */
    public final static String VLC_LIVE_APPOINT_ACTION = "预约";
    public final static String VLC_LIVE_APPOINT_CANCEL = "取消预约";
    /**
     * Same text as VLC_LIVE_ATTENTION_BATCH_CANCEL; only the group key tells them apart.
     */
    public final static String VLC_LIVE_APPOINT_BATCH_CANCEL = "批量取消";


    /**
     * 分享
     */
    public final static String VLC_LIVE_SHARE = "vlc_live_share";
    public final static String VLC_LIVE_SHARE_LIVE = "直播";
    public final static String VLC_LIVE_SHARE_REPLAY = "回放";

    /**
     * 观看历史
     */
    public final static String VLC_LIVE_HISTORY = "vlc_watch_history";
    /**
     * This group's key is vlc_watch_history, which lacks the vlc_live_ prefix that most vlc_ keys
     * share.
     */
    public final static String VLC_LIVE_HISTORY_LIST = "观看历史";


    /**
     * 观看者查看粉丝
     */
    public final static String VLC_LIVE_FANS = "vlc_live_watch_fans";
    public final static String VLC_LIVE_FANS_WATCH = "查看粉丝";

    /**
     * 打赏
     */
    public final static String VLC_LIVE_REWARD = "vlc_live_reward";
    public final static String VLC_LIVE_REWARD_ACTION = "打赏";
    /**
     * Reward labels distinguish goods, flowers and tokens, plus viewing the reward record.
     */
    public final static String VLC_LIVE_REWARD_GOODS = "物品打赏";
    public final static String VLC_LIVE_REWARD_FLOWER = "鲜花打赏";
    public final static String VLC_LIVE_REWARD_ICON = "代币打赏";
    public final static String VLC_LIVE_REWARD_RECORD = "查看打赏记录";

    /**
     * 搜索
     */
    public final static String VLC_LIVE_SEARCH = "vlc_live_search";
    public final static String VLC_LIVE_SEARCH_ACTION = "搜索";

    /**
     * 查看聊天历史
     */
    public final static String VLC_LIVE_CHAT = "vlc_live_chat";
    public final static String VLC_LIVE_CHAT_SEND = "发送";
    public final static String VLC_LIVE_CHAT_HISTORY= "查看聊天历史";

    /**
     * 关注
     */
    public final static String VLC_LIVE_ATTENTION = "vlc_live_attention";
    public final static String VLC_LIVE_ATTENTION_ACTION = "关注";
    public final static String VLC_LIVE_ATTENTION_ANCHOR = "关注的主播";
    public final static String VLC_LIVE_ATTENTION_BATCH_CANCEL= "批量取消";
    public final static String VLC_LIVE_ATTENTION_CANCEL = "取消关注";

    /**
     * 弹幕
     */
    public final static String VLC_LIVE_BARRAGE = "vlc_live_barrage";
    /**
     * Labels for turning danmaku on and off under the vlc_live_barrage key.
     */
    public final static String VLC_LIVE_BARRAGE_OPEN = "开弹幕";
    public final static String VLC_LIVE_BARRAGE_CLOSE= "关弹幕";

    /**
     * 观看直播
     */
    public final static String VLC_LIVE_WATCH = "vlc_live_watch";
    public final static String VLC_LIVE_WATCH_LIVE = "看直播";
    public final static String VLC_LIVE_WATCH_SELECT_RECOMMEND = "为你推荐";
    /**
     * Same text as VLC_LIVE_REPLAY_WATCH_ANCHOR_INFO; the key vlc_live_watch or vlc_replay_watch
     * separates live from replay.
     */
    public final static String VLC_LIVE_WATCH_ANCHOR_INFO = "主播信息";
    public final static String VLC_LIVE_WATCH_SWITCH_RATIO = "切换清晰度";
    /**
     * Same text as VLC_LIVE_REPLAY_WATCH_SWITCH_SCREEN_FULL, separated only by the group key.
     */
    public final static String VLC_LIVE_WATCH_SWITCH_SCREEN_FULL= "切换全屏观看";
    /**
     * 看回放
     */
    public final static String VLC_LIVE_REPLAY_WATCH = "vlc_replay_watch";
    public final static String VLC_LIVE_REPLAY_WATCHING = "看回放";
    public final static String VLC_LIVE_REPLAY_WATCH_STOP = "暂停";
    public final static String VLC_LIVE_REPLAY_WATCH_SWITCH_SCREEN_FULL = "切换全屏观看";
    public final static String VLC_LIVE_REPLAY_WATCH_SELECT_RECOMMEND = "点击为你推荐的视频";
    public final static String VLC_LIVE_REPLAY_WATCH_SWITCH_SPEED = "切换进度";
    public final static String VLC_LIVE_REPLAY_WATCH_ANCHOR_INFO = "主播信息";

    /**
     * 编辑个人用户
     */
    public final static String VLC_LIVE_USERINFO = "vlc_live_edit_user_message";
    public final static String VLC_LIVE_USERINFO_EDIT = "编辑个人信息";





    /**
     * 创建直播
     */
    public final static String VLPC_LIVE_APPLY = "vlpc_live_apply";
    /**
     * Application labels: add, void, approve and reject.
     */
    public final static String VLPC_LIVE_APPLY_ADD = "新增";
    public final static String VLPC_LIVE_APPLY_INVALID = "作废";
    public final static String VLPC_LIVE_APPLY_PASS = "通过";
    public final static String VLPC_LIVE_APPLY_REFUSE = "拒绝";

    /**
     * 编辑直播
     */
    public final static String VLPC_LIVE_EDIT = "vlpc_live_edit_live";
    public final static String VLPC_LIVE_EDIT_ACTION = "编辑";
    public final static String VLPC_LIVE_EDIT_ARCHIVED = "归档";

    /**
     * 直播分享
     */
    public final static String VLPC_LIVE_SHARE = "vlpc_live_share";
    /**
     * Same text as VLC_LIVE_SHARE_LIVE; the keys vlpc_live_share and vlc_live_share keep them
     * apart.
     */
    public final static String VLPC_LIVE_SHARE_LIVE = "直播";

    /**
     * 直播中
     */
    public final static String VLPC_LIVE_LIVING = "vlpc_live_living";
    /**
     * Labels used inside a running broadcast: poor network, start and camera switch.
     */
    public final static String VLPC_LIVE_LIVING_BAD_NETWORK = "网络差";
    public final static String VLPC_LIVE_LIVING_BEGIN = "开始直播";
    public final static String VLPC_LIVE_LIVING_SWITCH_CAMERA = "切换摄像头";
}
