// Stands in for the e-learning download SDK's repository handler: turns a task's repository (name, uri, extra data) into the resources to download.
package com.nd.sdp.ele.android.download.core.service.repository;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsRepositoryHandler implements Parcelable, Serializable {

    /** The resources found in a repository; a null creator means the repository holds nothing. */
    public abstract ResourceCreator query(ResourceRepository repository, long size) throws Exception;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static class ResourceCreator {
        private final List<DownloadResource> mResources = new ArrayList<>();

        public static ResourceCreator creator() {
            return new ResourceCreator();
        }

        public ResourceCreator addResource(DownloadResource resource) {
            mResources.add(resource);
            return this;
        }

        public List<DownloadResource> getResources() {
            return mResources;
        }
    }
}
