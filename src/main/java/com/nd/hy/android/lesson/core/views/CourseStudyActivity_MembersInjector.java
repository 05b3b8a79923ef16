/*
 * Fills the injected fields of a CourseStudyActivity. It first runs the injector for
 * BaseCourseActivity, then sets the study policy, user record policy and course jump fields from
 * their providers. The static create factory passes its four arguments straight to the
 * constructor.
 */
package com.nd.hy.android.lesson.core.views;

import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.lesson.core.views.common.ICourseJump;
import com.nd.hy.android.lesson.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.IUserRecordPolicy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseStudyActivity_MembersInjector implements MembersInjector<CourseStudyActivity> {
  private final MembersInjector<BaseCourseActivity> supertypeInjector;
  private final Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider;
  private final Provider<IUserRecordPolicy> mUserRecordPolicyProvider;
  private final Provider<ICourseJump> mCourseJumpProvider;

  public CourseStudyActivity_MembersInjector(
      MembersInjector<BaseCourseActivity> supertypeInjector,
      Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider,
      Provider<IUserRecordPolicy> mUserRecordPolicyProvider,
      Provider<ICourseJump> mCourseJumpProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null argument shows up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mCourseStudyPolicyProvider != null;
    this.mCourseStudyPolicyProvider = mCourseStudyPolicyProvider;
    assert mUserRecordPolicyProvider != null;
    this.mUserRecordPolicyProvider = mUserRecordPolicyProvider;
    assert mCourseJumpProvider != null;
    this.mCourseJumpProvider = mCourseJumpProvider;
  }

  @Override
  public void injectMembers(CourseStudyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are injected before the subclass fields. Each provider's get() runs on
    // every injection, so whether an instance is shared depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.mCourseStudyPolicy = mCourseStudyPolicyProvider.get();
    instance.mUserRecordPolicy = mUserRecordPolicyProvider.get();
    instance.mCourseJump = mCourseJumpProvider.get();
  }

  public static MembersInjector<CourseStudyActivity> create(
      MembersInjector<BaseCourseActivity> supertypeInjector,
      Provider<ICourseStudyPolicy> mCourseStudyPolicyProvider,
      Provider<IUserRecordPolicy> mUserRecordPolicyProvider,
      Provider<ICourseJump> mCourseJumpProvider) {  
      return new CourseStudyActivity_MembersInjector(
          supertypeInjector, mCourseStudyPolicyProvider, mUserRecordPolicyProvider, mCourseJumpProvider);
  }
}
