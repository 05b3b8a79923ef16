/*
 * Glue between the course player and the note and Q&A screens, driven by plugin lifecycle
 * callbacks and event-bus messages. onResourceAction records whether a video resource is open, and
 * handleNewNoteEvent and handleCreatQiestionEvent read that state. When a video is open, they
 * forward the note or question request to it by posting an event. Otherwise they launch the
 * add-note screen or the Q&A activity for the catalog's last studied resource, or for the whole
 * course. Event handlers only receive messages between onResume and onPause, and isStart makes the
 * study-started event post at most once per plugin instance.
 */
package com.nd.hy.android.course.plugins.expand;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.course.model.BizParam;
import com.nd.hy.android.course.model.NoteOtherData;
import com.nd.hy.android.course.utils.ActivityLaunchUtil;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.NoteUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

public class CourseNotePlugin extends AbsCsPlugin {

    /**
     * Set once the "course study" event has been posted, by either refreshNoteFragment or
     * onCourseUpdate, so the event is not posted again.
     */
    private boolean isStart = false;
    /**
     * True while a VIDEO or NDR_VIDEO resource is open; the note and question handlers then
     * forward the request to the player instead of opening a new screen.
     */
    private boolean mIsMiniScreenRunning = false;
    /**
     * The resource recorded with mIsMiniScreenRunning; any non-OPEN action clears both together.
     */
    private PlatformResource mOpenedResource = null;

