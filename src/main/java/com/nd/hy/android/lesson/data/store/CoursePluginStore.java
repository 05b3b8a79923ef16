/*
 * Fetches the plugin configuration of one course from the network only. The course id and int type
 * fixed by get are passed to getPluginConfigs. Results are not cached: saveToDisk ignores its
 * argument.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BusinessCoursePluginConfig;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * 说明:课程插件信息获取
 */
public class CoursePluginStore extends BaseCourseStore<BusinessCoursePluginConfig> {

    private String mCourseId;
    /**
     * Forwarded unchanged as the second argument of getPluginConfigs.
     */
    private int mType;

    private CoursePluginStore(String courseId, int type) {
        mCourseId = courseId;
        mType = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CoursePluginStore get(String courseId, int type) {
        return new CoursePluginStore(courseId, type);
    }

    @Override
    public Observable<BusinessCoursePluginConfig> bind() {
        return null;
    }

    @Override
    public Observable<BusinessCoursePluginConfig> query() {
        return null;
    }

    @Override
    public Observable<BusinessCoursePluginConfig> network() {
        // Delegates to the inherited service API with the stored id and type.
        return getServiceApi().getPluginConfigs(mCourseId, mType);
    }

    @Override
    public void saveToDisk(BusinessCoursePluginConfig data) {

    }
}
