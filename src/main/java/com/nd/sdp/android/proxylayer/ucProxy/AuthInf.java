/*
 * Holds a user's authentication data (user id, access token, login and current times, MAC key,
 * nonce and two flags) and passes it between Android components as a Parcelable. The class has no
 * setters, so values are fixed at construction or at unparcelling. A Parcel carries no field
 * names, so writeToParcel and the Parcel constructor must write and read the fields in the same
 * order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class AuthInf implements Parcelable {
    private long mUid;
    private String mAccessToken;
    private long mLoginTime;
    private long mCurrentTime;
    private String mMacKey;
    private boolean mIsEncrypt;
    private String mNonce;
    private boolean mIsHeaderSwitch;

    public AuthInf(long uid, String accessToken, long loginTime, long currentTime, String macKey, boolean isEncrypt, String nonce, boolean isHeaderSwitch) {
        mUid = uid;
        mAccessToken = accessToken;
        mLoginTime = loginTime;
        mCurrentTime = currentTime;
        mMacKey = macKey;
        mIsEncrypt = isEncrypt;
        mNonce = nonce;
        mIsHeaderSwitch = isHeaderSwitch;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return mUid;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getLoginTime() {
        return mLoginTime;
    }

    public long getCurrentTime() {
        return mCurrentTime;
    }

    public String getMacKey() {
        return mMacKey;
    }

    public boolean isEncrypt() {
        return mIsEncrypt;
    }

    public String getNonce() {
        return mNonce;
    }

    public boolean isHeaderSwitch() {
        return mIsHeaderSwitch;
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<AuthInf> CREATOR = new Creator<AuthInf>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public AuthInf createFromParcel(Parcel source) {
            return new AuthInf(source);
        }

        @Override
        public AuthInf[] newArray(int size) {
            return new AuthInf[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mUid);
        dest.writeString(this.mAccessToken);
        dest.writeLong(this.mLoginTime);
        dest.writeLong(this.mCurrentTime);
        dest.writeString(this.mMacKey);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and the reader treats
        // any non-zero byte as true.
        dest.writeByte((byte) (this.mIsEncrypt ? 1 : 0));
        dest.writeString(this.mNonce);
        dest.writeByte((byte) (this.mIsHeaderSwitch ? 1 : 0));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long, string, long, long,
     * string, byte, string, byte. A new field must be added at the same spot in both methods, or
     * every later field is misread.
     */
    protected AuthInf(Parcel in) {
        this.mUid = in.readLong();
        this.mAccessToken = in.readString();
        this.mLoginTime = in.readLong();
        this.mCurrentTime = in.readLong();
        this.mMacKey = in.readString();
        this.mIsEncrypt = in.readByte() != 0;
        this.mNonce = in.readString();
        this.mIsHeaderSwitch = in.readByte() != 0;
    }
}
