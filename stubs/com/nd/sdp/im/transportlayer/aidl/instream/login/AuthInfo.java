// Stand-in for a piece of the IM transport layer absent from the sources: the signed token the IM server checks at sign-in.
package com.nd.sdp.im.transportlayer.aidl.instream.login;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {
    private long uid;
    private String accessToken;
    private long startTime;
    private long endTime;
    private String password;
    private boolean idc;
    private String nonce;
    private boolean authHeaderSwitch;

    public AuthInfo(long uid, String accessToken, long startTime, long endTime, String password, boolean idc, String nonce, boolean authHeaderSwitch) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.startTime = startTime;
        this.endTime = endTime;
        this.password = password;
        this.idc = idc;
        this.nonce = nonce;
        this.authHeaderSwitch = authHeaderSwitch;
    }

    protected AuthInfo(Parcel in) {
        uid = in.readLong();
        accessToken = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        password = in.readString();
        idc = in.readInt() != 0;
        nonce = in.readString();
        authHeaderSwitch = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(accessToken);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(password);
        dest.writeInt(idc ? 1 : 0);
        dest.writeString(nonce);
        dest.writeInt(authHeaderSwitch ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    public long getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPassword() {
        return password;
    }

    public boolean isIdc() {
        return idc;
    }

    public String getNonce() {
        return nonce;
    }

    public boolean isAuthHeaderSwitch() {
        return authHeaderSwitch;
    }
}
