/*
 * Sets up the course study module in two static steps. initBase stores the injection component,
 * and initMore starts the download manager in local service mode, then registers a thread factory
 * and one repository handler for each lesson resource type, keyed by the type's enum name. The
 * video and document handlers are each registered under both a lesson type and an NDR type, with a
 * separate instance for each.
 */
package com.nd.hy.android.lesson.core;

import android.content.Context;

import com.nd.hy.android.lesson.core.download.StudyDownloadThreadFactory;
import com.nd.hy.android.lesson.core.download.doc.StudyDocumentRepositoryHandler;
import com.nd.hy.android.lesson.core.download.panorama.StudyPanoramaRepositoryHandler;
import com.nd.hy.android.lesson.core.download.video.StudyVideoRepositoryHandler;
import com.nd.hy.android.lesson.core.inject.CourseStudyComponent;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * CourseStudyModule
 */

public class CourseStudyModule {
    /**
     * Passed with true to the download thread factory created in initMore.
     */
    private static final String DEFAULT_ENCRYPT_FLAG = "coursestudy_encrypt_flag" + "you";

    public CourseStudyModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化配置
     */
    public static void initBase(CourseStudyComponent component) {
        CourseStudyComponent.Instance.init(component);
    }

    /**
     * 初始化其他依赖
     */
    public static void initMore(Context context) {
        // Must run before the getInstance calls below, which all use the manager set up here.
        DownloadManager.init(context, ServiceType.LOCAL);
        DownloadManager.getInstance().addDownloadThreadFactory(new StudyDownloadThreadFactory(true, DEFAULT_ENCRYPT_FLAG));
        //课程内视频 下载类型
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.LESSON_VIDEO.name(), new StudyVideoRepositoryHandler());
        //课程内文档 下載類型
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.LESSON_DOCUMENT.name(), new StudyDocumentRepositoryHandler());
        //NDR视频 下载类型
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.LESSON_NDR_VIDEO.name(), new StudyVideoRepositoryHandler());
        //NDR文档 下載類型
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.LESSON_NDR_DOCUMENT.name(), new StudyDocumentRepositoryHandler());
        //全景视频下载类型
        DownloadManager.getInstance().setRepositoryHandler(ResourceType.LESSON_PANORAMA.name(), new StudyPanoramaRepositoryHandler());
    }
}
