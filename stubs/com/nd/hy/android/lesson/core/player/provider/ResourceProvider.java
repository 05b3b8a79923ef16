// Stand-in for the course study frame's resource provider (com.nd.hy.android.lesson.core.player.provider, absent
// from the sources): what a player's content provider needs of the resource it plays: the resource and its course,
// the position to start from, its download task and the study data manager.
package com.nd.hy.android.lesson.core.player.provider;

import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

public class ResourceProvider {

    private final PlatformCourseInfo mPlatformCourseInfo;
    private final PlatformResource mPlatformResource;
    private final long mLocation;
    private final StudyDataManager mDataManager = new StudyDataManager();

    public ResourceProvider(PlatformCourseInfo platformCourseInfo, PlatformResource platformResource, long location) {
        mPlatformCourseInfo = platformCourseInfo;
        mPlatformResource = platformResource;
        mLocation = location;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    /** The position (page) to open at; negative: where the resource was left. */
    public long getLocation() {
        return mLocation;
    }

    /** The resource's download task, null when it was never downloaded. */
    public DownloadTask getDownloadTask() {
        return DownloadHelper.getDownloadTask(mPlatformResource.getType().toString(), mPlatformResource.getUuid());
    }

    public StudyDataManager getDataManager() {
        return mDataManager;
    }
}
