/*
 * Progress reporting for the document reader, plugged into AbsReaderReportPlugin. It takes the
 * ResPlayVo from the reader player's arguments and permits reporting only while a user is logged
 * in. It sends each batch of VideoProgress to ReportUtil.reportDoc under the resource's progress
 * session id. initSession does nothing here.
 */
package com.nd.sdp.android.ele.study.plan.player.study.plugin;

import android.os.Bundle;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.ele.progress.report.AbsReaderReportPlugin;
import com.nd.sdp.android.ele.progress.report.listener.OnReportListener;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.android.ele.progress.report.service.BizException;
import com.nd.sdp.android.ele.progress.report.utils.ReportUtil;
import com.nd.sdp.android.ele.study.plan.player.constant.EleSppConstants;
import com.nd.sdp.android.ele.study.plan.player.model.ResPlayVo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseReaderReportPlugin extends AbsReaderReportPlugin {

    private ResPlayVo resInfo;

    public CourseReaderReportPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    protected void initResourceInfo() {
        Bundle bundle = getReaderPlayer().getArguments();
        if (bundle != null) {
            // resInfo stays null when the Bundle is absent or holds no RESOURCE_INFO entry, and
            // reportProgress later reads its session.
            resInfo = (ResPlayVo) bundle.getSerializable(EleSppConstants.RESOURCE_INFO);
        }
    }

    @Override
    protected void initSession() {
    }

    @Override
    protected boolean canReport() {
        // When no user is logged in, the base class is told not to report, so no request is built.
        return UCManagerUtil.isUserLogin();
    }

    @Override
    protected void reportProgress(List<VideoProgress> reportList, final OnReportListener onReportListener) {

        // The request runs on the io scheduler and both callbacks run on the Android main thread,
        // so the listener is called on the UI thread. The success body is ignored.
        ReportUtil.reportDoc(resInfo.getSessionVo().getProgressSessionId(), reportList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only a BizException whose kind is NETWORK reaches the listener, as
                // onReportFail(true). Every other error is dropped silently.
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
