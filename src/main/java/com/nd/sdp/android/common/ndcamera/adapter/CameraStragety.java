/*
 * Bottom bar for photo and mixed capture, built around an NdRecordedView. getView inflates the
 * layout and wires the record view's capture callbacks to the bound camera and function listener.
 * If a camera is bound at that point, getView then reads its CameraConfig to set the button
 * features, colours and maximum recording duration, so setCamera must be called first. Orientation
 * changes recolour the record view, and startVideo and onStop drive its timing.
 */
package com.nd.sdp.android.common.ndcamera.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.config.CameraConfig;
import com.nd.sdp.android.common.ndcamera.impl.OnStartVideoListener;
import com.nd.sdp.android.common.ndcamera.utils.AnimationUtil;
import com.nd.sdp.android.common.ndcamera.utils.CameraUtils;
import com.nd.sdp.android.common.ndcamera.view.NdRecordedView;

public class CameraStragety extends AbsBottomAdapter {
    /**
     * Stays 0 until getView reads a config; while it is 0, setChangeFullView changes only the
     * progress and inside colours.
     */
    private int functionType;
    private NdRecordedView mRecoderView;
    private View view;
    private CameraConfig cameraConfig;


    public CameraStragety(Context context) {
        super(context);
    }

    private void setFunctionType(int functionType) {
        // Does nothing before getView has found the record view, so functionType is recorded only
        // once the view exists.
        if (mRecoderView != null) {
            this.functionType = functionType;
            switch (functionType) {
                case 1:
                    mRecoderView.setButtonFeatures(257);
                    mRecoderView.setOutSideDefaultColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color14));
                    break;
                case 3:
                    mRecoderView.setButtonFeatures(258);
                    mRecoderView.setOutSideDefaultColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color5));
                    break;
                case 4:
                    mRecoderView.setButtonFeatures(259);
                    mRecoderView.setOutSideDefaultColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color14));
                    break;
            }
            // Applied for every type, including unmatched ones, which keep the record view's own
            // features and default outside colour.
            mRecoderView.setOutsideColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color5));
        }
    }


    @Override
    protected void setChangeFullView(boolean isFull) {
        if (mRecoderView != null) {
            if (isFull) {
                mRecoderView.setProgressColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color7));
                mRecoderView.setInsideColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color7));
            } else {
                mRecoderView.setProgressColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color14));
                mRecoderView.setInsideColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color14));
            }
            // Types 1 and 4 follow the same full or normal choice for the outside default colour,
            // type 3 always keeps color5, and any other type leaves it unchanged.
            switch (functionType) {
                case 1:
                case 4:
                    if (isFull) {
                        mRecoderView.setOutSideDefaultColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color7));
                    } else {
                        mRecoderView.setOutSideDefaultColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color14));
                    }
                    break;
                case 3:
                    mRecoderView.setOutSideDefaultColor(ContextCompat.getColor(context,R.color.nd_recoder_view_progress_color5));
                    break;
            }
        }
    }

    private void setVideoMaxTime(long milliseconds) {
        mRecoderView.setDuration(milliseconds);
    }

    @Override
    protected OnStartVideoListener getStartVideoListener() {
        return this;
    }

    @Override
    public View getView() {
        // Each call inflates a fresh layout and replaces view and mRecoderView, so later colour,
        // rotation and timing calls affect only the newest view.
        view = LayoutInflater.from(context).inflate(R.layout.nd_camera_bottom, null);
        mRecoderView = (NdRecordedView) view.findViewById(R.id.rv_nd_recoder);
        addListener();
        if(camera!=null) {
            cameraConfig = camera.getCameraConfig();
            if (cameraConfig != null) {
                setFunctionType(cameraConfig.functionType);
                setVideoMaxTime(cameraConfig.maxShortVideoTime);
            }
        }
        return view;
    }


    private void addListener() {
        mRecoderView.setCaptureLisenter(new NdRecordedView.CaptureListener() {
            @Override
            public void takePictures() {
                // The listener is told about the picture only when a camera is bound, after
                // capturePicture has been called.
                if (camera != null){
                    camera.capturePicture();
                    if(cameraFunctionListener!=null){
                        cameraFunctionListener.takePictures();
                    }
                }
            }

            @Override
            public void recordShort(long time) {
                // Unlike the other callbacks, this one notifies the listener even without a
                // camera, and does so before the camera stops.
                if(cameraFunctionListener!=null){
                    cameraFunctionListener.recordShort(time);
                }
                if (camera != null) camera.stopVideo();
            }

            @Override
            public void recordStart() {
                if (camera != null){
                    // Records into the file that CameraUtils.getFile returns; the listener is
                    // notified only after the camera has been asked to start.
                    camera.startVideo(CameraUtils.getFile());
                    if(cameraFunctionListener!=null){
                        cameraFunctionListener.recordStart();
                    }
                }
            }

            @Override
            public void recordEnd(long time) {
                if (camera != null) {
                    // Stops the camera first, then reports the elapsed time that the record view
                    // passed in.
                    camera.stopVideo();
                    if(cameraFunctionListener!=null){
                        cameraFunctionListener.recordEnd(time);
                    }
                }
            }
        });
    }
    @Override
    public void rotateView(float fromAngle, float toAngle) {
        if (mRecoderView != null) {
            AnimationUtil.startRotateAnim(mRecoderView, fromAngle, toAngle);
        }
    }

    @Override
    public void startVideo() {
        // Reached through the listener returned by getStartVideoListener; it starts the record
        // view's timing and is ignored before getView.
        if (mRecoderView != null)mRecoderView.startTime();
    }

    @Override
    protected void onStop() {
        if (mRecoderView != null) {
            // Hands the stop to the record view through onStopReset; before getView this does
            // nothing.
            mRecoderView.onStopReset();
        }
    }

}
