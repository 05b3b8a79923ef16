package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * Share of the course from its players' menus, as the study page's header menu shares it: offered when the course's
 * module "share" is on, it has a web link and the share component is there; the course goes to the social share menu.
 */
public class ShareUtils {

    public static boolean isShowShare(PlatformCourseInfo courseInfo) {
        ExtendData exData = courseInfo == null ? null : courseInfo.getExData();
        Object modulSettings = exData == null ? null : exData.get("courseinfo_module_settings");
        return modulSettings != null && MapPlatformUtil.isEnabled((List<ModulSettingVo>) modulSettings, "share")
                && exData.get("courseinfo_share_weblink") != null && ComponentHelper.isEleShareComponentExist();
    }

    /** A signed-in user may share; else the sign-in dialog shows (a host without fragments lets it pass). */
    public static boolean loginValidate(Context context) {
        return !(context instanceof FragmentActivity)
                || CourseLoginValidateUtil.loginValidate(((FragmentActivity) context).getSupportFragmentManager());
    }

    /** Shares the course of the resource being studied. */
    public static void doShare(Context context, PlatformCourseInfo courseInfo, PlatformResource resource) {
        if (context == null || courseInfo == null) {
            return;
        }
        MapScriptable map = new MapScriptable();
        map.put("shareTitle", StringUtil.getAppContextString(R.string.e_lesson_share_course_content, courseInfo.getTitle()));
        map.put("shareImgURL", courseInfo.getImageUrl());
        map.put("shareJumpWebURL", courseInfo.getExData().get("courseinfo_share_weblink"));
        map.put("shareJumpCmpURL", CourseLaunchUtil.getCourseComponentUrl(courseInfo.getCourseId()));
        AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", map);
    }
}
