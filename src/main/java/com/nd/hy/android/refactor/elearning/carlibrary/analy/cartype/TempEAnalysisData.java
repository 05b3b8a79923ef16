/*
 * Parses cards with template code Temp01 into a TempAModel rendered with the E view type. From the
 * content map and the raw data it fills one image, five labels read through getLabel, an integer
 * progress slot read through getValueInteger, the link and the project id. It then copies the
 * scene code, resource type and template code from TempData and keeps the raw data object.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempEViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板E解析类
 */

public class TempEAnalysisData implements ITempAnalysisData {

    public final static String TEMP_CODE = "Temp01";

    public final static String  OFFLINE_COURSE        = "offline_course";           //线下培训
    public final static String  TEACHING_COURSE       = "teaching_course";          //线下教学
    public final static String  OPEN_COURSE_2         = "opencourse_2";             //考试式公开课
    public final static String  LIVE_COURSE           = "live_course";              //直播课程
    public final static String  EXERCISE_COURSE       = "exercise_course";          //微课

    public final static String COMPATIBLE_TYPE_ID = "auxo-open-course";

    public static final String TAG = TempEAnalysisData.class.getName();

    public TempEAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // The factory registers this analyzer under this single code, which equals
        // ScenesAndTempContents.TEMP_MYSTUDENT.
        return Arrays.asList(TEMP_CODE);
    }

    @Override
    public int genTempId() {
        return TempEViewBuilder.VIEW_TYPE_TEMP_E;
    }

    @Override
    public TempViewModel getViewTempModel(Object data, TempData tempData) {
        TempAModel.Builder builder = new TempAModel.Builder();

        Map<String, Object> map = tempData.getContent();
        if (map != null && !map.isEmpty()) {
            builder.mImage01(AnalyUtils.getValue(data, "image01", map));
            builder.mLabel01(AnalyUtils.getLabel(data, "label01", map));
            builder.mLabel02(AnalyUtils.getLabel(data, "label02", map));
            builder.mLabel03(AnalyUtils.getLabel(data, "label03", map));
            builder.mLabel04(AnalyUtils.getLabel(data, "label04", map));
            builder.mLabel05(AnalyUtils.getLabel(data, "label05", map));
            builder.mProgress01(AnalyUtils.getValueInteger(data, "progress01", map));
            builder.mMobileUrl(AnalyUtils.getObjectValue(data, tempData.getMobileUrl()));
            builder.scenesCode(tempData.getScenesCode());
            builder.resType(tempData.getResType());
            String projectId = AnalyUtils.getObjectValue(data, tempData.getProjectId());
            builder.mTemp(tempData.getTemplateCode());
            builder.mProjectId(projectId);
            builder.mObject(data);
        }
        return builder.build();
    }
}
