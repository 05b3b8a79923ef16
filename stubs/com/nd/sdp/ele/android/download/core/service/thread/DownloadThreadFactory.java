// Stands in for the e-learning download SDK's factory of the downloader and delete action of each resource.
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.Serializable;

public class DownloadThreadFactory implements Parcelable, Serializable {

    public String getKey() {
        return DownloadThreadFactory.class.getName();
    }

    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource resource) {
        return new ResEmitter(context, resource);
    }

    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource resource) {
        return new AbsDelResAction(resource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
