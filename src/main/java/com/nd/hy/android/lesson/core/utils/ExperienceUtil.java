/*
 * Reads the exp_config map from a resource's extended data and derives an experience type and
 * length from it. The course-aware overloads return the config only when the course info and its
 * extended data exist and its status code is not 10; the resource-only overloads skip that check.
 * Every isCanExperience overload ends in the Integer check, which is true only for type 1, so a
 * missing config, a missing exp_type, status 10 or any other type gives false. Overloads exist for
 * both PlatformResource and PlatformResourceVo. The TreeNode variant chooses between the
 * course-aware and resource-only paths.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.tree.TreeNode;

import java.util.HashMap;

public class ExperienceUtil {

    /**
     * 获取体验配置
     * @param platformResource 资源
     */
    public static HashMap getExperienceConfig(PlatformResource platformResource) {
        if (platformResource != null) {
            ExtendData data = platformResource.getExData();
            // getExData() is used without a null check, so the resource must carry extended data;
            // an absent key simply gives null.
            if (data.containsKey("exp_config")) {
                Object object = data.get("exp_config");
                // Only a HashMap, or a subclass of it, is returned; any other value under
                // exp_config counts as no configuration.
                if (object != null && object instanceof HashMap) {
                    return (HashMap) data.get("exp_config");
                }
            }
        }
        return null;
    }

    /**
     * 获取体验配置，课程状态码为10时不返回
     *
     * @param platformResource 资源
     * @param courseInfo       课程
     */
    public static HashMap getExperienceConfig(PlatformResource platformResource, PlatformCourseInfo courseInfo) {
        if (courseInfo != null) {
            ExtendData extendData = courseInfo.getExData();
            // The course extended data is only checked for presence. Example: status code 10
            // returns null here, so getExpType gives null and isCanExperience gives false.
            if (extendData != null && courseInfo.getStatusCode() != 10) {
                return getExperienceConfig(platformResource);
            }
        }
        return null;
    }

    /**
     * 获取课程体验类型
     */
    public static Integer getExpType(PlatformResource platformResource) {
        HashMap hashMap = getExperienceConfig(platformResource);
        return hashMap != null ? getExpType(hashMap) : null;
    }

    /**
     * 获取课程体验类型
     */
    public static Integer getExpType(PlatformResource platformResource, PlatformCourseInfo courseInfo) {
        HashMap hashMap = getExperienceConfig(platformResource, courseInfo);
        return hashMap != null ? getExpType(hashMap) : null;
    }

    /**
     * 是否可以体验，体验类型为1时可体验
     */
    public static boolean isCanExperience(Integer expType) {
        // Unboxing happens only after the null check; type 2 or any value other than 1 is false.
        return expType != null && expType == 1;
    }

    /**
     * 是否可以体验
     */
    public static boolean isCanExperience(HashMap courseConfig) {
        Integer expType = getExpType(courseConfig);
        return expType != null ? isCanExperience(expType) : false;
    }

    /**
     * 课程状态码不为10且有体验配置时才可体验
     */
    public static boolean isCanExperience(PlatformResource platformResource, PlatformCourseInfo courseInfo) {
        Integer expType = getExpType(platformResource, courseInfo);
        // A null courseInfo gives a null config and so false, unlike the TreeNode variant, which
        // falls back to the resource-only check in that case.
        return isCanExperience(expType);
    }

    /**
     * 是否可以体验(不考虑课程信息)
     */
    public static boolean isCanExperience(PlatformResource platformResource) {
        Integer expType = getExpType(platformResource);
        return isCanExperience(expType);
    }

    /**
     * 获取课程体验方式
     */
    public static Integer getExpType(HashMap courseConfig) {
        // exp_type must hold an Integer; another numeric type such as Long throws
        // ClassCastException, and a missing key gives null.
        return courseConfig != null ? (Integer) courseConfig.get("exp_type") : null;
    }

    /**
     * 获取课程的体验长度
     */
    public static Integer getExpLength(HashMap courseConfig){
        // Same cast rule as exp_type: the value must be an Integer, and a missing key gives null.
        return courseConfig != null ? (Integer) courseConfig.get("exp_length") : null;
    }

    /**
     * 是否可以体验
     */
    public static boolean isCanExperience(TreeNode treeNode, PlatformCourseInfo courseInfo) {
        boolean isCanExperience = false;
        // Only PlatformResourceVo node data is checked; any other data, or null, leaves the result
        // false.
        if (treeNode.data != null && treeNode.data instanceof PlatformResourceVo) {
            PlatformResourceVo data = (PlatformResourceVo) treeNode.data;
            if (courseInfo != null) {
                // With course info, status code 10 blocks experience; without it, only the
                // resource's own config counts.
                isCanExperience = isCanExperience(data, courseInfo);
            } else {
                isCanExperience = isCanExperience(data);
            }

        }
        return isCanExperience;
    }

    /**
     * 是否可以体验
     */
    public static boolean isCanExperience(PlatformResourceVo platformResourceVo) {
        Integer expType = getExpType(platformResourceVo);
        return isCanExperience(expType);
    }

    /**
     * 获取体验类型(不考虑课程信息)
     */
    public static Integer getExpType(PlatformResourceVo platformResourceVo) {
        HashMap hashMap = getExperienceConfig(platformResourceVo);
        return hashMap != null ? getExpType(hashMap) : null;
    }

    /**
     * 获取体验配置
     */
    public static HashMap getExperienceConfig(PlatformResourceVo platformResourceVo) {
        if (platformResourceVo != null) {
            ExtendData data = platformResourceVo.getExData();
            // Same lookup as the PlatformResource overload, reading exp_config from the value
            // object's extended data.
            if (data.containsKey("exp_config")) {
                Object object = data.get("exp_config");
                if (object != null && object instanceof HashMap) {
                    return  (HashMap) data.get("exp_config");
                }
            }
        }
        return null;
    }

    /**
     * 是否可以体验
     */
    public static boolean isCanExperience(PlatformResourceVo platformResourceVo, PlatformCourseInfo courseInfo) {
        Integer expType = getExpType(platformResourceVo, courseInfo);
        return isCanExperience(expType);
    }

    public static Integer getExpType(PlatformResourceVo platformResourceVo, PlatformCourseInfo courseInfo) {
        HashMap hashMap = getExperienceConfig(platformResourceVo, courseInfo);
        return hashMap != null ? getExpType(hashMap) : null;
    }

    /**
     * 获取体验配置，课程状态码为10时不返回
     *
     * @param platformResourceVo 资源
     * @param courseInfo       课程
     */
    public static HashMap getExperienceConfig(PlatformResourceVo platformResourceVo, PlatformCourseInfo courseInfo) {
        if (courseInfo != null) {
            ExtendData extendData = courseInfo.getExData();
            // Mirrors the PlatformResource version: null course info, missing course extended data
            // or status 10 all give null.
            if (extendData != null && courseInfo.getStatusCode() != 10) {
                return getExperienceConfig(platformResourceVo);
            }
        }
        return null;
    }
}
