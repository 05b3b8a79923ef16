/*
 * Connects course resources to the download store. It finds DownloadTask rows by a key built from
 * a resource type and a platform resource uuid, and it reads and writes typed values kept as JSON
 * in a task's repository extra data. It also checks that a completed task's files still exist on
 * disk. Task lookups additionally match extraData against a shared filter set through
 * setTaskFilter. One ObjectMapper, configured in the static block, writes and parses the stored
 * values, and static fields remember the current document and video-document types.
 */
package com.nd.sdp.android.download.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.download.model.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {
    public static final String RES_TYPE_SUBTITLE = "subtitle";
    public static final String RES_TYPE_DOCUMENT = "document";
    public static final String RES_TYPE_VIDEO = "video";
    public static final String RES_TYPE_EXERCISE = "exercise";
    public static final String RES_TYPE_VIDEO_EXERCISE = "videoExercise";

    public static final String RES_TYPE_PANORAMA_VIDEO = "panorama_video";
    public static final String RES_TYPE_PANORAMA_PHOTO = "panorama_photo";

    /**
     * Document type string for video documents; it starts as image and changes only through its
     * setter.
     */
    private static String mVideoDocType = "image";

    // 课件类型版
    public static final String REPO_EXTRA_DATA_PLATFORM_COURSEINFO = "repoExtraDataPlatformCourseInfo";
    // 资源类型版
    public static final String REPO_EXTRA_DATA_PLATFORM_RESOURCE = "repoExtraDataPlatformResource";
    public static final String REPO_EXTRA_DATA_DOWNLOAD_TASK_ID = "repoExtraDataDownloadTaskId";
    public static final String REPO_EXTRA_DATA_TYPE = "repoExtraDataType";
    public static final String REPO_EXTRA_DATA_DOCUMENT = "repoExtraDataDocument";
    public static final String REPO_EXTRA_DATA_VIDEO = "repoExtraDataVideo";
    public static final String REPO_EXTRA_DATA_PANORAMA = "repoExtraDataPanorama";

    /**
     * Current reader document type; getDocType turns IMAGE, PDF and HTML into lowercase names and
     * anything else, including null, into unknown.
     */
    private static Document.Type mDocType = Document.Type.IMAGE;

    /**
     * Shared by every read and write below; unknown JSON properties are ignored and raw control
     * characters inside strings are accepted.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();
    static {
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        OBJECT_MAPPER.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    public static ObjectMapper getMapperInstance() {
        return OBJECT_MAPPER;
    }

    public static String getVideoDocType() {
        return mVideoDocType;
    }

    public static void setVideoDocType(String mVideoDocType) {
        DownloadHelper.mVideoDocType = mVideoDocType;
    }

    public static String getDocType() {
        String type = "unknown";
        if (mDocType == Document.Type.IMAGE) {
            type = "image";
        } else if (mDocType == Document.Type.PDF) {
            type = "pdf";
        } else if (mDocType == Document.Type.HTML) {
            type = "html";
        }
        return type;
    }

    public static void setDocType(Document.Type type) {
        mDocType = type;
    }

    /**
     * Both getDownloadTask overloads match DownloadTask.extraData against this value; it is null
     * until setTaskFilter runs, and that setter stores a null filter as an empty string.
     */
    private static String sTaskFilter;

    /**
     * 设置查询任务的统一首段值
     *
     * @param filter 首段值
     */
    public static void setTaskFilter(String filter){
        sTaskFilter = filter==null?"":filter;
    }

    /**
     * Returns true for wrapper classes whose static TYPE field is a primitive class, e.g. Integer
     * yields int.class; a class without such a field throws inside the try and gives false.
     */
    private static boolean isWrapClass(Class clz) {
        try {
            return ((Class) clz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    public static DownloadTask getDownloadTask(@Nullable ResourceType resourceType, @Nullable String platformResourceUuid){
        if (resourceType == null || platformResourceUuid == null)
            return null;
        // The key is the type name, an underscore and the uuid, so a type named VIDEO with uuid
        // abc gives VIDEO_abc. querySingle returns one matching row or null, and a null argument
        // returns null before any query.
        String filter = genResourceDuplicateRule(resourceType, platformResourceUuid);
        DownloadTask task = SQLite.select()
                .from(DownloadTask.class)
                .where(DownloadTask_Table.description.eq(filter),
                        DownloadTask_Table.extraData.eq(sTaskFilter))
                .querySingle();
        return task;
    }

    public static List<DownloadTask> getDownloadTask(@Nullable List<Pair<ResourceType, String>> resourceTypeUuidPairs){
        if (resourceTypeUuidPairs==null||resourceTypeUuidPairs.isEmpty())
            return null;
        // Each pair becomes one description key; a null or empty list returns null rather than an
        // empty list.
        String[] ids = new String[resourceTypeUuidPairs.size()];
        for (int i=0; i<resourceTypeUuidPairs.size(); i++){
            ids[i] = genResourceDuplicateRule(resourceTypeUuidPairs.get(i).first, resourceTypeUuidPairs.get(i).second);
        }
        // ids[0] is passed as the first IN value and again inside the array; repeating a value
        // does not change which rows IN matches.
        List<DownloadTask> tasks = SQLite.select()
                .from(DownloadTask.class)
                .where(DownloadTask_Table.description.in(ids[0], ids)
                        ,DownloadTask_Table.extraData.eq(sTaskFilter))
                .queryList();
        return tasks;
    }

    /**
     * Both lookups build their description keys here, so a task is found only if its description
     * was stored in exactly this name_uuid form.
     */
    public static String genResourceDuplicateRule(@NonNull ResourceType resourceType, @NonNull String platformResourceUuid) {
        return resourceType.name() + "_" + platformResourceUuid;
    }

    /**
     * Scans repositories in order and stops at the first whose extra data JSON has the key. That
     * entry is itself a JSON string, as written by updateTaskExtendData, and the shared mapper
     * parses it into clazz. A repository whose data fails to parse is logged and skipped. The
     * result is null when the task has no repositories or none yields the key.
     */
    public static <T> T getExtendDataFromTask(DownloadTask downloadTask, String key, Class clazz) {
        T correctValue = null;
        List<ResourceRepository> repositories = downloadTask.getRepositories();
        if (repositories == null || repositories.isEmpty()) {
            return correctValue;
        }
        for (ResourceRepository repository : repositories) {
            String extSrc = repository.getExtraData();
            // The Jackson exceptions extend IOException, so they are listed before it; each
            // failure only prints a stack trace and the loop moves to the next repository.
            try {
                JSONObject source = new JSONObject(extSrc);
                if (source.has(key)) {
                    String packageData = source.getString(key);
                    correctValue = (T) getMapperInstance().readValue(packageData, clazz);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return correctValue;
    }

    /**
     * Serializes pojo to a JSON string and stores it under the key in the first repository whose
     * extra data parses as a JSON object, replacing any earlier value. It then saves that
     * repository and returns true. Only one repository is changed; false means the task has no
     * repositories or none parsed.
     */
    public static boolean updateTaskExtendData(DownloadTask downloadTask, String key, Object pojo) {
        boolean correctValue = false;
        List<ResourceRepository> repositories = downloadTask.getRepositories();
        if (repositories == null || repositories.isEmpty()) {
            return correctValue;
        }
        for (ResourceRepository repository : repositories) {
            String extSrc = repository.getExtraData();
            try {
                JSONObject source = new JSONObject(extSrc);
                // The value is stored as a string inside the outer object, which is the form
                // getExtendDataFromTask reads back with getString.
                source.put(key, getMapperInstance().writeValueAsString(pojo));
                repository.setExtraData(source.toString());
                repository.save();
                correctValue = true;
                break;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return correctValue;
    }

    /**
     * 验证任务关联的资源文件是否存在
     */
    public static boolean checkDownloadFileExist(DownloadTask downloadTask) {
        // A null task counts as present, and only tasks in STATUS_COMPLETED are checked; other
        // tasks, and completed tasks with no resources, return true.
        if (downloadTask == null) {
            return true;
        }
        if (downloadTask.getStatus() == DownloadStatus.STATUS_COMPLETED) {
            List<DownloadResource> resources = downloadTask.getResources();
            if (resources != null && !resources.isEmpty()) {
                for (DownloadResource downloadResource : resources) {
                    // A single missing local file is enough to report the whole task as missing.
                    File file = new File(downloadResource.getLocalPath());
                    if (!file.exists()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
 }
