/*
 * Stand-in for the generated injection graph of the course study page (com.nd.hy.android.lesson.core.inject, its
 * generated class absent from the sources): fills the study page through its generated members injector with the
 * catalogue policy (SimpleCourseStudyPolicy), the signed-in user's record policy and the course jump given to it.
 */
package com.nd.hy.android.lesson.core.inject;

import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity_MembersInjector;
import com.nd.hy.android.lesson.core.views.common.ICourseJump;
import com.nd.hy.android.lesson.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.lesson.core.views.common.SimpleCourseStudyPolicy;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerCourseStudyComponent implements CourseStudyComponent {

    private final MembersInjector<CourseStudyActivity> mCourseStudyActivityMembersInjector;

    public DaggerCourseStudyComponent(final ICourseJump courseJump) {
        mCourseStudyActivityMembersInjector = CourseStudyActivity_MembersInjector.create(
                MembersInjectors.noOp(),
                new Provider<ICourseStudyPolicy>() {
                    @Override
                    public ICourseStudyPolicy get() {
                        return new SimpleCourseStudyPolicy();
                    }
                },
                new Provider<IUserRecordPolicy>() {
                    @Override
                    public IUserRecordPolicy get() {
                        return new IUserRecordPolicy() {
                            @Override
                            public String getUserId() {
                                return UCManagerUtil.getUserId();
                            }

                            @Override
                            public String getTaskFilter() {
                                return UCManagerUtil.getUserId();
                            }

                            @Override
                            public String getDocType() {
                                return null;
                            }
                        };
                    }
                },
                new Provider<ICourseJump>() {
                    @Override
                    public ICourseJump get() {
                        return courseJump;
                    }
                });
    }

    @Override
    public void inject(CourseStudyActivity activity) {
        mCourseStudyActivityMembersInjector.injectMembers(activity);
    }
}
