/*
 * Holds client details (app version, device name, network type, app id, a version number and an
 * auth id) and passes them between Android components as a Parcelable. It also holds one id shared
 * by all instances. That id is made at class load from a random UUID and read through getUniqueId.
 * Because it is static, it is not written to the Parcel.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

import java.util.UUID;

public class ClientInf  implements Parcelable{
    /**
     * 客户端版本
     */
    private String mAppVersion;
    /**
     * 设备描述
     */
    private String mDeviceName;
    /**
     * 网络类型，例如 WiFi,4G
     */
    private String mNetworkType;

    private String mAppId;
    /**
     * uc版本
     */
    private int mUcVersion;
    /**
     * 权限唯一标识
     */
    private String mAuthId;

    /**
     * Set once in the static block to "android_" followed by a 36-character UUID string; a new
     * process gets a new value.
     */
    private static String mUniqueId;

    static {
        mUniqueId = "android_" + UUID.randomUUID().toString();
    }

    /**
     * The version argument is stored as mUcVersion and returned by getUcVersion.
     */
    public ClientInf(String appVersion, String deviceName, String networkType, String appId, int version, String authId) {
        mAppVersion = appVersion;
        mDeviceName = deviceName;
        mNetworkType = networkType;
        mAppId = appId;
        mUcVersion = version;
        mAuthId = authId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public String getAppId() {
        return mAppId;
    }

    public int getUcVersion() {
        return mUcVersion;
    }

    public String getAuthId() {
        return mAuthId;
    }


    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<ClientInf> CREATOR = new Creator<ClientInf>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ClientInf createFromParcel(Parcel source) {
            return new ClientInf(source);
        }

        @Override
        public ClientInf[] newArray(int size) {
            return new ClientInf[size];
        }
    };

    @Override
    public int describeContents() {
            return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor: four strings, one int, then one
            // string. Reordering either side shifts every later value.
            dest.writeString(this.mAppVersion);
            dest.writeString(this.mDeviceName);
            dest.writeString(this.mNetworkType);
            dest.writeString(this.mAppId);
            dest.writeInt(this.mUcVersion);
            dest.writeString(this.mAuthId);
    }

    protected ClientInf(Parcel in) {
            this.mAppVersion = in.readString();
            this.mDeviceName = in.readString();
            this.mNetworkType = in.readString();
            this.mAppId = in.readString();
            this.mUcVersion = in.readInt();
            this.mAuthId = in.readString();
    }

    public static String getUniqueId() { return mUniqueId; }
}
