/*
 * Builds the "type:id" strings that tie notes to a course, and renders the course-location panel
 * shown beside a note into a host ViewGroup. Each handle*Event method reads "view_group",
 * "biz_data" and "other_data" from a MapScriptable, clears the group, and parses biz_data first as
 * a full BizData and, failing that, as a smaller BizParam plus optional NoteOtherData. It then
 * inflates a layout and hands the parsed object to the setLocationView and setChapterNameView
 * overloads. Some variants attach a click listener that navigates, opens a resource through the
 * event bus, or asks the user to log in. The static sBizUrl is shared by all callers: it stays
 * empty until setBizUrlHost has run, and the last call wins.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.OpenResourceInfo;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.data.model.BizData;
import com.nd.hy.android.lesson.data.model.BizParam;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;

public class NoteUtil {
    public static final String COURSE_BIZ_VIEW = "course2_biz_view";

    /**
     * Holds the full biz-data endpoint. It starts empty, so getBizUrl returns "" until
     * setBizUrlHost is called. Being static, it is shared by every caller in the process.
     */
    private static String sBizUrl = "";

    /**
     * 课件页面URL传参常量--课件ID
     */
    public static final String PAGE_PARAM_LESSON_ID = "course_id";
    /**
     * 课件页面URL传参常量--资源项ID
     */
    public static final String PAGE_PARAM_RESOURCE_ID = "resource_id";
    /**
     * 课件页面URL传参常量--位置
     */
    public static final String PAGE_PARAM_POS = "pos";

    /**
     * These prefixes form the left half of the "prefix:id" strings built by formatTagetId.
     */
    private static final String TARGET_TYPE_KNOWLEDGE = "knowledge";
    private static final String TARGET_TYPE_CHAPTER = "chapter";
    private static final String TARGET_TYPE_COURSE = "course";
    /**
     * Also used by getContextId, so context ids and ALL target ids share this prefix.
     */
    private static final String TARGET_TYPE_ALL = "businesscourse_2";
    private static final String TARGET_TYPE_VIDEO = "video";
    private static final String TARGET_TYPE_DOCUMENT = "document";
    private static final String TARGET_TYPE_URL = "url";
    private static final String TARGET_TYPE_SCORM = "scorm";
    private static final String TARGET_TYPE_QUESTION = "question";
    private static final String TARGET_TYPE_VR = "vr";
    private static final String TARGET_TYPE_LIVE = "live";
    private static final String TARGET_TYPE_PANORAMA = "panorama";

    /**
     * Positional pattern for the ids: prefix "video" and id "abc" give "video:abc".
     */
    private static final String FORMAT = "%1$s:%2$s";
    private static final String CUSTOM_TYPE_AUXO_OPEN_COURSE = "auxo_open_course";
    private static final String CUSTOM_TYPE_OPEN_COURSE = "open-course";
    private static final String CUSTOM_TYPE_TRAIN = "auxo_train";
    private static final String CUSTOM_TYPE_SPECIALTY = "auxo_specialty";
    private static final String CUSTOM_TYPE_BUSINESS_COURSE = "businesscourse_2";

    private static final String TAG = NoteUtil.class.getName();

    /**
     * Appends the fixed endpoint path to the host with no separator handling. Host "h" gives
     * "h/v1/business_courses/biz_data", so a host ending in "/" would produce a double slash. A
     * null host becomes "null/v1/..." through string concatenation.
     */
    public static void setBizUrlHost(String bizUrlHost) {
        sBizUrl = bizUrlHost + "/v1/business_courses/biz_data";
    }

    public static String getBizUrl() {
        return sBizUrl;
    }

    /**
     * Builds this course's id and, when the ex data holds an earlier context id under
     * "courseInfo_context_id", chains it after that id with a dot. For example, old id "x:1" and
     * course id "42" give "x:1.businesscourse_2:42". With no old id the result is just
     * "businesscourse_2:42". The course info and its ex data must be non-null, and the stored
     * value must be a String or the cast fails.
     */
    public static String getContextId(PlatformCourseInfo platformCourseInfo) {
        String oldContextid = (String) platformCourseInfo.getExData().get("courseInfo_context_id");
        String newConredId = String.format(FORMAT, TARGET_TYPE_ALL, platformCourseInfo.getCourseId());
        if (!TextUtils.isEmpty(oldContextid)) {
            StringBuilder builder = new StringBuilder(oldContextid);
            builder.append(".");
            builder.append(newConredId);
            newConredId = builder.toString();
        }
        return newConredId;
    }

    /**
     * Returns null when the target is null, the id is empty, the target type is null, or a
     * RESOURCE target has a null or unlisted resource type. Otherwise it prefixes the id with the
     * category's name. For example, Target(RESOURCE, LESSON_QUIZ) with "7" gives "question:7".
     */
    public static String formatTagetId(Target target, String targetId) {
        String formatTargetId = null;
        if (target == null || TextUtils.isEmpty(targetId)) {
            return null;
        }
        TargetType targetType = target.getTargetType();
        if (targetType != null) {
            switch (targetType) {
                case COURSE:
                    formatTargetId = String.format(FORMAT, TARGET_TYPE_COURSE, targetId);
                    break;
                case CHAPTER:
                    formatTargetId = String.format(FORMAT, TARGET_TYPE_CHAPTER, targetId);
                    break;
                case KNOWLEDGE:
                    formatTargetId = String.format(FORMAT, TARGET_TYPE_KNOWLEDGE, targetId);
                    break;
                // For resources the prefix comes from the nested ResourceType, and several
                // platform variants collapse into one prefix each.
                case RESOURCE:
                    ResourceType resourceType = target.getResourceType();
                    if (resourceType != null) {
                        switch (resourceType) {
                            case LESSON_VIDEO:
                            case LESSON_NDR_VIDEO:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_VIDEO, targetId);
                                break;
                            case LESSON_DOCUMENT:
                            case LESSON_NDR_DOCUMENT:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_DOCUMENT, targetId);
                                break;
                            case LESSON_EXERCISE:
                            case LESSON_QUIZ:
                            case LESSON_NDR_EXERCISE:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_QUESTION, targetId);
                                break;
                            case LESSON_LIVE:
                            case LESSON_LIVE_NO_RECORD:
                            case LESSON_LIVE_NOT_STARTED:
                            case LESSON_LIVE_IN_PREPARATION:
                            case LESSON_LIVE_RECORD_READY:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_LIVE, targetId);
                                break;
                            case LESSON_URL:
                            case LESSON_NDR_URL:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_URL, targetId);
                                break;
                            case LESSON_SCORM:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_SCORM, targetId);
                                break;
                            case LESSON_VR:
                            case LESSON_NDR_VR:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_VR, targetId);
                                break;
                            case LESSON_PANORAMA:
                                formatTargetId = String.format(FORMAT, TARGET_TYPE_PANORAMA, targetId);
                                break;
                            // Resource types not listed here leave the result null, so callers
                            // must handle a null id.
                            default:
                                break;
                        }
                    }
                    break;
                case ALL:
                    formatTargetId = String.format(FORMAT, TARGET_TYPE_ALL, targetId);
                    break;
                default:
                    break;
            }
        }

        return formatTargetId;
    }

    /**
     * Renders the single-line panel used above a note being added or edited, with no click
     * handling. The group is cleared first, so repeated calls replace the panel instead of
     * stacking. A null biz_data or a failed fallback parse leaves the group empty.
     */
    public static void handleAddNoteTopBizViewEvent(final Context context, final MapScriptable mapScriptable) {
        final ViewGroup viewGroup = (ViewGroup) mapScriptable.get("view_group");
        if(viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        viewGroup.removeAllViews();
        String bizDataStr = (String)mapScriptable.get("biz_data");
        String otherData = (String)mapScriptable.get("other_data");
        BizData bizData = null;
        BizParam bizParam = null;
        NoteOtherData noteOtherData = null;
        if(bizDataStr != null) {
            Gson gson = new Gson();
            try {
                // The full BizData shape is tried first. A JsonSyntaxException is treated as "no
                // courseware data" and triggers the fallback parse into BizParam.
                bizData = gson.fromJson(bizDataStr, BizData.class);
            }  catch(JsonSyntaxException e) {
                // 可能无课件数据
                try {
                    bizParam = gson.fromJson(bizDataStr, BizParam.class);
                    if(!TextUtils.isEmpty(otherData)) {
                        // other_data is read only on the fallback path, where it supplies the
                        // document page total and the resource name.
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch(JsonSyntaxException e1) {
                    // 可能无课件数据
                    Log.e(TAG, e1.toString());
                    // Returning here leaves the already-cleared group empty.
                    return;
                }
            }
        }
        if(bizData != null
                || bizParam != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With attachToRoot true, inflate returns the ViewGroup itself, so the later lookups
            // search the whole group.
            View rootView = inflater.inflate(R.layout.e_lesson_biz_view_note_single, viewGroup,true);
            TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
            TextView tvChapterName = (TextView) rootView.findViewById(R.id.tv_chapter_name);
            // 设置课件关联关系
            if(bizData != null) {
                setLocationView(tvLocation, bizData);
                setChapterNameView(tvChapterName, bizData.getChapterName(), bizData.getResourceName(), bizData.getCourseName());
            } else if(bizParam != null) {
                if(noteOtherData != null) {
                    // The total is converted to a string because setLocationView only appends it
                    // as text, and only for documents.
                    setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                    setChapterNameView(tvChapterName, null, noteOtherData.getResourceName(), "");
                } else {
                    // With no other data, every name is empty, so setChapterNameView hides the
                    // chapter line and the location is shown without a total.
                    setChapterNameView(tvChapterName, null, "", "");
                    setLocationView(tvLocation, bizParam, "");
                }
            }
        }
    }

    /**
     * Renders the multi-line panel for the user's own notes. The chapter line is clipped to one
     * ellipsized line, and in the BizData case the panel is clickable. isOpenResource selects what
     * a click does: post an open-resource event for an in-course view, or navigate to the
     * location's cmp link.
     */
    public static void handleMyNoteBizViewEvent(final Context context, final MapScriptable mapScriptable, final boolean isOpenResource) {
        final ViewGroup viewGroup = (ViewGroup)mapScriptable.get("view_group");
        if(viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        viewGroup.removeAllViews();
        String bizDataStr = (String)mapScriptable.get("biz_data");
        String otherData = (String)mapScriptable.get("other_data");
        BizData bizData = null;
        BizParam bizParam = null;
        NoteOtherData noteOtherData = null;
        if(bizDataStr != null) {
            Gson gson = new Gson();
            try {
                bizData = gson.fromJson(bizDataStr, BizData.class);
            }  catch(JsonSyntaxException e) {
                // 可能无课件数据
                try {
                    bizParam = gson.fromJson(bizDataStr, BizParam.class);
                    if(!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch(JsonSyntaxException e1) {
                    // 可能无课件数据
                    Log.e(TAG, e1.toString());
                    return;
                }
            }
        }
        if(bizData != null
                || bizParam != null
                ) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.e_lesson_biz_view_note_multi, viewGroup,true);
            TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
            TextView tvChapterName = (TextView) rootView.findViewById(R.id.tv_chapter_name);
            // These two calls keep long chapter paths to one line that ends in "...".
            tvChapterName.setMaxLines(1);
            tvChapterName.setEllipsize(TextUtils.TruncateAt.END);
            // 设置课件关联关系
            if(bizData != null) {
                setLocationView(tvLocation, bizData);
                // A final copy is needed because bizData is assigned inside the try block and so
                // cannot be captured directly by the anonymous listener.
                final BizData finalBizData = bizData;
                // Because rootView is the group itself, this listener is set on the host
                // ViewGroup. Only the BizData path installs one.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        BizData.Location location = finalBizData.getLocation();
                        if(location != null) {
                            String cmp = location.getCmpLink();
                            // In open-resource mode the cmp link is passed on without an empty
                            // check; openResource parses its parameters itself.
                            if(isOpenResource) {
                                openResource(cmp, finalBizData.getResourceType());
                            } else if (!TextUtils.isEmpty(cmp)) {
                                ELessonGoPageUtil.goPage(context, cmp);
                            }
                        }
                    }
                });
                BizData.ChapterName chapterName = bizData.getChapterName();
                setChapterNameView(tvChapterName, chapterName, bizData.getResourceName(), bizData.getCourseName());
            } else if(bizParam != null) {
                if(noteOtherData != null) {
                    setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                    setChapterNameView(tvChapterName, null, noteOtherData.getResourceName(), "");
                } else {
                    setChapterNameView(tvChapterName, null, "", "");
                    setLocationView(tvLocation, bizParam, "");
                }
            }
        }
    }

    /**
     * Reads course_id, resource_id and pos from the cmp link. With no resource id, it posts a
     * tab-switch event titled with the course-introduction string. Otherwise the resource type
     * string must parse as an int that convertType maps, and pos must parse as a long; a missing
     * or non-numeric value returns silently. For example, resource_id "r1" with pos "120" posts
     * OpenResourceInfo(courseId, "r1", 120) as a sticky event.
     */
    private static void openResource(String cmp, String resourceType) {
        PageUri pageUri = new PageUri(cmp);
        String courseid = pageUri.getParamHaveURLDecoder(PAGE_PARAM_LESSON_ID);
        String resourceId = pageUri.getParamHaveURLDecoder(PAGE_PARAM_RESOURCE_ID);
        String locationStr = pageUri.getParamHaveURLDecoder(PAGE_PARAM_POS);
        if(TextUtils.isEmpty(resourceId)) {
            MapScriptable<Object, Object> param = new MapScriptable<Object, Object>();
            param.put("tabTitle", AppContextUtil.getString(R.string.e_lesson_core_str_course_introduce));
            EventBus.postEvent("EVENT_LESSON_SWITCH_TAB", param);
        } else {
            long location = 0;
            try {
                ResourceType type = ConvertPlatformUtil.convertType(Integer.valueOf(resourceType));
                // Long.valueOf throws NumberFormatException for a null pos as well as for a
                // non-numeric one, so a link without pos opens nothing.
                location = Long.valueOf(locationStr);
                if(type == null) {
                    return;
                }
            } catch (NumberFormatException e) {
                return;
            }
            OpenResourceInfo openResourceInfo = new OpenResourceInfo(courseid, resourceId, location);
            EventBus.postEventSticky("com.nd.hy.android.platform.course.FindAndOpenResourceWithId", openResourceInfo);
        }

    }

    /**
     * Editing reuses the add-note rendering, so it gets the same single-line, non-clickable panel.
     */
    public static void handleEditNoteBizViewEvent(final Context context, final MapScriptable mapScriptable) {
        handleAddNoteTopBizViewEvent(context, mapScriptable);
    }

    /**
     * Renders the panel for the list of all notes: the single layout with a one-line, ellipsized
     * chapter. A click navigates only for a logged-in user. A guest gets the login dialog, but
     * only when the context is a FragmentActivity, because the dialog needs its support
     * FragmentManager.
     */
    public static void handleAllNoteBizViewEvent(final Context context, final MapScriptable mapScriptable) {
        final ViewGroup viewGroup = (ViewGroup)mapScriptable.get("view_group");
        if(viewGroup == null) {
            Log.e(TAG, "view_group is null");
            return;
        }
        viewGroup.removeAllViews();
        String bizDataStr = (String)mapScriptable.get("biz_data");
        String otherData = (String)mapScriptable.get("other_data");
        BizData bizData = null;
        BizParam bizParam = null;
        NoteOtherData noteOtherData = null;
        if(bizDataStr != null) {
            Gson gson = new Gson();
            try {
                bizData = gson.fromJson(bizDataStr, BizData.class);
            }  catch(JsonSyntaxException e) {
                // 可能无课件数据
                try {
                    bizParam = gson.fromJson(bizDataStr, BizParam.class);
                    if(!TextUtils.isEmpty(otherData)) {
                        noteOtherData = gson.fromJson(otherData, NoteOtherData.class);
                    }
                } catch(JsonSyntaxException e1) {
                    // 可能无课件数据
                    Log.e(TAG, e1.toString());
                    return;
                }
            }
        }
        if(bizData != null
                || bizParam != null
                ) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.e_lesson_biz_view_note_single, viewGroup,true);
            TextView tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
            TextView tvChapterName = (TextView) rootView.findViewById(R.id.tv_chapter_name);
            tvChapterName.setMaxLines(1);
            tvChapterName.setEllipsize(TextUtils.TruncateAt.END);
            // 设置课件关联关系
            if(bizData != null) {
                setLocationView(tvLocation, bizData);
                final BizData finalBizData = bizData;
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if(UCManagerUtil.isUserLogin()) {
                            BizData.Location location = finalBizData.getLocation();
                            if(location != null) {
                                String cmp = location.getCmpLink();
                                if (!TextUtils.isEmpty(cmp)) {
                                    ELessonGoPageUtil.goPage(context, cmp);
                                }
                            }
                        } else if(context instanceof FragmentActivity){
                            FragmentActivity atv = (FragmentActivity) context;
                            CourseLoginValidateUtil.showLoginDialog(atv.getSupportFragmentManager());
                        }
                    }
                });
                BizData.ChapterName chapterName = bizData.getChapterName();
                setChapterNameView(tvChapterName, chapterName, bizData.getResourceName(), bizData.getCourseName());
            } else if(bizParam != null) {
                if(noteOtherData != null) {
                    setLocationView(tvLocation, bizParam, String.valueOf(noteOtherData.getTotal()));
                    setChapterNameView(tvChapterName, null, noteOtherData.getResourceName(), "");
                } else {
                    setChapterNameView(tvChapterName, null, "", "");
                    setLocationView(tvLocation, bizParam, "");
                }
            }
        }
    }

    /**
     * Shows the server-supplied location text and picks a leading icon from the resource type. A
     * null location hides the view entirely. The type arrives as a numeric string, so it is parsed
     * before conversion.
     */
    private static void setLocationView(TextView tvLocation, BizData bizData) {
        Context context = tvLocation.getContext();
        BizData.Location location = bizData.getLocation();
        if(location != null) {
            tvLocation.setVisibility(View.VISIBLE);
            String locationStr = location.getLocation();
            locationStr = TextUtils.isEmpty(locationStr) ? "" : locationStr;
            tvLocation.setText(locationStr);
            ResourceType type = null;
            try {
                // A null or non-numeric type string throws here. It is logged, type stays null,
                // and the text is kept with no icon set.
                type = ConvertPlatformUtil.convertType(Integer.valueOf(bizData.getResourceType()));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            if(type != null) {
                switch (type) {
                    case LESSON_VIDEO:
                    case LESSON_NDR_VIDEO:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_video), null, null, null);
                        break;
                    case LESSON_DOCUMENT:
                    case LESSON_NDR_DOCUMENT:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_doc), null, null, null);
                        break;
                    case LESSON_EXERCISE:
                    case LESSON_QUIZ:
                    case LESSON_NDR_EXERCISE:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_exercise), null, null, null);
                        break;
                    case LESSON_LIVE:
                    case LESSON_LIVE_NOT_STARTED:
                    case LESSON_LIVE_RECORD_READY:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_live), null, null, null);
                        break;
                    case LESSON_LIVE_NO_RECORD:
                    case LESSON_LIVE_IN_PREPARATION:
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_not_provide), null, null, null);
                        break;
                    // Mapped types without an icon of their own, such as URL, SCORM or VR, have
                    // their text cleared and show the generic course icon.
                    default:
                        tvLocation.setText("");
                        tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_course), null, null, null);
                        break;

                }
            }
        } else {
            tvLocation.setVisibility(View.GONE);
        }

    }

    /**
     * Formats a numeric location according to the resource type. Video positions are scaled from
     * seconds to milliseconds before formatting. Live positions are passed through as milliseconds
     * unscaled. Document positions become "page" or "page/total". Exercise positions are placed
     * into a localized format string. This overload never changes visibility, so the view keeps
     * its layout default.
     */
    private static void setLocationView(TextView tvLocation, BizParam bizParam, String total) {
        Context context = tvLocation.getContext();
        ResourceType type = ConvertPlatformUtil.convertType(bizParam.getResourceType());
        long location = bizParam.getLocation();
        // A resource type that convertType does not map is shown like an unknown type.
        if(type == null) {
            tvLocation.setText("");
            tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_course), null, null, null);
            return;
        }
        switch (type) {
            case LESSON_VIDEO:
            case LESSON_NDR_VIDEO:
                // The location is in seconds here: 90 becomes 90000 ms before conversion to a time
                // string.
                tvLocation.setText(TimeUtils.millisToString(1000*location, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_video), null, null, null);
                break;
            case LESSON_DOCUMENT:
            case LESSON_NDR_DOCUMENT:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(location);
                // An empty total shows just the page: location 3 with total "10" gives "3/10", and
                // with total "" gives "3".
                if(!TextUtils.isEmpty(total)) {
                    stringBuilder.append("/");
                    stringBuilder.append(total);
                }
                tvLocation.setText(stringBuilder);
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_doc), null, null, null);
                break;
            case LESSON_EXERCISE:
            case LESSON_QUIZ:
            case LESSON_NDR_EXERCISE:
                tvLocation.setText(String.format(context.getString(R.string.e_lesson_core_exercises_note_location), location));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_type_exercise), null, null, null);
                break;
            case LESSON_LIVE:
            case LESSON_LIVE_NOT_STARTED:
            case LESSON_LIVE_RECORD_READY:
                // Unlike video, the live location is treated as milliseconds already and is not
                // multiplied by 1000.
                tvLocation.setText(TimeUtils.millisToString(location, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_live), null, null, null);
                break;
            case LESSON_LIVE_NO_RECORD:
            case LESSON_LIVE_IN_PREPARATION:
                tvLocation.setText(TimeUtils.millisToString(location, false));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_not_provide), null, null, null);
                break;
            // Mapped types without their own case match the null-type handling above: empty text
            // and the course icon.
            default:
                tvLocation.setText("");
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ele_lesson_ic_res_course), null, null, null);
                break;

        }
    }

    /**
     * With a chapter tree, it joins the root chapter name, each descendant's name, and the
     * resource name with spaces, then trims the result. The root is skipped when it equals the
     * course name, and the trim removes the leading space this leaves. For example, root "Unit 1",
     * child "Lesson 2" and resource "Intro" give "Unit 1 Lesson 2 Intro". Without a tree it shows
     * the resource name, else the course name, else hides the view.
     */
    private static void setChapterNameView(TextView tvChapterName, BizData.ChapterName chapterName, String resourceName, String courseName) {
        if(chapterName != null) {
            String rootChapterName = chapterName.getName();
            tvChapterName.setVisibility(View.VISIBLE);
            StringBuilder sBuilder = new StringBuilder();
            if(rootChapterName != null
                    && !rootChapterName.equals(courseName)) {
                sBuilder.append(rootChapterName);
            }
            BizData.ChapterName bChapterName = chapterName.getChild();
            // Each ChapterName links to at most one child, so this walks a single chain from root
            // to leaf.
            while(bChapterName != null) {
                sBuilder.append(" ");
                sBuilder.append(bChapterName.getName());
                bChapterName = bChapterName.getChild();
            }
            if(!TextUtils.isEmpty(resourceName)) {
                sBuilder.append(" ");
                sBuilder.append(resourceName);
            }
            tvChapterName.setText(sBuilder.toString().trim());
        } else {
            if(!TextUtils.isEmpty(resourceName)) {
                tvChapterName.setText(resourceName);
            } else if(!TextUtils.isEmpty(courseName)) {
                tvChapterName.setText(courseName);
            } else {
                tvChapterName.setVisibility(View.GONE);}
        }

    }

    /**
     * Notes are enabled only if the note component is installed and the course's
     * "courseinfo_module_settings" list marks "note" as enabled. A null course info, null ex data
     * or missing settings list gives false, even when the component exists.
     */
    public static boolean isNoteEnabled(PlatformCourseInfo courseInfo){
        boolean isNoteEnable = AppFactory.instance().getIApfComponent().componentExist("com.nd.sdp.component.ele-note");
        if(isNoteEnable) {
            if(courseInfo != null) {
                ExtendData extendData = courseInfo.getExData();
                if(extendData != null) {
                    // The ex data value is cast without a type check, so it must hold a List of
                    // ModulSettingVo.
                    List<ModulSettingVo> settings = (List<ModulSettingVo>) extendData.get("courseinfo_module_settings");
                    if(settings != null) {
                        isNoteEnable = isEnabled(settings, "note");
                        return isNoteEnable;
                    }

                }
            }
            // Reached only when the component exists but no settings list was found, which turns
            // the result off.
            isNoteEnable = false;
        }
        return isNoteEnable;
    }

    /**
     * Only the first setting whose type equals moduleName decides the result: it is true exactly
     * when that entry's status is 1. Later duplicates are ignored. A null list or a missing module
     * gives false.
     */
    public static boolean isEnabled(List<ModulSettingVo> settingVos, String moduleName) {
        boolean isNoteEnabled = false;
        if (settingVos != null) {
            for (ModulSettingVo settingVo : settingVos) {
                if (settingVo.getType().equals(moduleName)) {
                    if (settingVo.getStatus() == 1) {
                        isNoteEnabled = true;
                    }
                    break;
                }
            }
        }

        return isNoteEnabled;
    }

    /**
     * Pairs a target category with a resource type. formatTagetId consults the resource type only
     * when the category is RESOURCE.
     */
    public static class Target {
        private TargetType targetType;
        private ResourceType resourceType;

        public Target(TargetType targetType, ResourceType resourceType) {
            this.targetType = targetType;
            this.resourceType = resourceType;
        }

        public TargetType getTargetType() {
            return targetType;
        }

        public void setTargetType(TargetType targetType) {
            this.targetType = targetType;
        }

        public ResourceType getResourceType() {
            return resourceType;
        }

        public void setResourceType(ResourceType resourceType) {
            this.resourceType = resourceType;
        }
    }
    /**
     * formatTagetId maps each category to its own id prefix.
     */
    public enum TargetType {
        COURSE,
        CHAPTER,
        KNOWLEDGE,
        RESOURCE,
        ALL
    }




}
