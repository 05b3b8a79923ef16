/*
 * Each create call returns a new DefaultTempFileManager with its own temp file list.
 */
package com.nd.sdp.ele.android.video.common.proxy.tempfiles;

import com.nd.sdp.ele.android.video.common.proxy.util.IFactory;

public class DefaultTempFileManagerFactory implements IFactory<ITempFileManager> {

    @Override
    public ITempFileManager create() {
        return new DefaultTempFileManager();
    }
}
