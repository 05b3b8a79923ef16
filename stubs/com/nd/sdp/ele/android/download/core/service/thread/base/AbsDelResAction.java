// Stands in for the e-learning download SDK's delete action of a resource's local file.
package com.nd.sdp.ele.android.download.core.service.thread.base;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

import java.io.File;

public class AbsDelResAction {
    protected final DownloadResource mResource;

    public AbsDelResAction(DownloadResource resource) {
        mResource = resource;
    }

    public boolean delete() {
        String path = mResource.getLocalPath();
        return path != null && new File(path).delete();
    }
}
