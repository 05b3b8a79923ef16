/*
 * Maps the download manager's stored State onto a TransmitStatus, returning STOP for a null
 * record. CANCEL and PAUSING both become PAUSE, DOWNLOADING becomes TRANSMITTING, ERROR becomes
 * FAIL and FINISHED becomes SUCCESS; any other state falls back to STOP.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;

import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;

public class DataConverter {
    public static TransmitStatus convertStatus(IDownloadInfo pDownloadInfo) {
        if (pDownloadInfo == null) {
            return TransmitStatus.STOP;
        }

        // A cancelled download reports as paused, not as stopped or failed.
        if (pDownloadInfo.getState() == State.CANCEL
                || pDownloadInfo.getState() == State.PAUSING) {
            return TransmitStatus.PAUSE;
        } else if (pDownloadInfo.getState() == State.DOWNLOADING) {
            return TransmitStatus.TRANSMITTING;
        } else if (pDownloadInfo.getState() == State.ERROR) {
            return TransmitStatus.FAIL;
        } else if (pDownloadInfo.getState() == State.FINISHED) {
            return TransmitStatus.SUCCESS;
        } else {
            return TransmitStatus.STOP;
        }
    }
}
