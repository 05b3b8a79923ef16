/*
 * Turns a lesson video repository, plain or NDR, into the list of files to download. queryResource
 * reads the lessonId nested in the repository's JSON extra data and fetches the VideoResource
 * synchronously. It writes the resource, plus the first filtered file's secret key and original
 * size, back into the extra data before calling parseVideoResource. That method adds the video
 * URL, the pages of the first image document, the subtitles with default ones first, and
 * question-id lists when exercises are supported, each tagged by its extra data string. Any other
 * repository name, or a null fetch, throws DownloadException.
 */
package com.nd.hy.android.lesson.core.download.video;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.lesson.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.model.resource.VideoFileItem;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.lesson.core.model.resource.VideoWordRelation;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.repository.AbsRepositoryHandler;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 学习视频仓库抽象类代理 */
public class StudyVideoRepositoryHandler extends AbsStudyRepositoryHandler {

    /**
     * These are the two repository names this handler accepts; getResourceType maps each one back
     * to its ResourceType.
     */
    public static final String VIDEO_REPO_NAME = ResourceType.LESSON_VIDEO.name();
    public static final String NDR_VIDEO_REPO_NAME = ResourceType.LESSON_NDR_VIDEO.name();
    StudyDataManager mStudyDataManager;

    /** 拆分仓库地址，查询DownloadResource */
    @Override
    public AbsRepositoryHandler.ResourceCreator queryResource(ResourceRepository repository, long id)
            throws DownloadException {
        String name = repository.getName();
        if (name != null && (VIDEO_REPO_NAME.equals(name) || NDR_VIDEO_REPO_NAME.equals(name))) {
            // arr[0] and arr[1] feed getVideo; a uri with fewer than two comma parts throws
            // ArrayIndexOutOfBoundsException.
            String[] arr = repository.getUri().split(",");
            String extraData = repository.getExtraData();
            String lessonId = "";
            try {
                // The extra data must be JSON holding repoExtraDataPlatformResource, which is
                // itself a JSON string carrying lessonId. A missing key makes getString throw
                // JSONException, which is reported as a repository error. An empty platform
                // resource leaves lessonId as "".
                JSONObject jsonObject = new JSONObject(extraData);
                String platformResource = jsonObject.getString("repoExtraDataPlatformResource");
                if (!TextUtils.isEmpty(platformResource)) {
                    lessonId = new JSONObject(platformResource).getString("lessonId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
            }
            // Blocks until the observable completes and keeps its last value, or null.
            VideoResource videoResource = getStudyDataManager().getVideo(arr[0], arr[1], false,
                    getResourceType(name), lessonId, -1, -1)
                    .toBlocking().lastOrDefault(null);

            if (videoResource != null) {
                // Each later putExtraData call rereads getExtraData, so the secret key and size
                // are added on top of the value stored here.
                repository.setExtraData(putExtraData(repository.getExtraData(), "repoExtraDataVideo", videoResource));
                //视频加密下载的secretKey
                AbsResourceAnalyzer<VideoFileItem> videoAnalyzer = new VideoAnalyzer(-1, -1);

                // Uses the same analyzer arguments as parseVideoResource, so the first filtered
                // file here is the one whose URL is downloaded there.
                List<VideoFileItem> videoFiles = videoAnalyzer.filter(videoResource.getFileItems());

                if (!videoFiles.isEmpty()) {

                    // Only the first URL of the first filtered file supplies the secret key and
                    // size; a file with an empty URL list throws IndexOutOfBoundsException.
                    repository.setExtraData(putExtraData(repository.getExtraData(), "repoExtraDataSecretKey",
                            videoFiles.get(0).getUrls().get(0).getSecretKey()));

                    repository.setExtraData(putExtraData(repository.getExtraData(), "repoExtraDataOriginalSize",
                            videoFiles.get(0).getUrls().get(0).getSize()));
                }
                return parseVideoResource(videoResource);
            }
        }
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    /** 解析视频内容 */
    private ResourceCreator parseVideoResource(VideoResource videoResource) throws DownloadException {
        // An empty file item list returns null, even when documents or subtitles exist.
        if (videoResource.getFileItems().isEmpty()) {
            return null;
        }

        ResourceCreator creator = ResourceCreator.creator();
        AbsResourceAnalyzer<VideoFileItem> videoAnalyzer = new VideoAnalyzer(-1, -1);

        List<VideoFileItem> videoFiles = videoAnalyzer.filter(videoResource.getFileItems());

        if (!videoFiles.isEmpty()) {
            // The inherited detectUrlValidity picks the download URL from the first filtered
            // file's URL list.
            String url = detectUrlValidity(videoFiles.get(0).getUrls(), "");
            creator.addResource(DownloadResource.Builder(url).title(videoResource.getTitle()).extraData("video"));
        }

        if (videoResource.getVideoDocument() != null) {
            Log.d("Handler", "start fetching document");
            DocumentResource documentResource = videoResource.getVideoDocument().getDocumentResource();

            List<DocumentFileItem> filesItems = documentResource.getFileItems();

            for (DocumentFileItem filesItem : filesItems) {

                // Only the first file item of type image is used; the break after its block ends
                // the loop.
                if ("image".equals(filesItem.getType())) {
                    String host = documentResource.getHosts().get(0);
                    String path = filesItem.getFilePath();

                    // Pages share one base URL, host + separator + path + separator, and each file
                    // name is appended to it.
                    String url = host + File.separator + path + File.separator;

                    // Up to five pages are added with their names as titles and no size set.
                    if (filesItem.getFileNames().size() <= 5) {
                        for (String fileName : filesItem.getFileNames()) {

                            creator.addResource(DownloadResource.Builder(url + fileName).title(fileName).extraData("document"));
                        }
                    } else {
                        // Above five pages, the total size is split by integer division and the
                        // remainder goes to the last page. For example, 1003 bytes over 7 pages
                        // gives 143 each. The last page then gets 1003 − 7×143 + 143 = 145, so the
                        // sizes sum to 1003.
                        final long eachSize = filesItem.getFileSize() / filesItem.getFileNames().size();
                        for (String fileName : filesItem.getFileNames()) {
                            creator.addResource(DownloadResource.Builder(url + fileName).fileSize(eachSize).extraData("document"));
                        }
                        creator.getResources().get(creator.getResources().size() - 1).setFileSize(filesItem.getFileSize() - filesItem.getFileNames().size() * eachSize + eachSize);
                    }
                    // 只取第一个图片类型的文档
                    break;
                }
            }
        }
        if (videoResource.getSubtitleItems() != null && !videoResource.getSubtitleItems().isEmpty()) {
            Log.d("Handler", "start fetching subtitle");

            // Sorts the list returned by getSubtitleItems so default subtitles come first. Other
            // pairs compare equal, and Collections.sort is stable, so their order is kept.
            Collections.sort(videoResource.getSubtitleItems(), new Comparator<VideoSubtitleItem>() {
                @Override
                public int compare(VideoSubtitleItem left, VideoSubtitleItem right) {
                    return right.isDefault() && !left.isDefault() ? 1
                            : left.isDefault() && !right.isDefault() ? -1 : 0; // 把默认字幕放进第一个
                }
            });

            for (VideoSubtitleItem item : videoResource.getSubtitleItems()) {
                creator.addResource(DownloadResource.Builder(item.getUrl()).title(item.getTitle()).extraData("subtitle"));
            }
        }
        // Exercise entries are added only when DownloadHelper.isSupportExercise() allows it and
        // the video has relations.
        if (videoResource.getVideoWord() != null && DownloadHelper.isSupportExercise()) {
            Log.d("Handler", "start fetching questions");
            if (videoResource.getVideoWord().getRelations() != null && !videoResource.getVideoWord().getRelations().isEmpty()) {
                for (VideoWordRelation relation : videoResource.getVideoWord().getRelations()) {
                    // Each relation's question id list is serialized with Gson and used as the
                    // resource's URL string, giving one resource per relation.
                    creator.addResource(DownloadResource.Builder(new Gson().toJson(relation.getQuestionIds())).extraData("videoExercise"));
                }
            }
        }
        return creator;
    }

    private ResourceType getResourceType(String name) {
        // Returns null for any name other than the two repository names.
        return VIDEO_REPO_NAME.equals(name) ? ResourceType.LESSON_VIDEO : NDR_VIDEO_REPO_NAME.equals(name) ? ResourceType.LESSON_NDR_VIDEO : null;
    }

    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return mStudyDataManager;
    }

    public static final Parcelable.Creator<StudyVideoRepositoryHandler> CREATOR = new Parcelable.Creator<StudyVideoRepositoryHandler>() {
        @Override
        public StudyVideoRepositoryHandler createFromParcel(Parcel source) {
            // Rebuilds the handler from the Parcel's serializable form.
            return (StudyVideoRepositoryHandler) source.readSerializable();
        }

        @Override
        public StudyVideoRepositoryHandler[] newArray(int size) {
            return new StudyVideoRepositoryHandler[size];
        }
    };

}
