/*
 * Download facade that forwards every operation to a strategy chosen at runtime, such as
 * EleDownloadCore. init must run first, because until it sets mStrategy every other method throws
 * NullPointerException.
 */
package com.nd.sdp.android.download.download;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 下载模块的辅助类
 * 以下载不同的下载器实现EleDownloadInterface
 *
 * @see EleDownloadStrategy
 * @see com.nd.sdp.android.download.download.EleDownloadCore
 */
public class EleDownloadHelper implements EleDownloadInterface {
    /**
     * Replaced on each call to init, so later calls go to the newest strategy.
     */
    private EleDownloadStrategy mStrategy;

    public EleDownloadHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(EleDownloadStrategy strategy, String path) {
        mStrategy = strategy;
        // A null path keeps whatever root directory the strategy already uses.
        if (path != null) {
            setPath(path);
        }
    }

    @Override
    public void setPath(String path) {
        mStrategy.setPath(path);
    }

    @Override
    public void start(long resId) {
        mStrategy.start(resId);
    }

    @Override
    public void delete(long resId, boolean isFile) {
        mStrategy.delete(resId, isFile);
    }

    @Override
    public void pause(long resId) {
        mStrategy.pause(resId);
    }

    @Override
    public DownloadTask query(long resId) {
        return mStrategy.query(resId);
    }

    @Override
    public void restart(long resId) {
        mStrategy.restart(resId);
    }
}
