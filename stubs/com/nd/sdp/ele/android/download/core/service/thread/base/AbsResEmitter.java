// Stands in for the e-learning download SDK's resource downloader: fetches one resource to its local path, reporting the bytes done.
package com.nd.sdp.ele.android.download.core.service.thread.base;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;

public abstract class AbsResEmitter {
    protected final Context mContext;
    protected final DownloadResource mResource;

    public AbsResEmitter(Context context, DownloadResource resource) {
        mContext = context;
        mResource = resource;
    }

    public DownloadResource getResource() {
        return mResource;
    }

    /** Downloads the resource; stops early (returning false) when {@code cancelled} turns true. */
    public abstract boolean emit(Cancel cancelled) throws Exception;

    public interface Cancel {
        boolean isCancelled();
    }
}
