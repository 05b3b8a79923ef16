/*
 * Stand-in for the course study page's data access (com.nd.hy.android.lesson.core.service, absent from the
 * sources): one per course page. The study page asks it for the course's action rule (kept, then from the course
 * server) and for the course (kept and re-emitted when saved, then from the course server), as the course study
 * frame's models (PlatformActionRule, PlatformCourseInfo with the business course under "courseInfo"), and for the
 * course's catalogue and a lesson's resources (kept, then from the course server).
 */
package com.nd.hy.android.lesson.core.service;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformActionRule;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.store.DocumentInfoVoStore;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.store.CourseActionRuleStore;
import com.nd.hy.android.lesson.data.store.CourseCatalogStore;
import com.nd.hy.android.lesson.data.store.LessonResourceStore;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class StudyDataManager {

    /** The kept action rule of the course, none before the server answered once. */
    public Observable<PlatformActionRule> queryActionRule(String courseId) {
        return CourseActionRuleStore.get(courseId, UCManagerUtil.getUserId()).query();
    }

    /** The action rule of the course from the course server (kept). */
    public Observable<PlatformActionRule> requestActionRule(String courseId) {
        return CourseActionRuleStore.get(courseId, UCManagerUtil.getUserId()).network();
    }

    /** The kept course, then again each time it is saved. */
    public Observable<PlatformCourseInfo> bindCourseInfo(String courseId) {
        return BusinessCourseStore.get(courseId, UCManagerUtil.getUserId()).bind().map(TO_PLATFORM);
    }

    /** The course from the course server (kept). */
    public Observable<PlatformCourseInfo> getCourseInfo(String courseId) {
        return BusinessCourseStore.get(courseId, UCManagerUtil.getUserId()).network().map(TO_PLATFORM);
    }

    /** The kept catalogue of the course (chapters and lessons). */
    public Observable<PlatformCatalogVo> bindChapterCatalog(String courseId) {
        return CourseCatalogStore.get(courseId, UCManagerUtil.getUserId()).bind();
    }

    /** The catalogue of the course from the course server (kept). */
    public Observable<PlatformCatalogVo> getChapterCatalog(String courseId) {
        return CourseCatalogStore.get(courseId, UCManagerUtil.getUserId()).network();
    }

    /** The kept resources of a lesson of the course. */
    public Observable<List<PlatformResourceVo>> queryResourcesByLesson(String courseId, String lessonId) {
        return LessonResourceStore.get(courseId, lessonId, UCManagerUtil.getUserId()).query();
    }

    /** The resources of a lesson of the course from the course server (kept). */
    public Observable<List<PlatformResourceVo>> getResourcesByLesson(String courseId, String lessonId) {
        return LessonResourceStore.get(courseId, lessonId, UCManagerUtil.getUserId()).network();
    }

    /** A document of a course from the course server (DocumentInfoVoStore), as the reader's document resource. */
    public Observable<DocumentResource> getDocument(String courseId, String resourceId, boolean needProgress,
                                                    ResourceType type) {
        return DocumentInfoVoStore.get(courseId, resourceId, UCManagerUtil.getUserId()).network()
                .map(new Func1<DocumentInfoVo, DocumentResource>() {
                    @Override
                    public DocumentResource call(DocumentInfoVo info) {
                        return toDocumentResource(info);
                    }
                });
    }

    private static DocumentResource toDocumentResource(DocumentInfoVo info) {
        if (info == null) {
            return null;
        }
        DocumentResource resource = new DocumentResource();
        resource.setDocumentId(info.getResourceId());
        resource.setDocumentType(info.getType());
        resource.setShowType(toInt(info.getShowType()));
        resource.setPlayFormat(toInt(info.getPlayFormat()));
        resource.setTitle(info.getTitle());
        resource.setPageCount(info.getPageCount());
        resource.setHosts(info.getHosts());
        resource.setLastPosition(info.getCurrentPos());
        resource.setSkippable(info.getIsSkippable());
        resource.setSkippablePost(info.getSkippablePos());
        resource.setPageRequireTime(info.getPageRequireTime());
        resource.setRealTime(info.getRealTime());
        List<DocumentFileItem> items = new ArrayList<>();
        if (info.getFiles() != null) {
            for (DocumentInfoVo.DocumentFileVo file : info.getFiles()) {
                DocumentFileItem item = new DocumentFileItem();
                item.setType(file.getType());
                item.setFilePath(file.getPath());
                item.setFileSize(file.getSize());
                item.setFileNames(file.getFileNames());
                items.add(item);
            }
        }
        resource.setFileItems(items);
        return resource;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final Func1<CourseVo, PlatformCourseInfo> TO_PLATFORM = new Func1<CourseVo, PlatformCourseInfo>() {
        @Override
        @SuppressWarnings("unchecked")
        public PlatformCourseInfo call(CourseVo courseVo) {
            if (courseVo == null) {
                return null;
            }
            PlatformCourseInfo info = new PlatformCourseInfo();
            info.setCourseId(courseVo.getBusinessCourseId());
            info.setTitle(courseVo.getTitle());
            info.setImageUrl(courseVo.getPicUrl());
            info.setStatusCode(courseVo.getStatusCode());
            info.setIsAccessed(courseVo.getIsAccessed());
            info.setBusinessType(courseVo.getBusinessType());
            info.setContextId(courseVo.getContextId());
            info.setProgressStatus(courseVo.getProgressStatus());
            info.setProgressPercent(courseVo.getProgressPercent());
            info.setPassStatus(courseVo.getPassStatus());
            if (courseVo.getBizViewConfig() != null) {
                info.setBizViewConfig(new HashMap<String, Object>((HashMap) courseVo.getBizViewConfig()));
            }
            ExtendData exData = info.getExData();
            exData.put("courseInfo", courseVo);
            exData.put("courseInfo_is_fav", courseVo.getIsFav());
            exData.put("courseInfo_progress_percent", courseVo.getProgressPercent() == null ? 0 : courseVo.getProgressPercent());
            // What the page's plug-ins read: its business views, modules, share link, menu switches, progress state.
            exData.put("courseinfo_biz_view", courseVo.getBizViewConfig());
            exData.put("courseinfo_module_settings", courseVo.getModulSettingVos());
            exData.put("courseinfo_project_settings", courseVo.getProjectSettings());
            exData.put("courseinfo_share_weblink", courseVo.getShareWeblink());
            exData.put("courseinfo_business_type", courseVo.getBusinessType());
            exData.put("courseinfo_summary", courseVo.getSummary());
            exData.put("courseInfo_resource_downloadable", courseVo.getResourceDownloadable());
            exData.put("has_enroll_voucher", courseVo.getHasEnrollVoucher());
            exData.put("can_scan_user_enroll_voucher", courseVo.getCanScanUserEnrollVoucher());
            exData.put("courseInfo_prpgress_status", courseVo.getProgressStatus());
            exData.put("courseInfo_fav_id", String.valueOf(courseVo.getFavId()));
            if (courseVo.getCreateUserId() != null) {
                exData.put("courseInfo_create_user_id", courseVo.getCreateUserId());
            }
            return info;
        }
    };
}
