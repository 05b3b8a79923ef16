// Stand-in for a piece of the IM transport layer absent from the sources: the client the IM server is signed in from.
package com.nd.sdp.im.transportlayer.aidl.instream.login;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientInfo implements Parcelable {
    /** This installation's device, as the IM server knows it: one id for the process's life. */
    private static final String UNIQUE_ID = java.util.UUID.randomUUID().toString();

    public static String getUniqueId() {
        return UNIQUE_ID;
    }

    private String clientVersion;
    private String model;
    private String network;
    private String appId;
    private int migrated;
    private String deviceId;

    public ClientInfo(String clientVersion, String model, String network, String appId, int migrated, String deviceId) {
        this.clientVersion = clientVersion;
        this.model = model;
        this.network = network;
        this.appId = appId;
        this.migrated = migrated;
        this.deviceId = deviceId;
    }

    protected ClientInfo(Parcel in) {
        clientVersion = in.readString();
        model = in.readString();
        network = in.readString();
        appId = in.readString();
        migrated = in.readInt();
        deviceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientVersion);
        dest.writeString(model);
        dest.writeString(network);
        dest.writeString(appId);
        dest.writeInt(migrated);
        dest.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel in) {
            return new ClientInfo(in);
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };

    public String getClientVersion() {
        return clientVersion;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getAppId() {
        return appId;
    }

    public int getMigrated() {
        return migrated;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
