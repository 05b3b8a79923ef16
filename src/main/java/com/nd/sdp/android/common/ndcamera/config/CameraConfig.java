/*
 * Holds the camera-screen settings as one process-wide mutable object, reached through
 * getInstance, and lets them cross activity boundaries as a Parcelable. getCleanInstance restores
 * the defaults in reset and hands back that same shared object, so every caller that asks for it
 * edits and reads one set of fields. The Parcel constructor and writeToParcel form a pair that
 * must list the fields in the same order and with the same types.
 */
package com.nd.sdp.android.common.ndcamera.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

/**
 * camera 相关配置参数
 */
public final class CameraConfig implements Parcelable {
    /**
     * Set from NdConfig's ratio constants; reset picks FOUR_AND_THREE.
     */
    public int defaultScreenSize;

    public int functionType;//功能类型

    public int videoCodec;

    public long maxShortVideoTime;

    public boolean showFlash;

    public boolean showScreenChoose;

    public boolean showFace;

    public boolean alwayFlashMode;

    public CameraConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CameraConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 重置单例配置后返回
     * @return 重置后的config（切勿保存跨任务使用！！！）
     */
    public static CameraConfig getCleanInstance() {
        // No new object is made: the reset wipes whatever an earlier builder stored in the
        // singleton, so a config obtained earlier changes under its holder too.
        CameraConfig config = CameraConfig.getInstance();
        config.reset();
        return config;
    }

    /**
     * Only the fields listed here are restored; a field added later must be reset here as well, or
     * it carries over from the previous use of the singleton.
     */
    private void reset() {
        showFlash = true;
        showScreenChoose = true;
        showFace = true;
        maxShortVideoTime = 10L;
        alwayFlashMode = false;
        defaultScreenSize = NdConfig.FOUR_AND_THREE;
        functionType = NdConfig.TAKE_PHOTO;
        videoCodec = NdConfig.DEVICE_DEFAULT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.defaultScreenSize);
        dest.writeInt(this.functionType);
        dest.writeInt(this.videoCodec);
        dest.writeLong(this.maxShortVideoTime);
        // Booleans travel as one byte each, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.showFlash ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showScreenChoose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFace ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alwayFlashMode ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: three ints, a long, then four flag bytes;
     * reordering either side shifts every later field.
     */
    protected CameraConfig(Parcel in) {
        this.defaultScreenSize = in.readInt();
        this.functionType = in.readInt();
        this.videoCodec = in.readInt();
        this.maxShortVideoTime = in.readLong();
        this.showFlash = in.readByte() != 0;
        this.showScreenChoose = in.readByte() != 0;
        this.showFace = in.readByte() != 0;
        this.alwayFlashMode = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CameraConfig> CREATOR = new Parcelable.Creator<CameraConfig>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public CameraConfig createFromParcel(Parcel source) {
            return new CameraConfig(source);
        }

        @Override
        public CameraConfig[] newArray(int size) {
            return new CameraConfig[size];
        }
    };

    private static final class InstanceHolder {
        /**
         * Created on the first getInstance call, because the JVM initializes the holder class only
         * when it is first used, and class initialization runs once even if several threads reach
         * it together.
         */
        private static final CameraConfig INSTANCE = new CameraConfig();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
