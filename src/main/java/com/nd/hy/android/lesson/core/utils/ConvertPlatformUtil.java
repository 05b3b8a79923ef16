package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.data.model.ResourceType;

/**
 * The course server's numeric resource type as the course platform's resource type (0 video, 1 document, 3 link,
 * 5 courseware, 9 exercise, 10 quiz, 17 live); other codes are unknown.
 */
public class ConvertPlatformUtil {

    public static ResourceType convertType(int type) {
        switch (type) {
            case 0:
                return ResourceType.LESSON_VIDEO;
            case 1:
                return ResourceType.LESSON_DOCUMENT;
            case 3:
                return ResourceType.LESSON_URL;
            case 5:
                return ResourceType.LESSON_SCORM;
            case 9:
                return ResourceType.LESSON_EXERCISE;
            case 10:
                return ResourceType.LESSON_QUIZ;
            case 17:
                return ResourceType.LESSON_LIVE;
            default:
                return ResourceType.LESSON_UNKNOWN;
        }
    }
}
