/*
 * String constants for the replay cache component: the component address, the names of the
 * operations it exposes for adding, deleting and checking replay downloads, and the keys that
 * carry one replay's fields.
 */
package com.nd.sdp.live.impl.play;

public class InteractLiveDownloadConstants {

    //---组件名称

    /**
     * 回放接口管理中心组件地址
     */
    public static final String CMP_REPLAY_CACHE_CENTER = "cmp://com.nd.sdp.component.interactlive/replay_cache_center";

    //----暴露接口

    /**
     * 添加下载任务
     */
    public static final String ILC_REPLAY_CACHE = "ilc_replay_cache";

    /**
     * 添加下载任务回调
     */
    public static final String ILC_REPLAY_CACHE_CALLBACK = "ilc_replay_cache_callback";


    /**
     * 删除回放缓存
     */
    public static final String ILC_REPLAY_DELETE_CACHE = "ilc_replay_delete_cache";

    /**
     * 是否已经下载回放
     */
    public static final String ILC_REPLAY_CACHE_RESULT = "ilc_replay_cache_result";

    //--组件

    public static final String ILC_JUST_LOAD_COMPONENT = "ilc_just_load_component";

    /**
     * Keys for a replay's fields in request and callback payloads; unlike the lowercase operation
     * names above, they are mixed-case, so spelling and case must match exactly.
     */
    public static final String REPLAY_ID = "ReplayId";
    public static final String DOWNLOAD_URL = "DownloadUrl";
    public static final String BANNER_URL = "BannerUrl";
    public static final String DURATION = "Duration";
    public static final String NAME = "Name";
    public static final String LOCAL_PATH = "LocalPath";
    public static final String TASK_ID = "TaskId";

}
