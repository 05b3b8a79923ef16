/*
 * Shared string constants: keys for title, play positions, duration, the background-play and seek
 * switches, progress-report settings and assist parameters, plus the progress event name and four
 * assist type values. Only the string values matter at runtime, and some differ from their
 * constant names, such as EXPERIENCE_POS.
 */
package com.nd.sdp.android.efv.utils;

public class EfvConstants {

    public static final String EXPERIENCE_END_TIP = "experienceEndTip";
    public static final String EXPERIENCE_POS = "experienceMaxPos";
    public static final String EXPERIENCING_TIP = "experiencingTip";
    public static final String TITLE = "title";
    public static final String CMP_PLAY_VIDEO = "playVideo";

    /**
     * 音频 背景播放 开关
     */
    public static final String AUDIO_BGP_STATUS = "audioBackgroundPlayStatus";

    /**
     * 课件列表 背景播放 开关
     */
    public static final String VIDEO_BGP_STATUS = "videoBackgroundPlayStatus";

    /**
     * 音、视频播放 拖拽 开关
     */
    public static final String SEEK_STATUS = "seekStatus";

    /**
     * 音视频开始播放位置
     */
    public static final String BEGIN_POS = "beginPos";
    /**
     * 当前位置
     */
    public static final String CURRENT_POS = "currentPos";
    /**
     * 资源时长
     */
    public static final String DURATION = "duration";

    public static final String EVENT_REPORT_PROGRESS = "ELEARN_FULLVIDEO_PROCESS_REPORT";

    public static final String REPORT_INTERVAL = "processReportInterval";
    public static final String REPORT_MODE = "processReportMode";
    public static final String ASSIST_PARAMS = "assistParams";
    public static final String ASSIST_TYPE_NOTE = "elearning_note";
    public static final String ASSIST_TYPE_QA = "elearning_qa";
    public static final String ASSIST_TYPE_FEEDBACK = "elearning_feedback";
    public static final String ASSIST_TYPE_SHARE = "elearning_share";


    /**
     * "startPos" and BEGIN_POS's "beginPos" are distinct keys, so a value stored under one is not
     * found under the other.
     */
    public static final String START_POS = "startPos";
    public static final String VIDEO_ID = "videoId";

    public static final String VIDEORESOURCE_DRAWABLE_POS = "video_drawable_pos";//二级页面的视频资源
}
