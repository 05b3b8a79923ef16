/*
 * Turns study records and registration records into LearningUnit card models for the learning
 * list. For each record it resolves the unit type, builds up to three commands (a detail link, a
 * continue link and a list tag), adjusts the status, picks a tag label from string resources and
 * turns two extra maps into JSON strings. The private helpers getCmpOfStudyDetail and
 * getCmpOfToLastCourse build the component links, some through the facade from ModuleCallFactory.
 * getExamCmpByUnitType and isExam cover the exam types. No state is kept between calls, so the
 * static methods can be called in any order.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.hy.android.elearning.mystudy.module.DisplayInfoVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method is static and works only on its arguments and on the shared app
 * context.
 */
public class CommonUtils {

    public CommonUtils() {
        // Boolean.FALSE unboxes to false, so this branch never runs; the line only puts a
        // reference to the Hack class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否可以翻页
     * 
     * @param totalCount
     * @param pageSize
     * @return
     */
    public static boolean isCanPage(int totalCount, int pageSize) {
        // Paging is offered only when the total strictly exceeds one page: total 21 with page size
        // 20 gives true, total 20 gives false.
        return totalCount > pageSize;
    }

    /**
     * The learning cards' scene code: "Scenes01" for the new cards, "Scenes02" for the old ones.
     */
    public static String getScenesCode(boolean isNewUi) {
        return isNewUi ? "Scenes01" : "Scenes02";
    }

    /**
     * 转换为小数
     * 
     * @param paramaryValue
     * @return
     */
    public static String formatDecimal(double paramaryValue) {
        // "#.##" keeps at most two fraction digits and drops trailing zeros: 3.14159 gives "3.14",
        // 1.5 gives "1.5", 2.0 gives "2". The separator follows the default locale, since the
        // pattern constructor uses that locale's symbols.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(paramaryValue);
    }

    /**
     * 转换明细数据
     * 
     * @param dataList
     * @return
     */
    public static List<LearningUnit> convertData(List<UserStudyUnitVo> dataList, boolean isRequired,
            boolean isRequiredCourese, boolean isRequire, boolean isNewUi) {
        // Builds one LearningUnit per input item, in input order; an empty list gives an empty
        // result.
        List<LearningUnit> result = new ArrayList<>();
        for (UserStudyUnitVo userStudyUnitVo : dataList) {
            String title = "";
            String cover = "";
            String cmp1 = "";
            String cmp2 = "";
            String cmp3 = "";
            String description = "";
            String beginTime = "";
            String endTime = "";
            // The record's own unit type wins; the display info's type is used only when that one
            // is null or empty. If both are missing, no branch below matches and cmp1 and cmp2
            // stay "".
            String unitType = userStudyUnitVo.getUnitType();
            if (TextUtils.isEmpty(unitType)) {
                if (userStudyUnitVo.getDisplayInfoVo() != null) {
                    unitType = userStudyUnitVo.getDisplayInfoVo().getType();
                }
            }
            // Example: a hadPeriod of 12.5 is shown as "12.5" and 3.0 as "3".
            String hadPeriod = formatDecimal(userStudyUnitVo.getHadPeriod());
            int status = userStudyUnitVo.getStatus();
            int progress = userStudyUnitVo.getProgress();
            Map<String, Object> extraMap = userStudyUnitVo.getExtra();
            // Null extra is replaced by an empty map so the "last_study_*" lookups below need no
            // null checks.
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            // Course-like types share one path: cmp1 opens the detail page and cmp2 resumes study.
            // Only status 0 or 1 gets both links, status 2 gets only cmp1, and any other status
            // leaves both empty. The start time is read for every status.
            if ("auxo-train".equals(unitType) || "open-course".equals(unitType) || "opencourse_2".equals(unitType)
                    || "business_course".equals(unitType) || "offline_course".equals(unitType)) {
                if (status == 0 || status == 1) {
                    cmp1 = getCmpOfStudyDetail(unitType, userStudyUnitVo.getUnitId());
                    if ("auxo-train".equals(unitType)) {
                        // With no last course id, "continue" falls back to the same link as the
                        // detail page.
                        if (TextUtils.isEmpty((String) extraMap.get("last_study_course_id"))) {
                            cmp2 = cmp1;
                        }
                        else
                        {
                            // For a train unit the continue link takes the last studied course id,
                            // not the unit id.
                            cmp2 = getCmpOfToLastCourse(unitType, (String) extraMap.get("last_study_course_id"));
                        }
                    } else if ("open-course".equals(unitType) || "offline_course".equals(unitType)
                            || "business_course".equals(unitType) || "opencourse_2".equals(unitType)) {
                        // For these course types the resource id is only checked for presence; the
                        // continue link below still uses the unit's own id.
                        if (TextUtils.isEmpty((String) extraMap.get("last_study_resource_id"))) {
                            cmp2 = cmp1;
                        }
                        else
                        {
                            cmp2 = getCmpOfToLastCourse(unitType, userStudyUnitVo.getUnitId());
                        }
                    }
                } else if (status == 2) {
                    cmp1 = getCmpOfStudyDetail(unitType, userStudyUnitVo.getUnitId());
                }
                beginTime = getBeginTime(userStudyUnitVo);
            } else if (isExam(unitType)) {
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                String businessType = "online_exam";
                if (displayInfoVo != null) {
                    if (displayInfoVo.getExtra() != null && displayInfoVo.getExtra().get("business_type") != null) {
                        // If display info has an extra map without "business_type", the default
                        // "online_exam" is kept.
                        businessType = (String) displayInfoVo.getExtra().get("business_type");
                    }
                }

                // Example: unit type "online_exam" with display extra business_type "offline_exam"
                // takes the second branch and yields the offline_exam route with offline_exam_id
                // set to the unit id. Any other exam type goes through getExamCmpByUnitType.
                if ("online_exam".equals(unitType) && "online_exam".equals(businessType)) {
                    cmp1 = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id="
                            + userStudyUnitVo.getUnitId();
                } else if ("online_exam".equals(unitType) && !"online_exam".equals(businessType)) {
                    cmp1 = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id="
                            + userStudyUnitVo.getUnitId();
                } else {
                    cmp1 = getExamCmpByUnitType(unitType, userStudyUnitVo.getUnitId());
                }
            } else if ("auxo-specialty".equals(unitType)) {
                // With no display info, a specialty unit gets no links at all.
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    Map<String, Object> disPlayExtraMap = displayInfoVo.getExtra();
                    // A display info with no extra map is read as an empty map.
                    if (disPlayExtraMap == null) {
                        disPlayExtraMap = new HashMap<>();
                    }
                    String nodeId = (String) disPlayExtraMap.get("node_id");
                    String startYear = (String) disPlayExtraMap.get("start_year");
                    // The detail link is built only when node_id is present; start_year is
                    // appended as it is read.
                    if (!TextUtils.isEmpty(nodeId)) {
                        cmp1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + nodeId
                                + "&startYear=" + startYear;
                    }
                    if (TextUtils.isEmpty((String) extraMap.get("last_study_resource_id"))
                            || TextUtils.isEmpty((String) extraMap.get("last_study_course_id"))) {
                        cmp2 = cmp1;
                    }
                    else
                    {
                        // The emptiness check reads both last_study_resource_id and
                        // last_study_course_id, and the id appended here is last_study_course_id.
                        cmp2 = getCmpOfToLastCourse(unitType, (String) extraMap.get("last_study_course_id"));
                    }
                }
            } else if ("plan".equals(unitType)) {
                // A plan's detail link always uses the unit id, whatever the display info holds.
                cmp1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + userStudyUnitVo.getUnitId();
                if (TextUtils.isEmpty((String) extraMap.get("last_study_resource_id"))
                        || TextUtils.isEmpty((String) extraMap.get("last_study_course_id"))) {
                    cmp2 = cmp1;
                }
                else
                {
                    // As for auxo-specialty: the check is on both ids and the value comes from
                    // the course id.
                    cmp2 = getCmpOfToLastCourse(unitType, (String) extraMap.get("last_study_course_id"));
                }
                // Plans take their start time from the display info, as the course-like types do.
                beginTime = getBeginTime(userStudyUnitVo);
            } else if ("mooc-gradecourse".equals(unitType)) {
                // Description is filled only in this branch; every other type passes "" to the
                // builder.
                String courseName = "";
                String courseId = "";
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    courseName = displayInfoVo.getTitle();
                    description = displayInfoVo.getDescription();
                    Map<String, Object> moocExtra = displayInfoVo.getExtra();
                    if (moocExtra != null) {
                        // The course id comes from the display extra, not the unit id. If display
                        // info or its extra is missing, the link is built with an empty course_id.
                        courseId = (String) moocExtra.get("gradecourse_id");
                    }
                }
                cmp1 = "cmp://com.nd.sdp.component.elearn-mooc/mooc_course_study?course_id=" + courseId + "&course_name="
                        + courseName;
            } else if ("mooc-exam".equals(unitType) || "mooc-exercise".equals(unitType)) {
                String examType = "";
                String examId = "";
                // exam_type is "1" for a mooc exam and "0" for a mooc exercise.
                if ("mooc-exam".equals(unitType)) {
                    examType = "1";
                } else if ("mooc-exercise".equals(unitType)) {
                    examType = "0";
                }
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    Map<String, Object> examExtra = displayInfoVo.getExtra();
                    if (examExtra != null) {
                        examId = (String) examExtra.get("exam_id");
                    }
                    // This is the only branch that sets an end time; it and the start time come
                    // straight from the display info.
                    beginTime = displayInfoVo.getStartTime();
                    endTime = displayInfoVo.getEndTime();
                }
                cmp1 = "cmp://com.nd.sdp.component.elearn-exam/eleexamdetails?exam_id=" + examId + "&exam_type="
                        + examType;
            } else if ("barrier".equals(unitType)) {
                String barrierProjectName = "";
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    barrierProjectName = displayInfoVo.getTitle();
                }
                // The barrier link passes the unit id and title, plus two fixed cmp pages as
                // parameters for the answer and analysis screens.
                String barrierProjectId = userStudyUnitVo.getUnitId();
                String examPage = "cmp://com.nd.hy.e-exam/exam_response";
                String examAnalysePage = "cmp://com.nd.hy.e-exam/exam_analyse";
                cmp1 = "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=" + barrierProjectId
                        + "&barrier_project_name=" + barrierProjectName + "&exam_page=" + examPage
                        + "&exam_analyse_page=" + examAnalysePage;
            } else if ("level_game".equals(unitType)) {
                // A level_game unit's map id is its unit id.
                cmp1 = "cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id="
                        + userStudyUnitVo.getUnitId();
            }

            // The third command tags the card for the learning list with its position. Example:
            // the item at index 3 gets "learning,3". indexOf returns the first element that equals
            // this one. Finished units (status 2), and every unit when isRequired is true, get no
            // tag.
            if (status != 2 && !isRequired) {
                cmp3 = "learning," + String.valueOf(dataList.indexOf(userStudyUnitVo));
            }

            // The second extra defaults to an empty map but is replaced by the display info's
            // extra, which may be null; mapToExtraJson turns null into "{}".
            Map<String, Object> map = new HashMap<>();
            DisplayInfoVo displayInfo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfo != null) {
                title = displayInfo.getTitle();
                cover = displayInfo.getCoverUrl();
                map = displayInfo.getExtra();
            }

            // Status 0 is shown as 1 for every type except exams, plans and trains. This runs
            // after the links are chosen, so link selection above still sees the original 0.
            if (status == 0 && !isExam(unitType) && !"plan".equals(unitType) && !"auxo-train".equals(unitType)) {
                status = 1;
            }

            LearningUnit.Builder builder = new LearningUnit.Builder<>();
            // The required-course label takes precedence: when isRequiredCourese is true,
            // isRequire is not consulted.
            if (isRequiredCourese) {
                String customType = "";
                // These type checks read the record's own unit type, not the one resolved from
                // display info above.
                if ("open-course".equals(userStudyUnitVo.getUnitType())) {
                    customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                            AppContextUtil.getContext().getString(R.string.ele_mystudy_open_course));
                } else if ("opencourse_2".equals(userStudyUnitVo.getUnitType())) {
                    // The "teaching_course" default holds only when there is no display extra. If
                    // the extra exists without business_type, the value becomes null, no branch
                    // below matches and customType stays "".
                    String businessType = "teaching_course";
                    DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                    if (displayInfoVo != null) {
                        if (displayInfoVo.getExtra() != null) {
                            businessType = (String) displayInfoVo.getExtra().get("business_type");
                        }
                    }
                    // Each label is the shared course-form resource formatted with a type-specific
                    // name.
                    if ("offline_course".equals(businessType)) {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                AppContextUtil.getContext()
                                .getString(R.string.ele_mystudy_business_type_offline_course));
                    } else if ("teaching_course".equals(businessType)) {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                AppContextUtil.getContext()
                                .getString(R.string.ele_mystudy_business_type_teaching_course));
                    } else if ("exercise_course".equals(businessType)) {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                AppContextUtil.getContext()
                                .getString(R.string.ele_mystudy_business_type_exercise_course));
                    }
                } else {
                    // For other types the label is chosen from the display context id:
                    // "auxo-train" is checked before "auxo-specialty", and anything else formats
                    // the form with an empty name. Without display info or a context id,
                    // customType stays "".
                    if (userStudyUnitVo.getDisplayInfoVo() != null
                            && userStudyUnitVo.getDisplayInfoVo().getContextId() != null) {
                        if (userStudyUnitVo.getDisplayInfoVo().getContextId().contains("auxo-train")) {
                            customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                    AppContextUtil.getContext().getString(R.string.ele_mystudy_train_auth));
                        } else if (userStudyUnitVo.getDisplayInfoVo().getContextId().contains("auxo-specialty")) {
                            customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                    AppContextUtil.getContext().getString(R.string.ele_mystudy_specialty));
                        } else {
                            customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                    "");
                        }
                    }
                }
                // Required-course cards hide the tag background and show the computed label, even
                // when it is "".
                builder.setTagBgInvisible(true);
                builder.setCustomType(customType);
            } else if (isRequire) {
                // Only open courses show the "required" corner text; every other type gets it
                // cleared to "".
                if ("open-course".equals(unitType) || "opencourse_2".equals(unitType)) {
                    builder.setTopRightText(
                            AppContextUtil.getContext().getString(R.string.ele_mystudy_course_required));
                }else{
                    builder.setTopRightText("");
                }
                if ("offline_course".equals(unitType)) {
                    // The offline-course label is added on top of the corner text, and only when
                    // isRequire is set.
                    builder.setCustomType(AppContextUtil.getContext().getString(R.string.ele_mystudy_offline_course));
                }
            }

            // Extras are added as unit extra first, then display extra, and commands as cmp1,
            // cmp2, cmp3. Each is passed even when empty. The project switch flag is true whenever
            // the configured project id is not equal to the unit's project id.
            LearningUnit ln = builder.setUnitType(unitType).setTitle(title).setCover(cover).setProgress(progress)
                    .setBeginTime(beginTime).setEndTime(endTime).setHadPeriod(hadPeriod).setStatus(status)
                    .setDescription(description).addExtra(mapToExtraJson(extraMap)).addExtra(mapToExtraJson(map))
                    .addCmd(cmp1).addCmd(cmp2).addCmd(cmp3).setNewUi(isNewUi)
                    .setmProjectId(userStudyUnitVo.getProjectId())
                    .setIsShouldSwitchProject(!NewElearningConfigs.getProjectId().equals(userStudyUnitVo.getProjectId()))
                    .createLearningUnit();
            result.add(ln);
        }

        return result;
    }

    /**
     * Returns "" when the record or its display info is null; otherwise it returns the display
     * info's start time as it is.
     */
    private static String getBeginTime(UserStudyUnitVo userStudyUnitVo) {
        String beginTime = "";
        if (userStudyUnitVo != null) {
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfoVo != null) {
                beginTime = displayInfoVo.getStartTime();
            }
        }
        return beginTime;
    }

    /**
     * 转换明细数据
     * 
     * @return
     */
    public static LearningUnit convertSingleData(UserStudyUnitVo userStudyUnitVo, boolean isRequired,
            boolean isRequiredCourese, boolean isRequire, boolean isNewUi) {
        // Runs the same steps as one iteration of convertData for a single record. The only
        // difference is that cmp3, when set, always carries index 0.
        String title = "";
        String cover = "";
        String cmp1 = "";
        String cmp2 = "";
        String cmp3 = "";

        String description = "";
        String beginTime = "";
        String endTime = "";

        // As in convertData, the display info's type is used only when the record's own type is
        // empty.
        String unitType = userStudyUnitVo.getUnitType();
        if (TextUtils.isEmpty(unitType)) {
            if (userStudyUnitVo.getDisplayInfoVo() != null) {
                unitType = userStudyUnitVo.getDisplayInfoVo().getType();
            }
        }
        String hadPeriod = formatDecimal(userStudyUnitVo.getHadPeriod());
        int status = userStudyUnitVo.getStatus();
        int progress = userStudyUnitVo.getProgress();
        Map<String, Object> extraMap = userStudyUnitVo.getExtra();
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        // Course-like types: status 0 or 1 gets detail and continue links, status 2 only the
        // detail link, other statuses none.
        if ("auxo-train".equals(unitType) || "open-course".equals(unitType) || "opencourse_2".equals(unitType)
                || "business_course".equals(unitType) || "offline_course".equals(unitType)) {
            if (status == 0 || status == 1) {
                cmp1 = getCmpOfStudyDetail(unitType, userStudyUnitVo.getUnitId());
                if ("auxo-train".equals(unitType)) {
                    if (TextUtils.isEmpty((String) extraMap.get("last_study_course_id"))) {
                        cmp2 = cmp1;
                    }
                    else
                    {
                        cmp2 = getCmpOfToLastCourse(unitType, (String) extraMap.get("last_study_course_id"));
                    }
                } else if ("open-course".equals(unitType) || "offline_course".equals(unitType)
                        || "business_course".equals(unitType) || "opencourse_2".equals(unitType)) {
                    if (TextUtils.isEmpty((String) extraMap.get("last_study_resource_id"))) {
                        cmp2 = cmp1;
                    }
                    else   
                    {
                        cmp2 = getCmpOfToLastCourse(unitType, userStudyUnitVo.getUnitId());
                    }
                }
            } else if (status == 2) {
                cmp1 = getCmpOfStudyDetail(unitType, userStudyUnitVo.getUnitId());
            }
            beginTime = getBeginTime(userStudyUnitVo);
        } else if (isExam(unitType)) {
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            String businessType = "online_exam";
            if (displayInfoVo != null) {
                if (displayInfoVo.getExtra() != null && displayInfoVo.getExtra().get("business_type") != null) {
                    businessType = (String) displayInfoVo.getExtra().get("business_type");
                }
            }
            if ("online_exam".equals(unitType) && "online_exam".equals(businessType)) {
                cmp1 = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id="
                        + userStudyUnitVo.getUnitId();
            } else if ("online_exam".equals(unitType) && !"online_exam".equals(businessType)) {
                cmp1 = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id="
                        + userStudyUnitVo.getUnitId();
            } else {
                cmp1 = getExamCmpByUnitType(unitType, userStudyUnitVo.getUnitId());
            }
        } else if ("auxo-specialty".equals(unitType)) {
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfoVo != null) {
                Map<String, Object> disPlayExtraMap = displayInfoVo.getExtra();
                if (disPlayExtraMap == null) {
                    disPlayExtraMap = new HashMap<>();
                }
                String nodeId = (String) disPlayExtraMap.get("node_id");
                String startYear = (String) disPlayExtraMap.get("start_year");
                if (!TextUtils.isEmpty(nodeId)) {
                    cmp1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + nodeId
                            + "&startYear=" + startYear;
                }
                if (TextUtils.isEmpty((String) extraMap.get("last_study_resource_id"))
                        || TextUtils.isEmpty((String) extraMap.get("last_study_course_id"))) {
                    cmp2 = cmp1;
                }
                else
                {
                    cmp2 = getCmpOfToLastCourse(unitType, (String) extraMap.get("last_study_course_id"));
                }
            }
        } else if ("plan".equals(unitType)) {
            cmp1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + userStudyUnitVo.getUnitId();
            if (TextUtils.isEmpty((String) extraMap.get("last_study_resource_id"))
                    || TextUtils.isEmpty((String) extraMap.get("last_study_course_id"))) {
                cmp2 = cmp1;
            }
            else
            {
                cmp2 = getCmpOfToLastCourse(unitType, (String) extraMap.get("last_study_course_id"));
            }
            beginTime = getBeginTime(userStudyUnitVo);
        } else if ("mooc-gradecourse".equals(unitType)) {
            String courseName = "";
            String courseId = "";
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfoVo != null) {
                courseName = displayInfoVo.getTitle();
                description = displayInfoVo.getDescription();
                Map<String, Object> moocExtra = displayInfoVo.getExtra();
                if (moocExtra != null) {
                    courseId = (String) moocExtra.get("gradecourse_id");
                }
            }
            cmp1 = "cmp://com.nd.sdp.component.elearn-mooc/mooc_course_study?course_id=" + courseId + "&course_name="
                    + courseName;
        } else if ("mooc-exam".equals(unitType) || "mooc-exercise".equals(unitType)) {
            String examType = "";
            String examId = "";
            if ("mooc-exam".equals(unitType)) {
                examType = "1";
            } else if ("mooc-exercise".equals(unitType)) {
                examType = "0";
            }
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfoVo != null) {
                Map<String, Object> examExtra = displayInfoVo.getExtra();
                if (examExtra != null) {
                    examId = (String) examExtra.get("exam_id");
                }
                beginTime = displayInfoVo.getStartTime();
                endTime = displayInfoVo.getEndTime();
            }
            cmp1 = "cmp://com.nd.sdp.component.elearn-exam/eleexamdetails?exam_id=" + examId + "&exam_type="
                    + examType;
        } else if ("barrier".equals(unitType)) {
            String barrierProjectName = "";
            DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
            if (displayInfoVo != null) {
                barrierProjectName = displayInfoVo.getTitle();
            }
            String barrierProjectId = userStudyUnitVo.getUnitId();
            String examPage = "cmp://com.nd.hy.e-exam/exam_response";
            String examAnalysePage = "cmp://com.nd.hy.e-exam/exam_analyse";
            cmp1 = "cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=" + barrierProjectId
                    + "&barrier_project_name=" + barrierProjectName + "&exam_page=" + examPage + "&exam_analyse_page="
                    + examAnalysePage;
        } else if ("level_game".equals(unitType)) {
            cmp1 = "cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id="
                    + userStudyUnitVo.getUnitId();
        }

        if (status != 2 && !isRequired) {
            // A single record is always tagged as position 0, because there is no list to take an
            // index from.
            cmp3 = "learning," + "0";
        }

        Map<String, Object> map = new HashMap<>();
        DisplayInfoVo displayInfo = userStudyUnitVo.getDisplayInfoVo();
        if (displayInfo != null) {
            title = displayInfo.getTitle();
            cover = displayInfo.getCoverUrl();
            map = displayInfo.getExtra();
        }

        // Non-exam, non-plan, non-train units in status 0 are shown as status 1, after the links
        // are chosen.
        if (status == 0 && !isExam(unitType) && !"plan".equals(unitType) && !"auxo-train".equals(unitType)) {
            status = 1;
        }

        LearningUnit.Builder builder = new LearningUnit.Builder<>();
        // The required-course label wins over isRequire. Its type checks read the raw unit type
        // from the record.
        if (isRequiredCourese) {
            String customType = "";
            if ("open-course".equals(userStudyUnitVo.getUnitType())) {
                customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                        AppContextUtil.getContext().getString(R.string.ele_mystudy_open_course));
            } else if ("opencourse_2".equals(userStudyUnitVo.getUnitType())) {
                // A display extra without business_type yields null here, so no label branch
                // matches.
                String businessType = "teaching_course";
                DisplayInfoVo displayInfoVo = userStudyUnitVo.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    if (displayInfoVo.getExtra() != null) {
                        businessType = (String) displayInfoVo.getExtra().get("business_type");
                    }
                }
                if ("offline_course".equals(businessType)) {
                    customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                            AppContextUtil.getContext().getString(R.string.ele_mystudy_business_type_offline_course));
                } else if ("teaching_course".equals(businessType)) {
                    customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                            AppContextUtil.getContext().getString(R.string.ele_mystudy_business_type_teaching_course));
                } else if ("exercise_course".equals(businessType)) {
                    customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                            AppContextUtil.getContext().getString(R.string.ele_mystudy_business_type_exercise_course));
                }
            } else {
                // The label falls back to the context id, testing "auxo-train" before
                // "auxo-specialty".
                if (userStudyUnitVo.getDisplayInfoVo() != null
                        && userStudyUnitVo.getDisplayInfoVo().getContextId() != null) {
                    if (userStudyUnitVo.getDisplayInfoVo().getContextId().contains("auxo-train")) {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                AppContextUtil.getContext().getString(R.string.ele_mystudy_train_auth));
                    } else if (userStudyUnitVo.getDisplayInfoVo().getContextId().contains("auxo-specialty")) {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                AppContextUtil.getContext().getString(R.string.ele_mystudy_specialty));
                    } else {
                        customType = String.format(AppContextUtil.getContext().getString(R.string.ele_mystudy_coure_form),
                                "");
                    }
                }
            }
            builder.setTagBgInvisible(true);
            builder.setCustomType(customType);
        } else if (isRequire) {
            // Only open-course types get the "required" corner text; other types get "".
            if ("open-course".equals(unitType)  || "opencourse_2".equals(unitType)) {
                builder.setTopRightText(AppContextUtil.getContext().getString(R.string.ele_mystudy_course_required));
            }else{
                builder.setTopRightText("");
            }
            if ("offline_course".equals(unitType)) {
                builder.setCustomType(AppContextUtil.getContext().getString(R.string.ele_mystudy_offline_course));
            }
        }

        // Commands and extras are added in the same fixed order as in convertData, so callers can
        // read the commands by position.
        return builder.setUnitType(unitType).setTitle(title).setCover(cover).setProgress(progress)
                .setBeginTime(beginTime).setEndTime(endTime).setHadPeriod(hadPeriod).setStatus(status)
                .setDescription(description).addExtra(mapToExtraJson(extraMap)).addExtra(mapToExtraJson(map))
                .addCmd(cmp1).addCmd(cmp2).addCmd(cmp3).setNewUi(isNewUi)
                .setmProjectId(userStudyUnitVo.getProjectId())
                .setIsShouldSwitchProject(!NewElearningConfigs.getProjectId().equals(userStudyUnitVo.getProjectId()))
                .createLearningUnit();
    }

    /**
     * Covers the same eight types that isExam accepts, so any exam type gets a non-empty link
     * prefix. Any other type returns "". Example: "exercise" with id "e1" gives the
     * exercise_preparation route with exercise_id=e1.
     */
    public static String getExamCmpByUnitType(String unitType, String unitId) {
        String result = "";
        if ("exam".equals(unitType) ||
                "standard_exam".equals(unitType) ||
                "custom_exam".equals(unitType)) {
            result = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + unitId;
        } else if ("competition".equals(unitType)) {
            result = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + unitId;
        } else if ("exercise".equals(unitType)) {
            result = "cmp://com.nd.hy.e-exam/exercise_preparation?exercise_id=" + unitId;
        } else if ("online_exam".equals(unitType)) {
            result = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=" + unitId;
        } else if ("offline_exam".equals(unitType)) {
            result = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + unitId;
        } else if ("ability_exam".equals(unitType)) {
            result = "cmp://com.nd.sdp.component.elearning-exam-player/ability_prepare?ability_exam_id=" + unitId;
        }
        return result;
    }

    /**
     * 转换查询数据
     * 
     * @param dataList
     * @return
     */
    public static List<LearningUnit> convertRegistrationData(List<Registration> dataList) {
        // Registration cards all get status 3, an empty cmp2, and a first extra that is always
        // "{}".
        List<LearningUnit> result = new ArrayList<>();
        for (Registration registration : dataList) {
            String title = "";
            String cover = "";
            String customType = "";
            String cmp1 = "";
            String cmp2 = "";
            int status = 3;
            String unitType = registration.getObjectType();
            // The exam check runs first, so exam types never reach the type-specific branches
            // below.
            if (isExam(registration.getObjectType())) {
                cmp1 = getExamCmpByUnitType(registration.getObjectType(), registration.getUnitId());
            } else if ("auxo-train".equals(unitType)) {
                // A registered train links to the train certificate page by unit id.
                cmp1 = "cmp://com.nd.elearning.train/etraincert?trainId=" + registration.getUnitId();
            } else if ("auxo-specialty".equals(unitType)) {
                DisplayInfoVo displayInfoVo = registration.getDisplayInfoVo();
                if (displayInfoVo != null) {
                    Map<String, Object> extraMap = displayInfoVo.getExtra();
                    // A display info with no extra map is read as an empty map.
                    if (extraMap == null) {
                        extraMap = new HashMap<>();
                    }
                    String nodeId = (String) extraMap.get("node_id");
                    String startYear = (String) extraMap.get("start_year");
                    // As in the study conversion, the specialty link needs node_id; here there is
                    // no continue link.
                    if (!TextUtils.isEmpty(nodeId)) {
                        cmp1 = "cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId=" + nodeId
                                + "&startYear=" + startYear;
                    }
                }
            } else if ("open-course".equals(unitType) || "business_course".equals(unitType)) {
                // Open and business courses share the ecourse page. Other types, such as
                // opencourse_2, get no link.
                cmp1 = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + registration.getUnitId();
            }
            // Every registration card is tagged for review with its list position, whatever its
            // status. Example: index 2 gives "review,2".
            String cmp3 = "review," + String.valueOf(dataList.indexOf(registration));

            Map<String, Object> map = new HashMap<>();
            DisplayInfoVo displayInfo = registration.getDisplayInfoVo();
            if (displayInfo != null) {
                title = displayInfo.getTitle();
                cover = displayInfo.getCoverUrl();
                map = displayInfo.getExtra();
            }

            // The label is mapped from the registration's own custom type. Only train and
            // open-course have labels; every other value leaves "".
            if ("auxo-train".equals(registration.getCustomType())) {
                customType = AppContextUtil.getString(R.string.ele_mystudy_train_auth);
            } else if ("open-course".equals(registration.getCustomType())) {
                customType = AppContextUtil.getString(R.string.ele_mystudy_open_course);
            }

            // Unlike the study conversion, this builder also receives the unit id.
            LearningUnit ln = new LearningUnit.Builder<>().setUnitId(registration.getUnitId())
                    .setUnitType(unitType).setTitle(title).setCustomType(customType).setCover(cover).setStatus(status)
                    .addExtra(mapToExtraJson(new HashMap<String, Object>())).addExtra(mapToExtraJson(map))
                    .addCmd(cmp1).addCmd(cmp2).addCmd(cmp3).setmProjectId(registration.getProjectId())
                    .setIsShouldSwitchProject(!NewElearningConfigs.getProjectId().equals(registration.getProjectId()))
                    .createLearningUnit();
            result.add(ln);
        }

        return result;
    }

    /**
     * Copies each map entry into a JSON object and returns its text; a null or empty map gives
     * "{}".
     */
    private static String mapToExtraJson(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (String kyeString : map.keySet()) {
                try {
                    // A put that throws JSONException is logged and that key is skipped, so the
                    // other keys are still written.
                    jsonObject.put(kyeString, map.get(kyeString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

    /**
     * True only for the eight listed exam types; null or any other string gives false.
     */
    public static boolean isExam(String unitType) {
        boolean result = false;
        if ("standard_exam".equals(unitType) ||
                "custom_exam".equals(unitType) ||
                "exercise".equals(unitType) ||
                "competition".equals(unitType) ||
                "exam".equals(unitType) ||
                "online_exam".equals(unitType) ||
                "offline_exam".equals(unitType) ||
                "ability_exam".equals(unitType)) {
            result = true;
        }
        return result;
    }

    /**
     * Builds the detail link with auto_play off. The unit id is appended right after whatever
     * prefix is chosen, with no separator added here. Example: "opencourse_2" with id "c9" yields
     * the course route ending in "course_id=c9".
     */
    private static String getCmpOfStudyDetail(String unitType, String unitId) {
        String result = "";
        // An empty or unmatched type leaves the prefix "", so the result is just the unit id, or
        // "" when that is empty too.
        if (!TextUtils.isEmpty(unitType)) {
            if (unitType.equals("auxo-train")) {
                // Train units use the facade's certification route; open and business courses use
                // the course-study route with false; "exam" uses the exam-ready route.
                MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                result = methodProtocol.getCmpUri();
            } else if (unitType.equals("open-course") || unitType.equals("business_course")) {
                result = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false).getCmpUri();
            } else if (unitType.equals("exam")) {
                MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getExamReady();
                result = methodProtocol.getCmpUri();
            } else if (unitType.equals("opencourse_2")) {
                // 课程Id
                result = "cmp://com.nd.sdp.component.elearning-businesscourse/course?auto_play=false&course_id=";
            } else if (unitType.equals("offline_course")) {
                result = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?auto_play=false&course_id=";
            }
        }
        if (!TextUtils.isEmpty(unitId)) {
            result += unitId;
        }
        return result;
    }

    /**
     * Builds the continue link the same way as getCmpOfStudyDetail, but with auto_play on. It also
     * covers specialty and plan types, which all use the facade's course-study route with true.
     */
    private static String getCmpOfToLastCourse(String unitType, String unitId) {
        String result = "";
        if (!TextUtils.isEmpty(unitType)) {
            if (unitType.equals("auxo-train")) {
                MethodProtocol courseStudyMethod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
                result = courseStudyMethod.getCmpUri();
            } else if (unitType.equals("open-course") || unitType.equals("business_course")) {
                result = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true).getCmpUri();
            } else if (unitType.equals("auxo-specialty") || "plan".equals(unitType)) {
                MethodProtocol courseStudyMethod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(true);
                result = courseStudyMethod.getCmpUri();
            } else if (unitType.equals("opencourse_2")) {
                // 课程Id
                result = "cmp://com.nd.sdp.component.elearning-businesscourse/course?auto_play=true&course_id=";
            } else if (unitType.equals("offline_course")) {
                result = "cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?auto_play=true&course_id=";
            }
        }
        // The id is appended only when it is non-empty. For train, specialty and plan units,
        // callers pass the last course id here rather than the unit id.
        if (!TextUtils.isEmpty(unitId)) {
            result += unitId;
        }
        return result;
    }
}
