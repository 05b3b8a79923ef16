/*
 * Bridges the course player and the note and Q&A components through the event bus. It tracks which
 * resource is open and whether the course's study-start event has been posted. It turns incoming
 * note and question requests either into events for an embedded video player or into launches of
 * the note editor and Q&A screen. onResourceAction records the opened resource that the three
 * event receivers read later, and the receivers are registered only between onResume and onPause.
 * The study-start event is posted at most once per plugin instance, guarded by isStart, which
 * onCreated may already set before any event is posted.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.CourseNote;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.utils.ActivityLaunchUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CourseNotePlugin extends AbsCsPlugin {

    private static final String TAG = CourseNote.class.getName();

    /**
     * Set once the study-start event has been posted, or in onCreated when the course's progress
     * status is already non-zero; it is never cleared, so after that no later check posts the
     * event.
     */
    private boolean isStart = false;
    /**
     * True while a video resource opened through onResourceAction is on screen; the note and
     * question handlers then forward requests to the player instead of launching new screens. An
     * OPEN of a non-video resource leaves it unchanged, and any other action clears it.
     */
    private boolean mIsMiniScreenRunning = false;
    /**
     * The video resource that goes with mIsMiniScreenRunning; it is set and cleared together with
     * that flag.
     */
    private PlatformResource mOpenedResource = null;
    /**
     * Last resource passed with an OPEN action, of any type and never cleared; the OpenQa handler
     * uses it as the question target.
     */
    private PlatformResource mNewOpenedResource = null;

    public CourseNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onPause() {
        // Receivers are unregistered before the superclass pause and registered after the
        // superclass resume, so the @ReceiveEvents handlers below run only while the plugin is
        // resumed.
        EventBus.unregisterAnnotatedReceiver(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        PlatformCourseInfo courseInfo = getPlatformCourseInfo();
        if (courseInfo != null) {
            ExtendData exDate = courseInfo.getExData();
            if (exDate != null) {
                // A non-zero status marks the course as already started, so isStart is set here
                // without posting anything. The cast expects the extra data to hold an Integer
                // under this key.
                Integer progressStatus = (Integer) exDate.get("courseInfo_prpgress_status");
                if (progressStatus != 0) {
                    isStart = true;
                }
            }
        }
    }

    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        super.onResourceAction(action, resource);
        if (action == OnResourceListener.Action.OPEN) {
            mNewOpenedResource = resource;

            // Runs for every opened resource, before the mini-screen check.
            refreshNoteFragment();

            // Only the two lesson video types enter mini-screen mode; for example, opening a
            // LESSON_DOCUMENT updates mNewOpenedResource but not mOpenedResource.
            if (isSupportMiniScreen(resource.getType())) {
                mIsMiniScreenRunning = true;
                mOpenedResource = resource;
            }
        } else {
            // Any action other than OPEN ends mini-screen mode.
            mIsMiniScreenRunning = false;
            mOpenedResource = null;
        }
    }

    private void refreshNoteFragment() {
        // Requires a logged-in user and no earlier start event; here a status of 0 triggers the
        // event, so the first resource opened in a not-yet-started course announces the study
        // start.
        if (!isStart && UCManagerUtil.isUserLogin()) {
            PlatformCourseInfo courseInfo = getPlatformCourseInfo();
            if (courseInfo != null) {
                ExtendData exDate = courseInfo.getExData();
                if (exDate != null) {
                    Integer progressStatus = (Integer) exDate.get("courseInfo_prpgress_status");
                    if (progressStatus == 0) {
                        isStart = true;
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
                    }
                }
            }
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        super.onCourseUpdate(courseInfo);

        // Here the event is posted when the updated course reports a non-zero status, for example
        // a status that changes from 0 to 1 after this instance was created.
        if (!isStart && UCManagerUtil.isUserLogin() && courseInfo != null) {
            ExtendData exDate = courseInfo.getExData();
            if (exDate != null) {
                Integer progressStatus = (Integer) exDate.get("courseInfo_prpgress_status");
                if (progressStatus != 0) {
                    isStart = true;
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
                }
            }

        }
    }


    /**
     * 是否支持mini屏幕
     *
     * @param type 类型
     * @return true: lesson的视频
     */
    private boolean isSupportMiniScreen(ResourceType type) {
        return type == ResourceType.LESSON_VIDEO || type == ResourceType.LESSON_NDR_VIDEO;
    }


    /**
     * 处理课程内部添加笔记
     */
    @ReceiveEvents(name = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE")
    private void handleNewNoteEvent() {
        // Cleared before any early return, so the sticky request is consumed even when nothing is
        // launched.
        EventBus.clearStickyEvents("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");

        // In mini-screen mode only video resources react, by asking the player to add a note
        // itself; every other type ignores the request.
        if (mIsMiniScreenRunning) {
            if (mOpenedResource == null) {
                return;
            }
            switch (mOpenedResource.getType()) {
                case LESSON_VIDEO:
                case LESSON_NDR_VIDEO:
                    EventBus.postEvent("com.nd.sdp.android.e-course.AddVideoNote");
                    break;
                case LESSON_EXERCISE:
                case LESSON_NDR_EXERCISE:
                case LESSON_DOCUMENT:
                case LESSON_NDR_DOCUMENT:
                case LESSON_QUIZ:
                case LESSON_LIVE:
                case LESSON_LIVE_IN_PREPARATION:
                case LESSON_LIVE_NO_RECORD:
                case LESSON_LIVE_NOT_STARTED:
                case LESSON_LIVE_RECORD_READY:
                case LESSON_SCORM:
                case LESSON_URL:
                case LESSON_NDR_URL:
                    break;
                default:
                    break;
            }
        } else {
            // Outside mini-screen mode the note targets the last studied resource in the catalog,
            // or the whole course if there is none. Nothing is opened while courseInfo is not
            // loaded.
            PlatformCourseInfo courseInfo = getPlatformCourseInfo();
            if (courseInfo == null) {
                return;
            }
            PlatformChapterTree platformCatalog = getPlatformCatalog();

            Object lastStudy = null;
            if (platformCatalog != null) {
                ExtendData exDate = platformCatalog.getExData();
                if (exDate != null) {
                    lastStudy = exDate.get("courseCatalog_last_study_resource");
                }
            }

            // Anything that is not a PlatformResource, including a missing key or a missing
            // catalog, falls through to a course-level note.
            if (lastStudy instanceof PlatformResource) {
                PlatformResource mCurrentResource = (PlatformResource) lastStudy;
                // Unsupported types stop here with a tip built from the type's toString().
                if (!isSupportNote(mCurrentResource.getType())) {
                    String tip = String.format(AppContextUtil.getString(R.string.ele_lesson_unsupport_note_tip), mCurrentResource.getType().toString());
                    showMessage(tip);
                    return;
                }
                // The note target is the resource id tagged with its resource type, while the book
                // name and context id come from the course.
                String mTargetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, mCurrentResource.getType()), mCurrentResource.getResourceId());
                String mBookName = courseInfo.getTitle();
                String mContextId = NoteUtil.getContextId(courseInfo);

                String courseId = courseInfo.getCourseId();
                String resourceId = mCurrentResource.getResourceId();
                int resourceType = mCurrentResource.getOriginalType();
                //额外的数据
                NoteOtherData noteOtherData = new NoteOtherData();
                // Duration and title travel to the note component alongside the serialized
                // BizParam.
                noteOtherData.setTotal(mCurrentResource.getDuration());
                noteOtherData.setResourceName(mCurrentResource.getTitle());

                BizParam bizParam = new BizParam(courseId, resourceId, resourceType, 0);
                // Location 1 marks exercise, document and quiz resources; all others, including
                // unlisted types, get 0. For example, LESSON_QUIZ gives 1 and LESSON_SCORM gives
                // 0.
                switch (mCurrentResource.getType()) {
                    case LESSON_EXERCISE:
                    case LESSON_NDR_EXERCISE:
                    case LESSON_DOCUMENT:
                    case LESSON_NDR_DOCUMENT:
                    case LESSON_QUIZ:
                        bizParam.setLocation(1);//文档
                        break;
                    case LESSON_VIDEO:
                    case LESSON_NDR_VIDEO:
                    case LESSON_LIVE:
                    case LESSON_LIVE_IN_PREPARATION:
                    case LESSON_LIVE_NO_RECORD:
                    case LESSON_LIVE_NOT_STARTED:
                    case LESSON_LIVE_RECORD_READY:
                    case LESSON_SCORM:
                    case LESSON_URL:
                    case LESSON_NDR_URL:
                    default:
                        bizParam.setLocation(0);//视频
                        break;
                }

                Gson gson = new Gson();
                // The BizParam is passed as JSON, together with the fixed view name and the biz
                // URL from NoteUtil.
                CmpLaunchUtil.cmpLaunchAddNote(getContext(),
                        mTargetId,
                        mBookName,
                        "course2_biz_view",
                        gson.toJson(bizParam),
                        NoteUtil.getBizUrl(),
                        mContextId,
                        noteOtherData);
            } else {
                String mBookName = courseInfo.getTitle();
                String mContextId = NoteUtil.getContextId(courseInfo);
                String courseId = courseInfo.getCourseId();
                // Course-level notes use a COURSE target with no resource type, and their BizParam
                // carries a null resource id and a type of -1.
                String mTargetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE, null), courseId);

                //额外的数据
                NoteOtherData noteOtherData = new NoteOtherData();
                BizParam bizParam = new BizParam(courseId, null, -1, 0);
                Gson gson = new Gson();
                CmpLaunchUtil.cmpLaunchAddNote(getContext(),
                        mTargetId,
                        mBookName,
                        "course2_biz_view",
                        gson.toJson(bizParam),
                        NoteUtil.getBizUrl(),
                        mContextId, noteOtherData);
            }

        }
    }


    @ReceiveEvents(name = "creat_question")
    private void handleCreatQiestionEvent() {
        // The enrollment check runs before either mode branch: a non-null tip from
        // CourseEnrollUtil means the user cannot learn yet, so only the tip is shown.
        EventBus.clearStickyEvents("creat_question");
        PlatformCourseInfo courseInfo = getPlatformCourseInfo();
        if (courseInfo == null) {
            return;
        }
        int statusCode = courseInfo.getStatusCode();
        Boolean isAccessed = courseInfo.getIsAccessed();
        String courseId = courseInfo.getCourseId();
        String tip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode, true);
        if (null != tip) {
            showMessage(tip);
            return;
        }

        // As with notes, mini-screen mode forwards only video questions to the player and drops
        // the rest.
        if (mIsMiniScreenRunning) {
            if (mOpenedResource == null) {
                return;
            }
            switch (mOpenedResource.getType()) {
                case LESSON_VIDEO:
                case LESSON_NDR_VIDEO:

                    EventBus.postEvent("event_create_video_question");
                    break;
                case LESSON_EXERCISE:
                case LESSON_NDR_EXERCISE:
                case LESSON_DOCUMENT:
                case LESSON_NDR_DOCUMENT:
                case LESSON_QUIZ:
                case LESSON_LIVE:
                case LESSON_LIVE_IN_PREPARATION:
                case LESSON_LIVE_NO_RECORD:
                case LESSON_LIVE_NOT_STARTED:
                case LESSON_LIVE_RECORD_READY:
                case LESSON_SCORM:
                case LESSON_URL:
                case LESSON_NDR_URL:
                default:
                    break;
            }
        } else {
            // Without a last studied resource, the Q&A screen opens with a null resource and
            // location 0.
            PlatformResource mResource = null;
            long mLocation = 0;

            PlatformChapterTree platformCatalog = getPlatformCatalog();
            if (null != platformCatalog) {
                // As in the note handler, getExData() is null-checked here.
                ExtendData exDate = platformCatalog.getExData();
                Object lastStudy = exDate != null ? exDate.get("courseCatalog_last_study_resource") : null;

                if (lastStudy instanceof PlatformResource) {
                    mResource = (PlatformResource) lastStudy;
                    // Same split as the note handler: 1 for exercise, document and quiz, and 0 for
                    // everything else.
                    switch (mResource.getType()) {
                        case LESSON_EXERCISE:
                        case LESSON_NDR_EXERCISE:
                        case LESSON_DOCUMENT:
                        case LESSON_NDR_DOCUMENT:
                        case LESSON_QUIZ:
                            mLocation = 1;//文档
                            break;
                        case LESSON_VIDEO:
                        case LESSON_NDR_VIDEO:
                        case LESSON_LIVE:
                        case LESSON_LIVE_IN_PREPARATION:
                        case LESSON_LIVE_NO_RECORD:
                        case LESSON_LIVE_NOT_STARTED:
                        case LESSON_LIVE_RECORD_READY:
                        case LESSON_SCORM:
                        case LESSON_URL:
                        case LESSON_NDR_URL:
                        default:
                            mLocation = 0;//视频
                            break;
                    }
                }

            }
            ActivityLaunchUtil.launchQaActivity(getContext(), courseInfo, mResource, mLocation);
        }

    }

    /**
     * 处理课程内部发起提问事件
     *
     * @param eventValue 事件参数, 包含type_id和current_position
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OpenQa")
    private void handleCreateQuestionEvent(MapScriptable eventValue) {


        String mTypeId = (String) eventValue.get("type_id");
        PlatformCourseInfo courseInfo = getPlatformCourseInfo();

        // The request is handled only when its type_id equals the loaded course's id and some
        // resource has been opened; otherwise it is dropped silently.
        if (!TextUtils.isEmpty(mTypeId) && courseInfo != null && mTypeId.equals(courseInfo.getCourseId())
                && mNewOpenedResource != null) {


            int mCurrentPosition = 0;
            try {
                // Integer division truncates, so 65432 becomes 65. A missing or non-Integer value
                // throws, which is logged and leaves the position at 0.
                mCurrentPosition = ((Integer) eventValue.get("current_position")) / 1000;
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            ActivityLaunchUtil.launchQaActivity(getContext(), courseInfo, mNewOpenedResource, mCurrentPosition);
        }

    }

    /**
     * 判定是否支持笔记
     *
     * @param type 资源类型
     * @return 是否支持
     */
    private boolean isSupportNote(ResourceType type) {
        // Fifteen lesson types support notes; any other ResourceType value yields false.
        boolean isNote;
        switch (type) {
            case LESSON_EXERCISE:
            case LESSON_NDR_EXERCISE:
            case LESSON_DOCUMENT:
            case LESSON_NDR_DOCUMENT:
            case LESSON_VIDEO:
            case LESSON_NDR_VIDEO:
            case LESSON_QUIZ:
            case LESSON_LIVE:
            case LESSON_LIVE_IN_PREPARATION:
            case LESSON_LIVE_NO_RECORD:
            case LESSON_LIVE_NOT_STARTED:
            case LESSON_LIVE_RECORD_READY:
            case LESSON_SCORM:
            case LESSON_URL:
            case LESSON_NDR_URL:
                isNote = true;
                break;
            default:
                isNote = false;
                break;
        }
        return isNote;
    }


}
