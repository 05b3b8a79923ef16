/*
 * Supplies, through a Dagger module, the course study policy and the evaluation jump used by the
 * lesson views. The policy sends resource types that the base policy leaves unhandled to exam,
 * evaluation, live or live-record players. Each of those paths first fetches the current course
 * info through MethodBridge and does nothing when it is null. A nested view holder uses its own
 * layout for resource rows; in VR LAN mode it also inflates a star-and-score stub and fills it
 * from the resource's extra data. Course info for rows comes from a CourseStudyExpander held in a
 * static weak reference that all holders share and that is rebuilt when empty or cleared.
 */
package com.nd.hy.android.lesson.inject;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ExperienceUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.views.common.CatalogListItem;
import com.nd.hy.android.lesson.core.views.common.ICourseJump;
import com.nd.hy.android.lesson.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.ItemType;
import com.nd.hy.android.lesson.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.lesson.data.model.BizCmpParam;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.store.UserExamSessionStore;
import com.nd.hy.android.lesson.evaluation.EvaluationDetailActivity;
import com.nd.hy.android.lesson.evaluation.EvaluationDetailConfig;
import com.nd.hy.android.lesson.utils.ActivityLaunchUtil;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.lesson.widget.RatingView;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Module
public class ECourseViewModule {

    /**
     * With no scope annotation, Dagger calls this for every injection, so each consumer gets its
     * own ECourseStudyPolicy instance.
     */
    @Provides
    public ICourseStudyPolicy provideViewPolicy() {
        return new ECourseStudyPolicy();
    }

    /**
     * The returned jump copies its six arguments unchanged into an EvaluationDetailConfig and
     * launches EvaluationDetailActivity from the caller's context.
     */
    @Provides
    public ICourseJump goEvaluation(){
        return new ICourseJump() {
            @Override
            public void goEvaluation(Context context, int resourceType, String businessCourseId, String resourceId, String lessonId,
                                     String knowledgeId) {
                EvaluationDetailActivity.launch(context,new EvaluationDetailConfig.Builder()
                        .setBusinessCourseId(businessCourseId)
                        .setResourceId(resourceId)
                        .setResourceType(resourceType)
                        .setLessonId(lessonId)
                        .setKnowledgeId(knowledgeId)
                        .build());
            }

        };
    }

    /**
     * Only RESOURCE rows and the resource types listed in openUnsupportedResource are customised;
     * every other item type falls back to SimpleCourseStudyPolicy.
     */
    public static class ECourseStudyPolicy extends SimpleCourseStudyPolicy {

    /**
     * Because it is static, one cached expander is shared by every policy and view holder. The
     * weak reference lets the expander be collected, and getPlatformCourseInfo then looks it up
     * again.
     */
    public static transient WeakReference<CourseStudyExpander> mCourseStudyExpanderWeakRef;
    @Override
    public int getItemLayoutId(ItemType itemType) {
        return itemType == ItemType.RESOURCE ? R.layout.e_lesson_list_item_study_res :
                super.getItemLayoutId(itemType);
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View root, ItemType itemType) {
        // Bit 0 of mCatalogVisibleFlag sets the full-divide argument: a flag of 3 gives 3 & 1 = 1,
        // so true, while a flag of 2 gives 0, so false.
        return itemType == ItemType.RESOURCE ? new CourseResourceViewHolder(root, (mCatalogVisibleFlag & 1) == 1) :
                super.getViewHolderFromType(root, itemType);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource pResource) {
        // The result is true whenever this policy handled the type, even when it only showed a
        // toast. The default case returns false so the caller knows nothing was done.
        boolean isExecuted = true;
        switch (pResource.getType()) {
            case LESSON_NDR_EXERCISE:
            case LESSON_EXERCISE:
            case LESSON_QUIZ:
                openExamPlayer(activity, pResource);
                break;
            // A ready live recording opens the record player, while the in-preparation and
            // no-record states only show a toast.
            case LESSON_LIVE_RECORD_READY:
                openRecordPlayer(activity, pResource);
                break;
            case LESSON_LIVE:
            case LESSON_LIVE_NOT_STARTED:
                openLivePlayer(activity, pResource);
                break;
            case LESSON_LIVE_IN_PREPARATION:
                ToastUtil.showShort(R.string.ele_lesson_live_record_in_preperation);
                break;
            case LESSON_LIVE_NO_RECORD:
                ToastUtil.showShort(R.string.ele_lesson_live_no_record);
                break;
            default:
                isExecuted = false;
                break;
        }
        return isExecuted;
    }

