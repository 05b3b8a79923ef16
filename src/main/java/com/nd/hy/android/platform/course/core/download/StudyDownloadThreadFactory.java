/*
 * Creates the download emitter for each resource in course-study mode, choosing between a
 * video-exercise thread, a plain emitter and a decrypting emitter. The choice depends on the
 * resource's extra data, on whether this factory was built with encryption on, and on the file
 * extension in the URI. The factory travels through a Parcel as a serialized object, and KEY names
 * it to the download framework.
 */
package com.nd.hy.android.platform.course.core.download;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.EncryptResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.ResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

/**
 * 课程学习状态下的下载线程，支持加密
 * <p/>
 */
public class StudyDownloadThreadFactory extends DownloadThreadFactory {

    /**
     * 下载业务唯一标识
     */
    public static final String KEY = "CourseStudyDownloadThreadFactory";

    /**
     * 是否支持加密资源
     */
    protected boolean mEncrypt;

    /**
     * 解密标识位
     */
    protected String mEncryptFlag;

    /**
     * Rebuilds the factory by reading a serialized object and casting it. The parcel must
     * therefore hold a serialized StudyDownloadThreadFactory, or the cast throws
     * ClassCastException.
     */
    public static final Parcelable.Creator<StudyDownloadThreadFactory> CREATOR = new Parcelable.Creator<StudyDownloadThreadFactory>() {

        @Override
        public StudyDownloadThreadFactory createFromParcel(Parcel source) {
            return (StudyDownloadThreadFactory) source.readSerializable();
        }

        @Override
        public StudyDownloadThreadFactory[] newArray(int size) {
            return new StudyDownloadThreadFactory[size];
        }
    };

    /**
     * With this constructor mEncrypt stays false and mEncryptFlag stays null, so no resource ever
     * gets the encrypting emitter.
     */
    public StudyDownloadThreadFactory() {}

    /**
     * 构造加密下载服务工厂
     */
    public StudyDownloadThreadFactory(boolean isEncrypt, String encryptFlag) {
        mEncrypt = isEncrypt;
        mEncryptFlag = encryptFlag;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource resource) {
        // Branches are checked in a fixed order. "videoExercise" wins outright, and panorama
        // resources always get a plain emitter, even when their URI contains ".mp4". For example,
        // with extra data null, the URI "a.mp4" and mEncrypt true, the method returns an
        // EncryptResEmitter with mEncryptFlag.
        if (resource.getExtraData() != null && resource.getExtraData().equals("videoExercise")) {
            return new DefaultDownloadVideoExerciseThread(context, resource);
        } else {
            String extraData = resource.getExtraData();
            if (extraData != null && (extraData.equals("panorama_video") || extraData.equals("panorama_photo"))) {
                return new ResEmitter(context, resource);
            } else if (mEncrypt && needEncrypt(resource)) {
                return new EncryptResEmitter(context, resource, mEncryptFlag);
            } else {
                return new ResEmitter(context, resource);
            }
        }
    }

    /**
     * 判断是否是加密资源
     *
     * @param resource 下载来源资源
     * @return 是否需要加密
     */
    private boolean needEncrypt(DownloadResource resource) {
        // Matches the extension anywhere in the URI, so "a.mp4?x=1" counts. getUri() must not be
        // null, or this call throws NullPointerException.
        return resource.getUri().contains(".mp3") || resource.getUri().contains(".mp4")
                || resource.getUri().contains(".flv");
    }

    @Override
    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource resource) {
        // Adds nothing to the superclass's delete action.
        return super.beforeCreateDeleteResourceThread(resource);
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public String getEncryptFlag() {
        return mEncryptFlag;
    }
}
