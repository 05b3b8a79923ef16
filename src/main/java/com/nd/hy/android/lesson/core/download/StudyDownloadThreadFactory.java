/*
 * Decides which emitter object performs each download, based on the resource's extra data tag and
 * URI. Resources tagged "videoExercise" get DefaultDownloadVideoExerciseThread, and panorama video
 * or photo resources always get a plain ResEmitter. Otherwise, when encryption is on and the URI
 * names an mp3, mp4 or flv file, an EncryptResEmitter is built with the stored flag; everything
 * else gets a plain ResEmitter. The encryption settings are fixed at construction, and the
 * no-argument constructor leaves encryption off.
 */
package com.nd.hy.android.lesson.core.download;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.sdp.ele.android.download.core.service.thread.EncryptResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.ResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

public class StudyDownloadThreadFactory extends DownloadThreadFactory {

    /**
     * Fixed identifier returned by getKey.
     */
    public static final String KEY = "LessonStudyDownloadThreadFactory";

    protected String mEncryptFlag;

    /**
     * Stays false with the no-argument constructor, so no resource is encrypted in that case.
     */
    protected boolean mEncrypt;

    public StudyDownloadThreadFactory(){}

    public StudyDownloadThreadFactory(boolean isEncrypt, String encryptFlag){
        mEncrypt = isEncrypt;
        mEncryptFlag = encryptFlag;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource resource) {
        // The tag checks come before the encryption check, so video exercise and panorama
        // resources are never encrypted, even when their URI ends in .mp4.
        if (resource.getExtraData()!= null && "videoExercise".equals(resource.getExtraData())) {
            return new DefaultDownloadVideoExerciseThread(context, resource);
        }

        String extraData = resource.getExtraData();
        if (extraData != null && ("panorama_video".equals(extraData) || "panorama_photo".equals(extraData))) {
            return new ResEmitter(context, resource);
        }

        // Both conditions must hold: with mEncrypt true and a URI such as "a/b.mp4", an
        // EncryptResEmitter carrying mEncryptFlag is returned.
        if (mEncrypt && needEncrypt(resource)) {
            return new EncryptResEmitter(context, resource, mEncryptFlag);
        }

        return new ResEmitter(context, resource);
    }


    private boolean needEncrypt(DownloadResource resource) {
        // This is a substring test anywhere in the URI, so "x.mp4?t=1" also matches.
        if (resource.getUri().contains(".mp3") || resource.getUri().contains(".mp4") || resource.getUri().contains(".flv")) {
            return true;
        }
        return false;
    }


    @Override
    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource resource) {
        return super.beforeCreateDeleteResourceThread(resource);
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public String getEncryptFlag() {
        return mEncryptFlag;
    }


    public static final Parcelable.Creator<StudyDownloadThreadFactory> CREATOR = new Parcelable.Creator<StudyDownloadThreadFactory>() {

        @Override
        public StudyDownloadThreadFactory createFromParcel(Parcel source) {
            // Rebuilds the factory from a Serializable read from the parcel and casts it to this
            // type.
            return (StudyDownloadThreadFactory) source.readSerializable();
        }

        @Override
        public StudyDownloadThreadFactory[] newArray(int size) {
            return new StudyDownloadThreadFactory[size];
        }
    };
}
