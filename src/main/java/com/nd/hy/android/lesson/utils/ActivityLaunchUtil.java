package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.data.model.BizCmpParam;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.CourseResourceSerializer;
import com.nd.hy.android.lesson.data.model.LiveInfoVo;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.model.ThirdPartyInfo;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.nd.hy.android.lesson.data.store.LiveInfoStore;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActivityLaunchUtil {
    private static final String TAG = ActivityLaunchUtil.class.getName();

    /**
     * The prefix ends with '?', so the query pairs appended in launchQaActivity follow it directly
     * with no separator.
     */
    private static String cmpAddQuestion = "cmp://com.nd.sdp.component.ele-qa/create_question?";

    /**
     * Builds the create_question URI and navigates to it. courseInfo must be non-null. resource
     * may be null, and then the target fields describe only the course. position travels only
     * inside biz_param.
     */
    public static void launchQaActivity(Context context, PlatformCourseInfo courseInfo, PlatformResource resource, long position) {
        StringBuilder cmpUri = new StringBuilder(cmpAddQuestion);
        String courseId = courseInfo.getCourseId();
        String contextId = NoteUtil.getContextId(courseInfo);
        String courseTitle = courseInfo.getTitle();

        // biz_url is URL-encoded because it is itself a URL inside a query. The course title goes
        // through Uri.encode so that spaces or '&' cannot split the query.
        cmpUri.append("custom_type=")
                .append("business_course_new")
                .append("&custom_id=")
                .append(courseId)
                .append("&context_id=")
                .append(contextId)
                .append("&biz_url=")
                .append(URLEncoder.encode(NoteUtil.getBizUrl()))
                .append("&biz_view=")
                .append("course2_biz_view")
                .append("&target_name=")
                .append(Uri.encode(courseTitle));

        if (resource != null) {
            String resourceId = resource.getResourceId();
            String resourceTitle  = resource.getTitle();
            int resourceType = resource.getOriginalType();
            // BizParam bundles the course id, resource id, original type and playback position.
            // Gson turns it into the JSON sent as biz_param.
            BizParam bizParam = new BizParam(courseId, resourceId, resourceType, position);
            Gson gson = new Gson();
            // No '&' comes before this append, so the encoded " > resourceTitle" extends
            // target_name, which then reads like "Math > Lesson 1". The biz_param JSON is appended
            // without encoding.
            cmpUri.append(Uri.encode(" > " + resourceTitle))
                    .append("&target_id=")
                    .append(resourceId)
                    .append("&biz_param=")
                    .append(gson.toJson(bizParam));
        }

        ELessonGoPageUtil.goPage(context, cmpUri.toString());
    }

    /**
     * Fetches live info asynchronously: the request runs on the io scheduler and the callback runs
     * on the main thread, where context is used. Nothing is launched when the response is null or
     * carries no third-party info.
     */
    public static void launchLivePlayer(final Context context, final PlatformCourseInfo courseInfo, final PlatformResource resource, String userId) {
        final String businessCourseId = courseInfo.getCourseId();
        final String resourceId = resource.getResourceId();
        String lessonId = resource.getLessonId();
        LiveInfoStore.get(businessCourseId, resourceId, lessonId, userId)
                .network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveInfoVo>() {
                               @Override
                               public void call(LiveInfoVo liveInfoVo) {
                                       if (liveInfoVo != null) {
                                           // NoteUtil derives the note target id from the resource
                                           // type and id. That id and contextId go into
                                           // BizCmpParam, which reaches the course_note page
                                           // through the live player.
                                           String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, resource.getType()), resourceId);
                                           String targetName = resource.getTitle();
                                           int resourceType = resource.getOriginalType();
                                           String contextId = NoteUtil.getContextId(courseInfo);

                                           BizCmpParam bizCmpParam = new BizCmpParam(businessCourseId, targetId, targetName, resourceId, resourceType, contextId);
                                           NoteOtherData noteOtherData = new NoteOtherData();
                                           noteOtherData.setResourceName(resource.getTitle());
                                           ThirdPartyInfo thirdPartyInfo = liveInfoVo.getThirdPartyInfo();
                                           if (thirdPartyInfo != null) {
                                               URL url;
                                               try {
                                                   // Only the host of the student join URL is passed
                                                   // on. A malformed URL is logged and the player is
                                                   // not started.
                                                   url = new URL(thirdPartyInfo.getStudentJoinUrl());
                                                   // The ISO start and end times become Date values via
                                                   // TimeUtils.isoToDate, and getTime turns them into
                                                   // epoch-millisecond strings.
                                                   CmpLaunchUtil.cmpLaunchLivePlayer(
                                                           context,
                                                           url.getHost(),
                                                           thirdPartyInfo.getNumber(),
                                                           resourceId,
                                                           thirdPartyInfo.getStudentClientToken(),
                                                           resourceId,
                                                           businessCourseId,
                                                           String.valueOf(TimeUtils.isoToDate(liveInfoVo.getLiveStartTime()).getTime()),
                                                           String.valueOf(TimeUtils.isoToDate(liveInfoVo.getLiveEndTime()).getTime()),
                                                           "cmp://com.nd.sdp.component.elearning-businesscourse/course_note",
                                                           bizCmpParam,
                                                           noteOtherData);
                                               } catch (MalformedURLException e) {
                                                   Log.e(TAG, e.toString());
                                               }

                                           }
                                       }
                               }
                }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any error from the fetch is only logged here.
                                Log.e(TAG, throwable.toString());
                            }
                        });

    }

    /**
     * 打开直播的录播
     */
    public static void launchLivePlayer(CourseResourceSerializer adjacentLive) {
        // A null serializer, or one without resource data, posts no event. Otherwise the mapped
        // resource is posted with postEventSticky under the OnOpenResource name.
        if (adjacentLive != null) {
            PlatformResource platformResource = mapToResource(adjacentLive);
            if (platformResource != null) {
                EventBus.postEventSticky("com.nd.hy.android.platform.course.OnOpenResource", platformResource);
            }
        }
    }

    /**
     * Returns null when the serializer or its resource data is null. uuid and resourceId both take
     * the resource id and the type is fixed to LESSON_LIVE. Title and lesson id come from the
     * serializer, not from the resource.
     */
    private static PlatformResource mapToResource(CourseResourceSerializer adjacentLive) {
        PlatformResource result = null;
        if (adjacentLive != null) {
            Resource resource = adjacentLive.getResourceData();
            if (resource != null) {
                result = new PlatformResource();
                result.setUuid(resource.getResourceId());
                result.setResourceId(resource.getResourceId());
                result.setType(ResourceType.LESSON_LIVE);
                result.setTitle(adjacentLive.getName());
                result.setLessonId(adjacentLive.getLessonId());
            }
        }
        return result;
    }
}
