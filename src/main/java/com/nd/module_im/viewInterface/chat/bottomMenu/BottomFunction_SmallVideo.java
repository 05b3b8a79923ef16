/*
 * Bottom-menu button that records and sends a short video. A click requests camera and microphone
 * permissions through RxPermissions. When they are granted, takeSmallVideo resolves the Context to
 * an Activity and opens the media recorder with request code 20; otherwise a toast explains the
 * missing permission. Equality is by class, as with the photo and shake buttons.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 功能：拍摄并发送小视频
 */
@Keep
public class BottomFunction_SmallVideo extends BottomFunctionBase {

    public BottomFunction_SmallVideo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_small_video);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shortvideo;
    }

    @Override
    public void onClick(final Context context) {
        // A null Context ends the click before any permission request, since RxPermissions and the
        // toast both need it.
        if (context == null) {
            return;
        }
        final RxPermissions rxPermissions = RxPermissions.getInstance(context);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Boolean granted) {
                // RxPermissions emits true only when both CAMERA and RECORD_AUDIO are granted, so
                // a single denial shows the toast.
                handlePermission(granted);
            }

            private void handlePermission(Boolean granted) {
                if (granted) {
                    takeSmallVideo(context);
                }else {
                    Toast.makeText(context, R.string.im_chat_no_record_or_camera_permission,Toast.LENGTH_SHORT).show();
                }
            }

        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public String getServerConfigCode() {
        return "video";
    }

    public void takeSmallVideo(Context context) {

        // Request code 20 is the code the launching Activity receives with the recording result.
        toRecordVideoActivity(StyleUtils.contextThemeWrapperToActivity(context), 20);
    }

    /**
     * 跳转到短视频录制页面
     */
    public static void toRecordVideoActivity(Activity from, int request) {
        // The recorder option is built with 480 and 320 and given a maximum duration of 30 and a
        // minimum of 3 before the recorder screen is started from the given Activity.
        RecorderOption recorderOption = new RecorderOption(480,320);
        recorderOption.setMaxVideoDuration(30);
        recorderOption.setMinVideoDuration(3);
        MediaRecorderFactory.toRecordVideoActivity(from, recorderOption, request);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj instanceof BottomFunction_SmallVideo) ? true : super.equals(obj);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
