/*
 * Download strategy that forwards each call to the shared DownloadManager singleton, so all
 * instances act on the same manager state. setPath changes the root download directory for every
 * later task, and query returns the manager's task for the given resource id.
 */
package com.nd.sdp.android.download.download;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通过Core实现下载的接口
 */
public class EleDownloadCore implements EleDownloadStrategy {

  public EleDownloadCore() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void setPath(String path) {
    DownloadManager.getInstance().setRootDownloadDirectory(path);
  }

  @Override
  public void start(long resId) {
    DownloadManager.getInstance().start(resId);
  }

  @Override
  public void delete(long resId, boolean isFile) {
    DownloadManager.getInstance().delete(resId, true);
  }

  @Override
  public void pause(long resId) {
    DownloadManager.getInstance().pause(resId);
  }

  @Override
  public void restart(long resId) {

  }

  @Override
  public DownloadTask query(long resId) {
    return DownloadManager.getInstance().getDownloadTask(resId);
  }
}
