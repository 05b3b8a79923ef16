/*
 * Builds cmp page addresses for search results and opens them. montageCmpParam appends a map of
 * query parameters to a base address. goPage maps a result's resource type to an internal integer
 * code, picks an address template by that code, fills in the result's unit id and hands the
 * address to EleAppFactory. Community results with extra data carry tenant information and go
 * through goRoutePage instead. Any result left without an address ends in a toast.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.configs.data.model.TenantInfo;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.ele.android.search.module.Resource4GlobalVo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * cmp地址工具类
 */
public class CmpUtils {

    /**
     * 组装CMP参数
     *
     * @param cmpStr 源cmp
     * @param params 目标参数集合
     */
    public static String montageCmpParam(String cmpStr, Map<String, String> params) {
        // Null or empty params return the base string as is, with no "?" added.
        if (null == params || params.isEmpty()) {
            return cmpStr;
        }

        final StringBuilder stringBuilder = new StringBuilder(cmpStr);
        int index = 0;
        for (String key : params.keySet()) {
            if (index == 0) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }

            stringBuilder.append(key);
            stringBuilder.append("=");
            String value = params.get(key);
            // Null or empty values become an empty string so the key still appears as "key="; keys
            // and values are appended without any encoding.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }

            stringBuilder.append(value);
            index++;
        }

