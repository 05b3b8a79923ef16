/*
 * Video progress reporting, plugged into AbsVideoReportPlugin. It reads the ResPlayVo from the
 * video player's arguments and supplies the interval and the video length from it. It gates
 * reporting on user login and sends batches through ReportUtil.reportVideo with the progress
 * session id. initSession and initReportRule are empty, so the base class's defaults decide the
 * rules.
 */
package com.nd.sdp.android.ele.study.plan.player.study.plugin;

import android.os.Bundle;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.ele.progress.report.AbsVideoReportPlugin;
import com.nd.sdp.android.ele.progress.report.listener.OnReportListener;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.android.ele.progress.report.service.BizException;
import com.nd.sdp.android.ele.progress.report.utils.ReportUtil;
import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.List;

import retrofit.RetrofitError;

import rx.functions.Action1;

public class VideoReportPlugin extends AbsVideoReportPlugin {

    private ResPlayVo resInfo;

    public VideoReportPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    protected void initResourceInfo() {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resInfo = (ResPlayVo) bundle.getSerializable(EleSppConstants.RESOURCE_INFO);
        }
    }

    @Override
    protected void initSession() {
    }

    @Override
    protected void initReportRule() {
    }

    @Override
    protected long getReportInterval() {
        // Fixed interval of 30 passed to the base class. Its unit is whatever AbsVideoReportPlugin
        // expects.
        return 30;
    }

    @Override
    protected long getVideoLength() {
        // Falls back to 0 when no ResPlayVo was found in the arguments.
        return resInfo != null ? resInfo.getDuration() : 0;
    }

    @Override
    protected boolean canReportProgress() {
        return UCManagerUtil.isUserLogin();
    }

    @Override
    protected void reportProgress(List<VideoProgress> reportList, final OnReportListener onReportListener) {
        // Unlike the reader plugin, no scheduler is set here. Threading follows whatever the
        // observable from ReportUtil uses, so the listener may not run on the main thread.
        ReportUtil.reportVideo(resInfo.getSessionVo().getProgressSessionId(), reportList)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only NETWORK-kind BizException errors call onReportFail(true). Other
                        // failures are swallowed.
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (RetrofitError.Kind.NETWORK == bizException.getErrorKind()) {
                                onReportListener.onReportFail(true);
                            }
                        }
                    }
                });
    }
}
