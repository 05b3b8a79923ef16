/*
 * Decides whether the reader's inherited format-convert feature is shown, based on course
 * metadata. show reads the PlatformCourseInfo from the reader player's argument bundle and calls
 * the parent show only when that course's extension data marks the document as copyable. When the
 * bundle is absent, the parent show runs unchanged.
 */
package com.nd.hy.android.lesson.plugins.reader;

import android.os.Bundle;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.image.FormatConvertPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 课件转图片插件
 */
public class CourseReaderFormatConvertPlugin extends FormatConvertPlugin {

    public CourseReaderFormatConvertPlugin(PluginContext context, PluginEntry pluginModule) {
        super(context, pluginModule);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void show() {
        // A null bundle skips the check entirely, so the feature is shown by default when the
        // player has no arguments.
        Bundle bundle = getReaderPlayer().getArguments();
        if (bundle != null) {
            // The course info is stored under the class's simple name; a missing entry yields
            // null, which isShowFormatConvert treats as "do not show".
            PlatformCourseInfo courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
            if (!isShowFormatConvert(courseInfo)) {
                return;
            }
        }
        super.show();
    }

    private boolean isShowFormatConvert(PlatformCourseInfo platformCourseInfo) {
        boolean isShow = false;
        if (platformCourseInfo == null) {
            return isShow;
        }
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        // Only an Integer equal to 1 under this key gives true; a missing key, any other number,
        // or another type such as the String "1" or a Long all give false.
        if (courseInfoExtend.containsKey("courseInfo_document_copyable")) {
            Object documentCopyable = courseInfoExtend.get("courseInfo_document_copyable");
            if (documentCopyable instanceof Integer) {
                switch ((int) documentCopyable) {
                    case 1:
                        isShow = true;
                        break;
                }
            }
        }
        return isShow;
    }
}
