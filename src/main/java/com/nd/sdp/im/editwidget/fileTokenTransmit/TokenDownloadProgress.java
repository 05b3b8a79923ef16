/*
 * Holds the state of one token-based download: byte counts, percent progress, the final file path
 * and a transmit status, all as plain fields with accessors.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit;

import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public class TokenDownloadProgress extends DownloadProgress {
    private long mDownloaded = 0;
    private long mTotal = 0;
    private int mProgress = 0;
    private String mFinalPath = "";
    /**
     * Starts as SUCCESS rather than an in-progress state, and changes only through
     * setTransmitStatus.
     */
    private TransmitStatus mTransmitStatus = TransmitStatus.SUCCESS;


    public TokenDownloadProgress() {
        super();
    }

    public long getDownloaded(){
        return mDownloaded;
    }
    public void setDownloaded(long pDownloaded){
        this.mDownloaded = pDownloaded;
    }

    public long getTotal(){
        return mTotal;
    }
    public void setTotal(long pTotal) {
        this.mTotal = pTotal;
    }

    /**
     * Progress and final path live in this class's own fields, since these overrides replace the
     * parent's accessors; the setters store values as given, without range checks.
     */
    @Override
    public int getProgress() {
        return mProgress;
    }

    @Override
    public void setProgress(int pProgress) {
        this.mProgress = pProgress;
    }

    @Override
    public String getFinalPath() {
        return mFinalPath;
    }

    @Override
    public void setFinalPath(String pFinalPath) {
        this.mFinalPath = pFinalPath;
    }



    public TransmitStatus getTransmitStatus(){
        return mTransmitStatus;
    }
    public void setTransmitStatus(TransmitStatus pTransmitStatus){
        this.mTransmitStatus = pTransmitStatus;
    }
}