    private void openRecordPlayer(FragmentActivity activity, PlatformResource pResource) {
        // The course id from the course info is used both as the player's business id and inside
        // BizCmpParam.
        final PlatformCourseInfo courseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
        if (courseInfo != null) {
            String businessId = courseInfo.getCourseId();//大课id
            String resourceId = pResource.getResourceId();
            // If the url cannot be parsed, address stays empty and the record player is still
            // launched with it.
            String address = "";
            ExtendData data = pResource.getExData();
            try {
                // Only the host part of the stored url is passed on to the player.
                address = new URL((String) data.get("url")).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            String token = (String) data.get("token");
            // The note target id combines a RESOURCE target of this resource's type with its
            // resource id.
            String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, pResource.getType()), resourceId);
            String targetText = pResource.getTitle();
            int badge = pResource.getOriginalType();
            String contextId = NoteUtil.getContextId(courseInfo);
            String liveId = (String) data.get("number");
            String schoolId = (String) data.get("room_id");
            BizCmpParam bizCmpParam = new BizCmpParam(businessId, targetId, targetText, resourceId, badge, contextId);

            NoteOtherData noteOtherData = new NoteOtherData();
            noteOtherData.setResourceName(pResource.getTitle());
            // The cmp string names the course note page and is passed to the player together with
            // bizCmpParam and noteOtherData.
            CmpLaunchUtil.cmpLaunchLiveRecordPlayer(activity, address, liveId, token, schoolId, resourceId, businessId,
                    "cmp://com.nd.sdp.component.elearning-businesscourse/course_note", bizCmpParam, noteOtherData);

        }
    }

    private void openExamPlayer(final FragmentActivity activity, PlatformResource pResource) {

        PlatformCourseInfo courseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
        if (courseInfo != null) {
            String businessCourseId = courseInfo.getCourseId();
            String resourceId = pResource.getResourceId();
            // The branch is chosen by the original type, not by getType, so an original type other
            // than 9 or 10 opens nothing.
            final int resType = pResource.getOriginalType();
            // 10: evaluation, 9: exam
            if (resType == 10) {
                EvaluationDetailActivity.launch(activity,new EvaluationDetailConfig.Builder()
                        .setBusinessCourseId(businessCourseId)
                        .setResourceId(resourceId)
                        .setResourceType(resType)
                        .setLessonId(pResource.getLessonId())
                        .setKnowledgeId(pResource.getKnowledgeId())
                        .build());
            } else if (resType == 9) {
                ExtendData exData = pResource.getExData();
                // When the exam id is missing or empty, nothing happens and no message is shown.
                final String examId = (String) exData.get("exam_id", String.class);
                if (!TextUtils.isEmpty(examId)) {
                    // The session is fetched over the network on an IO thread and delivered on the
                    // main thread, so the launch and the error toast both run on the UI thread.
                    UserExamSessionStore.get(examId).network().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<UserExamSession>() {
                                @Override
                                public void call(UserExamSession userExamSession) {
                                    // A null session launches nothing.
                                    if (userExamSession != null) {
                                        CmpLaunchUtil.cmpLaunchExercisePlay(activity,
                                                userExamSession.getUserExamSessionId());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure the throwable's own message is shown as the toast
                                    // text.
                                    throwable.printStackTrace();
                                    ToastUtil.showShort(throwable.getMessage());
                                }
                            });
                }
            }
        }
    }

    private void openLivePlayer(FragmentActivity activity, PlatformResource pResource) {
        PlatformCourseInfo platformCourseInfo = (PlatformCourseInfo) MethodBridge.call("com.nd.hy.android.platform.course.GetCourseInfo");
        if (platformCourseInfo != null) {
            // The live player receives the whole course info, the resource and the id of the
            // current user from UCManagerUtil.
            ActivityLaunchUtil.launchLivePlayer(activity, platformCourseInfo, pResource, UCManagerUtil.getUserId());
        }
    }

    /**
     * The rating and score fields stay null unless VR LAN mode is on, so every use of them sits
     * behind the same isVrLanLearn check.
     */
    static class CourseResourceViewHolder extends ResourceViewHolder {
        ViewStub mVsStarScore;
        RatingView mRvStar;
        TextView mTvScore;
        TextView mTvScoreUnit;

        CourseResourceViewHolder(View root, boolean isFullDivide) {
            super(root, isFullDivide);
        }

