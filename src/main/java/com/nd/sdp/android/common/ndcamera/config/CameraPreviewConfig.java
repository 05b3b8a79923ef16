/*
 * Carries what the preview screen shows (size, type, duration, orientation and a file path or raw
 * image bytes) as one shared mutable singleton that is also Parcelable. getInstance always returns
 * the same object and nothing here resets it, so values persist between previews until
 * overwritten. The Parcel constructor reads fields in the exact order writeToParcel writes them.
 */
package com.nd.sdp.android.common.ndcamera.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class CameraPreviewConfig implements Parcelable {
    public int screenSize;

    public int previewType;//拍照还是视频

    public int videoTime;

    public String file;

    public byte[] image;

    public int orientation;

    public static CameraPreviewConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public CameraPreviewConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected CameraPreviewConfig(Parcel in) {
        this.screenSize = in.readInt();
        this.previewType = in.readInt();
        this.videoTime = in.readInt();
        // orientation is read fourth, before file, matching the write order rather than the
        // declaration order; keep both sides aligned.
        this.orientation = in.readInt();
        this.file = in.readString();
        // A null array written by writeByteArray comes back as null here, so image may be null
        // after a round trip.
        this.image = in.createByteArray();
    }

    public static final Parcelable.Creator<CameraPreviewConfig> CREATOR = new Parcelable.Creator<CameraPreviewConfig>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public CameraPreviewConfig createFromParcel(Parcel in) {
            return new CameraPreviewConfig(in);
        }

        @Override
        public CameraPreviewConfig[] newArray(int size) {
            return new CameraPreviewConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.screenSize);
        dest.writeInt(this.previewType);
        dest.writeInt(this.videoTime);
        dest.writeInt(this.orientation);
        dest.writeString(this.file);
        dest.writeByteArray(image);
    }

    private static final class InstanceHolder {
        private static final CameraPreviewConfig INSTANCE = new CameraPreviewConfig();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