    public CourseNotePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    /**
     * Any action other than OPEN, for example closing, resets the mini-screen state, so a later
     * note request falls back to the last-studied-resource path.
     */
    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
        super.onResourceAction(action, platformResource);
        if (action == OnResourceListener.Action.OPEN) {
            refreshNoteFragment();
            // Only video types count as mini-screen; opening a PDF leaves both fields as they were
            // before the OPEN.
            if (isSupportMiniScreen(platformResource.getType())) {
                mIsMiniScreenRunning = true;
                mOpenedResource = platformResource;
            }
        } else {
            mIsMiniScreenRunning = false;
            mOpenedResource = null;
        }
    }

    /**
     * Runs on every resource OPEN but posts only for a logged-in user whose course extra data has
     * a progress status of 0, and then only once because isStart is set.
     */
    private void refreshNoteFragment() {
        if (!isStart && UCManagerUtil.isUserLogin()) {
            PlatformCourseInfo platformCourseInfo = getPlatformCourseInfo();
            if (platformCourseInfo == null)
                return;
            ExtendData extendData = platformCourseInfo.getExData();
            if (extendData == null)
                return;
            // The value is unboxed to int, so the extra data must hold a number under this key.
            int progressStatus = (int) extendData.get("courseInfo_prpgress_status");
            if (progressStatus == 0) {
                isStart = true;
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
            }
        }
    }

    /**
     * The mirror check of refreshNoteFragment: on a course update, a non-zero progress status
     * posts the same study event, and isStart keeps it to a single post.
     */
    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        if (!isStart && UCManagerUtil.isUserLogin()) {
            if (platformCourseInfo == null)
                return;
            ExtendData extendData = platformCourseInfo.getExData();
            if (extendData == null)
                return;
            int progressStatus = (int) extendData.get("courseInfo_prpgress_status");
            if (progressStatus != 0) {
                isStart = true;
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_COURSE_STUDY", true);
            }
        }
    }

    /**
     * Types that count as mini-screen; all others leave mIsMiniScreenRunning unchanged on OPEN.
     */
    private boolean isSupportMiniScreen(ResourceType resourceType) {
        return resourceType == ResourceType.VIDEO || resourceType == ResourceType.NDR_VIDEO;
    }

    /**
     * Handles a request from the note component to add a note for the current course.
     */
    @ReceiveEvents(name = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE")
    private void handleNewNoteEvent() {
        // The sticky event is cleared first so it is not delivered again when the receiver
        // re-registers in a later onResume.
        EventBus.clearStickyEvents("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
        // While a video is open, only an event to the player is posted and no screen is launched;
        // a non-video mOpenedResource cannot occur here because only video types set the flag.
        if (mIsMiniScreenRunning) {
            if (mOpenedResource != null) {
                switch (mOpenedResource.getType()) {
                    case VIDEO:
                    case NDR_VIDEO:
                        EventBus.postEvent("com.nd.sdp.android.e-course.AddVideoNote");
                        break;
                    default:
                        break;
                }
            }

        } else {
            // Picks a note target: the catalog's last studied resource if there is one, otherwise
            // the course itself.
            PlatformCourseInfo platformCourseInfo = getPlatformCourseInfo();
            PlatformCatalog platformCatalog = getPlatformCatalog();
            Object lastStudy = null;

            if (platformCatalog != null) {
                ExtendData catalogExtendData = platformCatalog.getExtData();
                if (catalogExtendData != null) {
                    lastStudy = catalogExtendData.get("courseCatalog_last_study_resource");
                }
            }

            // instanceof also rejects null, so a missing catalog, missing extra data or a missing
            // key all lead to the course-level branch.
            if (lastStudy instanceof PlatformResource) {
                PlatformResource resource = (PlatformResource) lastStudy;
                // Unsupported types, such as AUDIO, show a tip containing the type name instead of
                // opening the note screen.
                if (!isSupportNote(resource.getType())) {
                    String tip = String.format(AppContextUtil.getString(R.string.ele_cs_unsupport_note_tip), resource.getType().toString());
                    showMessage(tip);
                } else if (platformCourseInfo != null) {
                    // The target id is built from the RESOURCE target kind, the resource type and
                    // the resource id.
                    String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.RESOURCE, resource.getType()), resource.getResourceId());
                    String targetName = platformCourseInfo.getTitle();
                    platformCourseInfo.getExData();
                    String contextId = NoteUtil.getContextId(platformCourseInfo);
                    String courseId = platformCourseInfo.getCourseId();
                    String resourceId = resource.getResourceId();
                    int resourceType = resource.getOriginalType();
                    NoteOtherData noteOtherData = new NoteOtherData();
                    noteOtherData.setTotal(resource.getDuration());
                    noteOtherData.setResourceName(resource.getTitle());
                    noteOtherData.setCourseName(platformCourseInfo.getTitle());
                    // BizParam carries course id, resource id, original type and a location that
                    // starts at 0L and is set just below.
                    BizParam bizParam = new BizParam(courseId, resourceId, resourceType, 0L);
                    // Document types get location 1 and all other types, including video and
                    // audio, get 0; for example, a PDF gives setLocation(1L).
                    switch (resource.getType()) {
                        case PPT:
                        case DOCX:
                        case PDF:
                        case OTHER_DOCUMENT:
                            bizParam.setLocation(1L);
                            break;
                        case VIDEO:
                        case NDR_VIDEO:
                        case AUDIO:
                        default:
                            bizParam.setLocation(0L);
                            break;
                    }
                    // The BizParam is sent to the note screen as a JSON string.
                    Gson gson = new Gson();
                    CmpLaunchUtil.cmpLaunchAddNote(getContext(),
                            targetId,
                            targetName,
                            "course_biz_view",
                            gson.toJson(bizParam),
                            NoteUtil.getBizUrl(),
                            contextId,
                            noteOtherData);
                }
            } else if (platformCourseInfo != null) {
                // As in the resource branch, platformCourseInfo is null-checked here.
                String targetName = platformCourseInfo.getTitle();
                // Course-level note: the target uses the COURSE kind with the course id, and no
                // resource fields are set.
                String contextId = NoteUtil.getContextId(platformCourseInfo);
                String courseId = platformCourseInfo.getCourseId();
                String targetId = NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.COURSE, null), courseId);
                NoteOtherData noteOtherData = new NoteOtherData();

                noteOtherData.setCourseName(platformCourseInfo.getTitle());
                // A null resource id and type -1 mark a course-wide note in the business
                // parameters.
                BizParam bizParam = new BizParam(courseId, null, -1, 0L);
                Gson gson = new Gson();
                CmpLaunchUtil.cmpLaunchAddNote(getContext(),
                        targetId,
                        targetName,
                        "course_biz_view",
                        gson.toJson(bizParam),
                        NoteUtil.getBizUrl(),
                        contextId,
                        noteOtherData);
            }
        }
    }

    //问答
    @ReceiveEvents(name = "creat_question")
    private void handleCreatQiestionEvent() {
        // Cleared first for the same reason as the note event, so a sticky question request fires
        // once.
        EventBus.clearStickyEvents("creat_question");
        PlatformCourseInfo platformCourseInfo = this.getPlatformCourseInfo();
        if (platformCourseInfo == null)
            return;
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        if (courseInfoExtend == null)
            return;
        // These course extra-data entries feed the enrollment check; the int casts unbox, so each
        // key must hold a number.
        Boolean isAccessed = (Boolean) courseInfoExtend.get("is_accessed");
        int unLockType = (int) courseInfoExtend.get("courseinfo_unlocktype");
        Object isPassAllObj = courseInfoExtend.get("courseinfo_pass_all_prior_course");
        String periorTitle = (String) courseInfoExtend.get("courseinfo_perior_course_title");
        int statusCode = (int) courseInfoExtend.get("course_status_code");
        int registType = (int) courseInfoExtend.get("course_regist_type");
        // A non-null tip means the user may not ask questions yet, for example because of
        // enrollment or locked prior courses; the tip is shown and nothing is launched.
        String unLearnTip = CourseEnrollUtil.getUnLearnTip(platformCourseInfo.getCourseId(), isAccessed, registType, statusCode, periorTitle, unLockType, isPassAllObj, true);
        if (unLearnTip != null) {
            showMessage(unLearnTip);
            return;

        }
        // As with notes, an open video receives a question request via an event instead of opening
        // the Q&A activity.
        if (mIsMiniScreenRunning) {
            if (mOpenedResource != null) {
                switch (mOpenedResource.getType()) {
                    case VIDEO:
                    case NDR_VIDEO:
                        EventBus.postEvent("com.nd.sdp.android.e-course.CreateQuestion");
                        break;
                    default:
                        break;
                }
            }
        } else {
            PlatformCatalog platformCatalog = getPlatformCatalog();
            // As in handleNewNoteEvent, a missing catalog or extra data leaves no last studied
            // resource.
            ExtendData catalogExtendData = platformCatalog == null ? null : platformCatalog.getExtData();
            // Location defaults to 0 and becomes 1 only when the last studied resource is a
            // document type, matching the note business parameter.
            long location = 0;
            Object lastStudy = catalogExtendData == null ? null : catalogExtendData.get("courseCatalog_last_study_resource");
            PlatformResource resource = null;
            if (lastStudy instanceof PlatformResource) {
                resource = (PlatformResource) lastStudy;
                switch (resource.getType()) {
                    case PPT:
                    case DOCX:
                    case PDF:
                    case OTHER_DOCUMENT:
                        location = 1;
                        break;
                    case VIDEO:
                    case NDR_VIDEO:
                    case AUDIO:
                    default:
                        location = 0;
                        break;

                }
            }
            // resource stays null when there is no last studied resource, so the Q&A activity is
            // launched for the course with location 0.
            ActivityLaunchUtil.launchQaActivity(getContext(), platformCourseInfo, (PlatformResource) resource, location);
        }
    }

    /**
     * Videos and document types are note-capable; every other type, AUDIO included, falls through
     * with false.
     */
    private boolean isSupportNote(ResourceType resourceType) {
        boolean isSupported = false;
        switch (resourceType) {
            case VIDEO:
            case NDR_VIDEO:
            case PPT:
            case DOCX:
            case PDF:
            case OTHER_DOCUMENT:
                isSupported = true;
                break;
        }
        return isSupported;
    }
}
