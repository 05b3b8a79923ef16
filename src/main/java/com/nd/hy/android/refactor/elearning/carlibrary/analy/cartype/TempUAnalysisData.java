/*
 * Turns a raw data object into a TempAModel for the Temp15 template, which serves the ten scene
 * codes in the class comment. getTempCodes gives the codes, and genTempId gives the view type from
 * TempUViewBuilder. getViewTempModel reads the image and label keys from the TempData content map
 * through AnalyUtils, and reads the link and project id from object using values held on data. The
 * filling logic matches the Temp16 parser slot for slot; only the codes and view type differ. No
 * instance state is kept.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempUViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板信息获取接口
 * Temp15
 * Scenes code="auxo-train"
 * Scenes code="business_course"
 * Scenes code="opencourse_2"
 * Scenes code="open-course"
 * Scenes code="plan"
 * Scenes code="e-certificate"
 * Scenes code="exercise_course"
 * Scenes code="live_course"
 * Scenes code="offline_course"
 * Scenes code="teaching_course"
 */

public class TempUAnalysisData implements ITempAnalysisData {
    public static final String TEMP_CODE = "Temp15";
    public static final String TAG = TempUAnalysisData.class.getName();

    public TempUAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // Returns eleven entries: Temp15 followed by the ten scene codes, from auxo-train to
        // teaching_course. The list is fixed-size, so a new scene code must be added in this call.
        return Arrays.asList(TEMP_CODE, "auxo-train", "business_course", "opencourse_2", "open-course",
                "plan", "e-certificate", "exercise_course", "live_course", "offline_course", "teaching_course");
    }

    @Override
    public int genTempId() {
        // The view type comes from the constant on TempUViewBuilder rather than a number of its
        // own, so the parser and the view builder share one value.
        return TempUViewBuilder.VIEW_TYPE_TEMP_U;
    }
    @Override
    public TempViewModel getViewTempModel(Object object, TempData data) {
        TempAModel.Builder builder = new TempAModel.Builder();
        Map<String, Object> tempContent = data.getContent();
        // With null or empty content, no setter runs, not even the ones fed from data alone. The
        // model is built bare. data must not be null here.
        if (tempContent != null && !tempContent.isEmpty()) {
            // Three image slots plus label01 are read with getValue. label02 to label07 are read
            // with getLabel.
            builder.mImage01(AnalyUtils.getValue(object, "image01", tempContent))
                    .mImage02(AnalyUtils.getValue(object, "image02", tempContent))
                    .mImage03(AnalyUtils.getValue(object, "image03", tempContent))
                    .mLabel01(AnalyUtils.getValue(object, "label01", tempContent))
                    .mLabel02(AnalyUtils.getLabel(object, "label02", tempContent))
                    .mLabel03(AnalyUtils.getLabel(object, "label03", tempContent))
                    .mLabel04(AnalyUtils.getLabel(object, "label04", tempContent))
                    .mLabel05(AnalyUtils.getLabel(object, "label05", tempContent))
                    .mLabel06(AnalyUtils.getLabel(object, "label06", tempContent))
                    .mLabel07(AnalyUtils.getLabel(object, "label07", tempContent))
                    .mMobileUrl(AnalyUtils.getObjectValue(object, data.getMobileUrl()))
                    .scenesCode(data.getScenesCode())
                    .resType(data.getResType());

            // Same lookup as the mobile URL: object is read using the value data.getProjectId()
            // returns.
            String projectId = AnalyUtils.getObjectValue(object, data.getProjectId());
            builder.mTemp(data.getTemplateCode())
                    .mProjectId(projectId)
                    .mObject(object);
        }
        return builder.build();
    }
}
