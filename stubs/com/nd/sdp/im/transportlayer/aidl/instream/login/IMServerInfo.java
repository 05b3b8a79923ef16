// Stand-in for a piece of the IM transport layer absent from the sources: the host and port of the IM server.
package com.nd.sdp.im.transportlayer.aidl.instream.login;

import android.os.Parcel;
import android.os.Parcelable;

public class IMServerInfo implements Parcelable {
    private String host;
    private int port;

    public IMServerInfo(String host, int port) {
        this.host = host;
        this.port = port;
    }

    protected IMServerInfo(Parcel in) {
        host = in.readString();
        port = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMServerInfo> CREATOR = new Creator<IMServerInfo>() {
        @Override
        public IMServerInfo createFromParcel(Parcel in) {
            return new IMServerInfo(in);
        }

        @Override
        public IMServerInfo[] newArray(int size) {
            return new IMServerInfo[size];
        }
    };

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
