package com.nd.hy.android.lesson.plugins;

import com.nd.hy.android.lesson.core.model.PlatformResourceVo;

import java.io.Serializable;

/**
 * Which resources of a business course its download page offers: videos and documents (the resources the study
 * page's player opens).
 */
public class ECourseDownloadPolicy implements Serializable {

    public boolean isSupportDownload(PlatformResourceVo resource) {
        return resource.getType() == PlatformResourceVo.TYPE_VIDEO || resource.getType() == PlatformResourceVo.TYPE_DOCUMENT;
    }
}
