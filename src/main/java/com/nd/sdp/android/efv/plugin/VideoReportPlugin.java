/*
 * Reports video watching progress for a logged-in user, using a report mode and interval read from
 * the VideoInfo in the player arguments. Mode 2 reports at the configured interval and mode 0
 * turns reporting off. Any other nonzero mode still allows reporting but gives an interval of 0.
 * Each progress segment is sent as its own app-factory event carrying begin position, current
 * position and video length.
 */
package com.nd.sdp.android.efv.plugin;

import android.os.Bundle;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.efv.model.VideoInfo;
import com.nd.sdp.android.ele.progress.report.AbsVideoReportPlugin;
import com.nd.sdp.android.ele.progress.report.listener.OnReportListener;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 视频进度上报
 */
public class VideoReportPlugin extends AbsVideoReportPlugin {

    private VideoInfo videoResource;
    //默认开启日志上传，上报模式 2 表示按间隔上报，0 表示不上报
    private int videoReportStatus = 2;
    // 默认的上传时间间隔
    private final static int DEFAULT_REPORT_INTERVAL = 10;
    /**
     * Stays at 10 unless initReportRule finds a VideoInfo, which then overrides both the mode and
     * the interval.
     */
    private int videoReportInterval = DEFAULT_REPORT_INTERVAL;

    public VideoReportPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    protected void initResourceInfo() {

    }

    @Override
    protected void initReportRule() {
        // 初始化是否上报,上报时间等
        Bundle bundle = getVideoPlayer().getArguments();
        if (null != bundle) {
            // Same key that VideoMenuTopPlugin reads: the simple class name of VideoInfo.
            videoResource = (VideoInfo) bundle.getSerializable(VideoInfo.class.getSimpleName());
            if(null != videoResource){
                videoReportStatus = videoResource.getReportMode();
                videoReportInterval = videoResource.getReportInterval();
            }
        }
    }

    @Override
    protected void initSession() {

    }

    /**
     * 返回上报时间间隔
     * @return 上报时间间隔，上报模式不为 2 时返回 0
     */
    @Override
    protected long getReportInterval() {
        if(2 != videoReportStatus){
            return 0;
        }
        return videoReportInterval;
    }

    /**
     * 是否开启日志上传 默认开启上报
     */
    private boolean isOpenReport() {
        return 0 != videoReportStatus;
    }

    @Override
    protected long getVideoLength() {
        // Takes the larger of the player length divided by 1000 and the resource duration. For
        // example, 125000 and 120 give 125. With no resource, the duration side counts as 0.
        return Math.max(getLength() / 1000, null == videoResource ? 0 : videoResource.getDuration());
    }

    @Override
    protected boolean canReportProgress() {
        // Both conditions must hold: a logged-in user and a nonzero report mode.
        return UCManagerUtil.isUserLogin() && isOpenReport();
    }

    @Override
    protected void reportProgress(List<VideoProgress> reportList, final OnReportListener onReportListener) {
        if(null != reportList){
            for(VideoProgress videoProgress : reportList) {
                // A fresh parameter map per segment, so each event carries only its own positions;
                // a null list sends nothing.
                MapScriptable<Object, Object> param = new MapScriptable<>();

                param.put("beginPos", videoProgress.getPs());
                param.put("currentPos", videoProgress.getPe());
                param.put("duration", getVideoLength());
                AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "ELEARN_FULLVIDEO_PROCESS_REPORT", param);
            }
        }
    }

}
