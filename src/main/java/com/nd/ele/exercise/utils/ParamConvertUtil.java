package com.nd.ele.exercise.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the bodies of the exercise api's create-session request: a smart exercise of a course,
 * or an exercise on a tag (catalog, knowledge point...) of a course.
 */
public class ParamConvertUtil {

    public static final String TAG_TYPE_SMART = "smart";

    public static Map<String, Object> getSmartExerciseParam(String courseId) {
        return getTagExerciseParam(courseId, TAG_TYPE_SMART, courseId);
    }

    public static Map<String, Object> getTagExerciseParam(String courseId, String tagType, String tagValue) {
        Map<String, Object> param = new HashMap<>();
        param.put("course_id", courseId);
        param.put("tag_type", tagType);
        param.put("tag_value", tagValue);
        return param;
    }
}
