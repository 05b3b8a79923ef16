/*
 * Carries the state of one token-based upload: bytes sent, total size, dentry ID, last update time
 * and a status, on top of the data held by UploadProgress.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public class TokenUploadProgress extends UploadProgress {
    protected long mUploaded = 0;
    protected long mTotal = 0;
    protected String mDentryID = "";
    protected long mLastUpdateTime = 0;
    /**
     * Defaults to STOP and changes only through setStatus.
     */
    protected TransmitStatus mStatus = TransmitStatus.STOP;

    public TokenUploadProgress() {
        super();
    }

    public long getUploaded() {
        return mUploaded;
    }

    public void setUploaded(long pUploaded) {
        this.mUploaded = pUploaded;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long pTotal) {
        this.mTotal = pTotal;
    }

    public String getDentryID() {
        return mDentryID;
    }

    /**
     * Also writes the ID onto data cast to TokenUploadable, so data must already hold a
     * TokenUploadable; null data throws NullPointerException and any other type throws
     * ClassCastException.
     */
    public void setDentryID(String pDentryID) {
        this.mDentryID = pDentryID;
        ((TokenUploadable) data).setDentryID(mDentryID);
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long pLastUpdateTime) {
        this.mLastUpdateTime = pLastUpdateTime;
    }

    public TransmitStatus getStatus() {
        return mStatus;
    }

    public void setStatus(TransmitStatus pStatus) {
        this.mStatus = pStatus;
    }

}
