/*
 * Mutable holder for one download's state: an attached data object, bytes downloaded and total, a
 * percentage, a final file path and a transmit status. Callers set each field and read it back,
 * and nothing keeps the percentage consistent with the byte counts.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public class DownloadProgress {
    private Object mData = null;
    private long mDownloaded = 0l;
    private long mTotal = 0l;
    /**
     * The comment gives a range of 0 to 100, but setProgress does not clamp, so the range holds
     * only if callers keep it.
     */
    private int mProgress = 0;//0-100
    private String mFinalPath = "";
    /**
     * Starts as STOP, so a new instance reads as not transferring until a status is set.
     */
    private TransmitStatus mTransmitStatus = TransmitStatus.STOP;

    public DownloadProgress() {
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object pData) {
        this.mData = pData;
    }

    public long getDownloaded() {
        return mDownloaded;
    }

    public void setDownloaded(long pDownloaded) {
        this.mDownloaded = pDownloaded;
    }

    public long getTotal() {
        return mTotal;
    }

    public void setTotal(long pTotal) {
        this.mTotal = pTotal;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int pProgress) {
        this.mProgress = pProgress;
    }

    public String getFinalPath() {
        return mFinalPath;
    }

    public void setFinalPath(String pFinalPath) {
        this.mFinalPath = pFinalPath;
    }

    public TransmitStatus getTransmitStatus() {
        return mTransmitStatus;
    }

    public void setTransmitStatus(TransmitStatus pTransmitStatus) {
        this.mTransmitStatus = pTransmitStatus;
    }
}
