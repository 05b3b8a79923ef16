package com.nd.hy.android.lesson.core.download;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;

/**
 * Settings of the course resource downloads: whether a video's exercises are downloaded with it, and which document
 * kind a document resource is fetched as (the document analyzer's type, "pdf" unless the study page sets another).
 */
public class DownloadHelper {

    private static boolean sSupportExercise = false;
    private static String sDocType = "pdf";

    private static String sTaskFilter;

    /** The JSON mapper the download handlers keep a resource's data with. */
    public static ObjectMapper getMapperInstance() {
        return ObjectMapperUtils.getMapperInstance();
    }

    /** The download list's filter (the tasks' description): the tasks of one user. */
    public static void setTaskFilter(String taskFilter) {
        sTaskFilter = taskFilter;
    }

    /**
     * The download task of a course resource among the current filter's tasks: a repository of this type name whose
     * uri ("course id,resource id") names the resource; null when it has none.
     */
    public static DownloadTask getDownloadTask(String repositoryName, String resourceId) {
        for (DownloadTask task : DownloadManager.getInstance().getDownloadTasks(sTaskFilter)) {
            for (ResourceRepository repository : task.getRepositories()) {
                if (repositoryName.equals(repository.getName()) && repository.getUri() != null) {
                    String[] ids = repository.getUri().split(",");
                    if (resourceId != null && resourceId.equals(ids[ids.length - 1])) {
                        return task;
                    }
                }
            }
        }
        return null;
    }

    /** Adds and starts the download of a course resource (repository of its type, uri "course id,resource id"). */
    public static long download(PlatformCourseInfo courseInfo, PlatformResourceVo resourceVo, DownloadListener listener) {
        DownloadManager manager = DownloadManager.getInstance();
        if (listener != null) {
            manager.registerDownloadListener(listener);
        }
        long taskId = manager.add(TaskCreator.create(resourceVo.getName())
                .description(sTaskFilter)
                .addRepository(resourceVo.getTypeStr(), courseInfo.getCourseId() + "," + resourceVo.getResourceId(), null));
        manager.start(taskId);
        return taskId;
    }

    public static boolean isSupportExercise() {
        return sSupportExercise;
    }

    public static void setSupportExercise(boolean supportExercise) {
        sSupportExercise = supportExercise;
    }

    public static String getDocType() {
        return sDocType;
    }

    public static void setDocType(String docType) {
        if (docType != null && docType.length() > 0) {
            sDocType = docType;
        }
    }
}
