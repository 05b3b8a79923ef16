/*
 * Resolves a panorama download repository into something downloadable. queryResource accepts only
 * repositories named after LESSON_PANORAMA, fetches the PanoramaResource synchronously through a
 * lazily created StudyDataManager, and records it in the repository extra data.
 * parsePanoramaResource then turns it into a single DownloadResource. Any other name, or a null
 * fetch result, ends in a DownloadException.
 */
package com.nd.hy.android.lesson.core.download.panorama;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.lesson.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.lesson.core.model.resource.PanoramaResource;
import com.nd.hy.android.lesson.core.model.resource.VideoUrlItem;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;

import java.util.ArrayList;
import java.util.List;

/** 学习全景仓库抽象类代理 */
public class StudyPanoramaRepositoryHandler extends AbsStudyRepositoryHandler {

    private StudyDataManager mStudyDataManager;//数据管理
    public static final String PANORAMA_NAME = ResourceType.LESSON_PANORAMA.name();
    public static final Parcelable.Creator<StudyPanoramaRepositoryHandler> CREATOR = new Parcelable.Creator<StudyPanoramaRepositoryHandler>() {
        @Override
        public StudyPanoramaRepositoryHandler createFromParcel(Parcel source) {
            // Rebuilds the handler from the Parcel's serializable form rather than reading its
            // fields one by one.
            return (StudyPanoramaRepositoryHandler) source.readSerializable();
        }

        @Override
        public StudyPanoramaRepositoryHandler[] newArray(int size) {
            return new StudyPanoramaRepositoryHandler[size];
        }
    };

    /** 拆分仓库地址，查询DownloadResource */
    @Override
    protected AbsRepositoryHandler.ResourceCreator queryResource(ResourceRepository repository, long id) throws Exception {
        String name = repository.getName();
        if (name != null && PANORAMA_NAME.equals(name)) {
            // The first two comma-separated parts are the two lookup arguments; a uri with no
            // comma makes arr[1] throw ArrayIndexOutOfBoundsException.
            String[] arr = repository.getUri().split(",");

            // toBlocking() waits for the observable to finish, and lastOrDefault(null) keeps its
            // last value, or null if none came, which falls through to the exception below.
            PanoramaResource panoramaResource = getStudyDataManager().getPanoramaResource(arr[0], arr[1]).toBlocking().lastOrDefault(null);

            if (panoramaResource != null) {
                // Saved before parsing so the fetched resource travels with the repository under
                // the repoExtraDataPanorama key.
                repository.setExtraData(putExtraData(repository.getExtraData(), "repoExtraDataPanorama", panoramaResource));

                return parsePanoramaResource(panoramaResource);
            }
        }
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    /** 解析全景资源 */
    private ResourceCreator parsePanoramaResource(PanoramaResource panoramaResource) throws DownloadException {
        // A resource without URLs yields null rather than an empty creator.
        if (panoramaResource == null || panoramaResource.getUrls() == null || panoramaResource.getUrls().isEmpty()) {
            return null;
        }

        ResourceCreator creator = ResourceCreator.creator();

        // detectUrlValidity works on VideoUrlItem entries, so each plain URL string is wrapped in
        // one.
        List<VideoUrlItem> urlItems = new ArrayList<>();
        if (panoramaResource.getUrls() != null) {
            for (String url : panoramaResource.getUrls()) {
                VideoUrlItem urlItem = new VideoUrlItem();
                urlItem.setUrl(url);
                urlItems.add(urlItem);
            }
        }

        String url = detectUrlValidity(urlItems, "");

        // Exactly one resource is added; its extra data is panorama_photo when the type is 402 and
        // panorama_video for every other type.
        creator.addResource(DownloadResource.Builder(url).title(panoramaResource.getTitle()).extraData(
                (panoramaResource.getType() == 402 ? "panorama_photo" : "panorama_video")));
        return creator;
    }


    private StudyDataManager getStudyDataManager() {
        // Created on first use and reused for later queries on this handler.
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

}