        @Override
        public void onBindView(View view) {
            super.onBindView(view);
            mVsStarScore = (ViewStub) view.findViewById(R.id.vs_star_score);

            // The stub is inflated only in VR LAN mode. The rating views are looked up after
            // inflation because they belong to the stub's layout.
            if (CourseLaunchUtil.isVrLanLearn()) {
                mVsStarScore.inflate();

                mRvStar = (RatingView) view.findViewById(R.id.rv_star);
                mTvScore = (TextView) view.findViewById(R.id.tv_score);
                mTvScoreUnit = (TextView) view.findViewById(R.id.tv_score_unit);
                // Disabling the rating view makes it show the stored stars without taking input.
                mRvStar.setEnabled(false);
            }
        }

        @Override
        public void onPopulateView(int position, CatalogListItem<PlatformResource> item) {
            super.onPopulateView(position, item);
            if (CourseLaunchUtil.isVrLanLearn()) {
                PlatformCourseInfo platformCourseInfo = getPlatformCourseInfo();
                // Scores are shown only when course info exists and its status code is 10. In
                // every other case they are set to INVISIBLE, so the row keeps its space.
                if (platformCourseInfo != null && platformCourseInfo.getStatusCode() == 10) {
                    mTvScore.setVisibility(View.VISIBLE);
                    mRvStar.setVisibility(View.VISIBLE);
                    mTvScoreUnit.setVisibility(View.VISIBLE);
                    PlatformResource mData = item.getData();
                    ExtendData ex = mData.getExData();
                    int star;
                    // Each missing key falls back to 0. For example, extra data holding only a
                    // score of 85 shows "85" with zero stars.
                    if (ex.containsKey("star")){
                        star = (int) ex.get("star");
                    }else {
                        star = 0;
                    }
                    int score;
                    if (ex.containsKey("score")){
                        score = (int) ex.get("score");
                    }else {
                        score = 0;
                    }
                    // Concatenating with an empty string turns the int score into display text.
                    mTvScore.setText(score+"");
                    mRvStar.setRating(star);
                } else {
                    mTvScore.setVisibility(View.INVISIBLE);
                    mRvStar.setVisibility(View.INVISIBLE);
                    mTvScoreUnit.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        protected void refreshResCommonShow(TextView tvResCommonStatus, PlatformResource pResource) {
            super.refreshResCommonShow(tvResCommonStatus, pResource);
            PlatformCourseInfo platformCourseInfo = getPlatformCourseInfo();
            // After the base class sets the status view, it is switched to the free-experience
            // label when ExperienceUtil allows it. Otherwise the base text and visibility stay as
            // they are.
            if (platformCourseInfo != null && ExperienceUtil.isCanExperience(pResource, platformCourseInfo)) {
                tvResCommonStatus.setVisibility(View.VISIBLE);
                tvResCommonStatus.setText(R.string.ele_lesson_free_expercience);
            }
        }

        private PlatformCourseInfo getPlatformCourseInfo() {
            // The cache is rebuilt when it has never been set or when its referent has been
            // collected.
            if (mCourseStudyExpanderWeakRef == null || mCourseStudyExpanderWeakRef.get() == null) {
                try {
                    // Any exception during the lookup, including a null expander from the bridge,
                    // makes the method return null. Callers then treat it the same as missing
                    // course info.
                    CourseStudyExpander expander = (CourseStudyExpander) MethodBridge.call("com.nd.hy.android.platform.course.getCourseStudyExpander");
                    String appId = expander.getAppId();
                    PluginApplication application = PluginServices.getInstance().getPluginApplication(appId);
                    if (application != null) {
                        // The cached value is the plugin context of the expander's app, cast to
                        // CourseStudyExpander, not the bridge's expander object itself. If no
                        // plugin application is found, nothing is cached and the method ends up
                        // returning null.
                        mCourseStudyExpanderWeakRef = new WeakReference<CourseStudyExpander>(((CourseStudyExpander) application.getPluginContext().get()));
                    }
                } catch (Exception ignored) {
                    return null;
                }
            }
            PlatformCourseInfo courseInfo = null;
            // This check is repeated because the lookup above may have left the reference null or
            // already cleared.
            if (mCourseStudyExpanderWeakRef != null && mCourseStudyExpanderWeakRef.get() != null) {
                CourseStudyExpander courseStudyExpander = mCourseStudyExpanderWeakRef.get();
                courseInfo = courseStudyExpander.getPlatformCourseInfo();
            }
            return courseInfo;
        }
    }
}

}
