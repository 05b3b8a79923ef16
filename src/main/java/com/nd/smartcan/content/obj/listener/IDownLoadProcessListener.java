package com.nd.smartcan.content.obj.listener;

import java.io.File;

/**
 * Listener of a download task; taskId is the id the download call returned. The rate of its
 * progress is the speed.
 */
public interface IDownLoadProcessListener extends ITransferProcessListener<File> {
}
