/*
 * Result of a capture (output path, plus a thumbnail path and duration for videos), made
 * Serializable so it can travel as an intent extra read back by CameraSelector.getResult.
 */
package com.nd.sdp.android.common.ndcamera.config;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 拍摄后的返回信息
 */
public class CameraResultModel implements Serializable{

    /**
     * Fields stay null or 0 until their setters run.
     */
    private String resultPath;
    //视频缩略图
    private String thumbImage;

    //视频时长
    private long videoTime;

    public CameraResultModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }
}