        return stringBuilder.toString();
    }

    /**
     * 根据类型，进入到指定的页面
     */
    public static void goPage(Context context, Resource4GlobalVo vo) {
        // Everything below runs inside this try, so a null vo or a null resource type throws here
        // and is only printed, with no page opened and no toast shown.
        try {
            String cmp = "";
            String type = vo.getResourceType();

            int res;
            // First stage: the type string becomes an int code, and several strings share one
            // later template; for example, standard_exam (1) and design_methodlogy_exercise (4)
            // both open the exam preparation page.
            switch (type) {
                case "exercise_course":
                    res = 13;
                    break;
                case "standard_exam":
                    res = 1;
                    break;
                case "open-course":
                    res = 10;
                    break;
                case "offline_exam":
                    res = 9;
                    break;
                case "custom_exam":
                    res = 2;
                    break;
                case "design_methodlogy_exam":
                    res = 3;
                    break;
                case "live_course":
                    res = 14;
                    break;
                case "community":
                    res = 27;
                    break;
                case "teaching_course":
                    res = 16;
                    break;
                case "competition":
                    res = 0;
                    break;
                case "questionnaire":
                    res = 28;
                    break;
                case "app_new":
                    res = 26;
                    break;
                case "business_course":
                    res = 11;
                    break;
                case "e-certificate":
                    res = 20;
                    break;
                case "barrier":
                    res = 6;
                    break;
                case "pk":
                    res = 5;
                    break;
                case "qa":
                    res = 23;
                    break;
                case "app":
                    res = 25;
                    break;
                case "note":
                    res = 24;
                    break;
                case "plan":
                    res = 19;
                    break;
                case "level_game":
                    res = 7;
                    break;
                case "offline_course":
                    res = 15;
                    break;
                case "ability_exam":
                    res = 17;
                    break;
                case "online_exam":
                    res = 8;
                    break;
                case "auxo-train":
                    res = 18;
                    break;
                case "design_methodlogy_exercise":
                    res = 4;
                    break;
                case "lecturer_new":
                    res = 22;
                    break;
                case "lecturer":
                    res = 21;
                    break;
                case "opencourse_2":
                    res = 12;
                    break;
                // Unknown types get -1, which matches no case below, so cmp stays empty and the
                // toast is shown.
                default:
                    res = -1;
            }

            // Second stage: the code picks the address template; for example, open-course maps to
            // 10 and yields the ecourse address with courseId set to the unit id.
            switch (res) {
                case 0://"competition"://竞赛模式
                    cmp = "cmp://com.nd.elearning.exam-center/competition_prepare?exam_id=" + vo.getUnitId();
                    break;
                case 1://"standard_exam"://
                case 2://"custom_exam"://
                case 3://"design_methodlogy_exam"://
                case 4://"design_methodlogy_exercise"://
                    cmp = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=" + vo.getUnitId();
                    break;
                case 5://"pk":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/pk_prepare?pk_id=" + vo.getUnitId();
                    break;
                case 6://"barrier":
                    // Positional format arguments fill in the barrier project id, the title after
                    // TextUtil.replaceEmTagString, and two fixed exam page addresses passed along
                    // as parameters.
                    cmp = String.format("cmp://com.nd.sdp.component.barrier/barrier_items?barrier_project_id=%1$s&barrier_project_name=%2$s&exam_page=%3$s&exam_analyse_page=%4$s",
                            vo.getUnitId(),
                            TextUtil.replaceEmTagString(vo.getTitle()),
                            "cmp://com.nd.hy.e-exam/exam_response",
                            "cmp://com.nd.hy.e-exam/exam_analyse");
                    break;
                case 7://"level_game":
                    cmp = "cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id=" + vo.getUnitId();
                    break;
                case 8://"online_exam":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=" + vo.getUnitId();
                    break;
                case 9://"offline_exam":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id=" + vo.getUnitId();
                    break;
                case 10://"open-course":
                case 11://"business_course":
                    cmp = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + vo.getUnitId();
                    break;
                case 12://"opencourse_2":
                case 13://"exercise_course":
                case 14://"live_course":
                case 15://"offline_course":
                case 16://"teaching_course":
                    cmp = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + vo.getUnitId();
                    break;
                case 17://"ability_exam":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/ability_prepare?ability_exam_id=" + vo.getUnitId();
                    break;
                case 18://"auxo-train":
                    cmp = "cmp://com.nd.elearning.train/etraincert?trainId=" + vo.getUnitId();
                    break;
                case 19://"plan":
                    cmp = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=" + vo.getUnitId();
                    break;
                case 20://"e-certificate":
                    cmp = "cmp://com.nd.sdp.component.ele-certificate/detail?id=" + vo.getUnitId();
                    break;
                case 21://"lecturer":
                    cmp = "cmp://com.nd.sdp.elearning.component.lecture-management/lectureHomepage?lectureId=" + vo.getUnitId();
                    break;
                case 22://"lecturer_new":
                    cmp = "cmp://com.nd.sdp.component.lecture-management2/lectureHomepageV2?lectureId=" + vo.getUnitId();
                    break;
                case 23://"qa":
                    cmp = "cmp://com.nd.sdp.component.ele-qa/question_detail?question_id=" + vo.getUnitId();
                    break;
                case 24://"note":
                    // The only template with two values: the note's unit id and the id of the user
                    // who created it.
                    cmp = "cmp://com.nd.sdp.component.ele-note/view_note_detail?note_id=" + vo.getUnitId() + "&user_id=" + vo.getCreateUser();
                    break;
                case 25://"app":
                case 26://"app_new":
                    cmp = "react://com.nd.sdp.component.app-market-biz/detail?id=" + vo.getUnitId();
                    break;
                case 27://"community":
                    // With extra data, the community page opens through goRoutePage with a
                    // TenantInfo built from the unit id and the extra's secret app key, and the
                    // method returns before the generic goPage below.
                    if (null != vo.getExtra()) {
                        String title = TextUtil.replaceEmTagString(vo.getTitle());
                        cmp = "cmp://com.nd.sdp.component.ele-create-community/communityMain?" +
                                "&communityId=" + vo.getUnitId() +
                                "&communityName=" + title;

                        TenantInfo tenantInfo = new TenantInfo(vo.getUnitId(),
                                null, vo.getExtra().getSecretAppkey());
                        EleAppFactory.getInstance().goRoutePage(cmp, tenantInfo);
                        return;
                    } else {
                        // Without extra data cmp is still empty here, so this only logs it, and
                        // the toast below follows.
                        String msg = String.format("cmp=%s", cmp);
                        Logger.i("EleSearch", msg);
                    }

                    break;
                case 28://"questionnaire":
                    cmp = "cmp://com.nd.sdp.component.elearning-exam-player/questionnaire_prepare?questionnaire_id=" + vo.getUnitId();
                    break;
            }

            // Every matched case except a community with extra data ends here: a non-empty address
            // opens with goPage, and an empty one shows the cannot-show toast.
            if (!TextUtils.isEmpty(cmp)) {
                EleAppFactory.getInstance().goPage(context, cmp);

            } else {
                Toast.makeText(context, R.string.ele_mysearch_cannot_show, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
