/*
 * Holds process-wide static state and helpers for launching the course component. It builds the
 * cmp URL for a course id, and it lazily caches both the app environment and whether the VR
 * language component is set to the VrLanLearn scene. It also creates lazy-loading page delegates
 * bound to one channel key and stores the source and id of the previous page. The cached values
 * are read once through AppFactory and reused for the rest of the process.
 */
package com.nd.sdp.android.download.utils;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.download.common.LazyLoad;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class CourseLaunchUtil {
    private static ProtocolConstant.ENV_TYPE mEnvType;
    private static final String TAG = CourseLaunchUtil.class.getName();
    /**
     * Both delegate factories pass this key, so activity and fragment delegates share the same
     * channel.
     */
    public static final String KEY_E_COURSE_CHANNEL_NAME = LazyLoad.DEFAULT_COMPONENT_KEY;

    /**
     * 课程组件界面跳转参数，课程id
     */
    public static final String PAGE_PARAM_COURSE_ID = "courseId";
    @Restore
    private static boolean isOninit;
    //之前的页面来源
    @Restore
    private static String mBeforeActionSource;
    //之前的页面id
    @Restore
    private static String mBeforeActionId;

    /** 是否为 VrLanLearn 场景，首次查询后缓存 */
    @Restore
    private static Boolean isVrLanLearn;

    /**
     * The previous page source and id are plain static slots: each setter overwrites the last
     * value, and the getters return null until a setter has run.
     */
    public static String getBeforeActionSource() {
        return mBeforeActionSource;
    }

    public static void setBeforeActionSource(String mBeforeActionSource) {
        CourseLaunchUtil.mBeforeActionSource = mBeforeActionSource;
    }

    public static String getBeforeActionId() {
        return mBeforeActionId;
    }

    public static void setBeforeActionId(String mBeforeActionId) {
        CourseLaunchUtil.mBeforeActionId = mBeforeActionId;
    }

    /**
     * 组装cmp协议地址
     * @param courseId 课程id
     * @return 课程进入组件 cmp协议地址
     */
    public static String getCourseComponentUrl(String courseId) {
        String url = "%s?%s=%s";
        url = String.format(url, "cmp://com.nd.sdp.component.elearning-course/ecourse", PAGE_PARAM_COURSE_ID, courseId);
        return url;
    }

    public static boolean isVrLanLearn() {
        // Computed on the first call only. A missing component caches false; otherwise the scene
        // property (default empty) is compared with VrLanLearn ignoring case, so vrlanlearn also
        // counts.
        if (isVrLanLearn == null) {
            String elVrLan = "com.nd.sdp.component.el-vr-language";
            ComponentBase componentBase = AppFactory.instance().getComponent(elVrLan);
            if (componentBase != null) {
                String courseScene = componentBase.getComponentConfigBean().getProperty("ele_opencourse_scene_str", "");
                isVrLanLearn = courseScene.equalsIgnoreCase("VrLanLearn");
            } else {
                isVrLanLearn = false;
            }
        }
        return isVrLanLearn;
    }

    public static RxPageDelegate getLazyActivityDelegate(Object context , ICallback<Bundle> iCallbackBundleVsc){
        return new LazyActivityPageDelegate(context,iCallbackBundleVsc,KEY_E_COURSE_CHANNEL_NAME);
    }
    public static RxPageDelegate getLazyFragmentPageDelegate(Object context , ICallback<Bundle> iCallbackBundleVsc){
        return new LazyFragmentPageDelegate(context,iCallbackBundleVsc,KEY_E_COURSE_CHANNEL_NAME);
    }

    public static ProtocolConstant.ENV_TYPE getEnvType() {
        // Read from the config manager once; later calls return the cached value unless the
        // manager returned null.
        if (mEnvType == null) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            mEnvType = configManager.getEnvironment();
        }
        return mEnvType;
    }

}
