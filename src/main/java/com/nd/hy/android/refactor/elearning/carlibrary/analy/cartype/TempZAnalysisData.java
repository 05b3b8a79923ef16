/*
 * Turns a raw data object into a TempAModel for the Temp10 template, which the class comment ties
 * to eleven exam, competition and game scene codes. getTempCodes returns those codes together with
 * Temp10. genTempId returns the TempZViewBuilder view type. getViewTempModel reads two images and
 * six labels from the TempData content map through AnalyUtils, then adds the link, scene code,
 * resource type, project id, template code and object. The slot layout matches the Temp11 parser;
 * only codes and view type differ. No state is kept between calls.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempZViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板信息获取接口
 *
 * Temp10
 * Scenes code="competition"
 * Scenes code="standard_exam"
 * Scenes code="custom_exam"
 * Scenes code="design_methodlogy_exam"
 * Scenes code="design_methodlogy_exercise"
 * Scenes code="pk"
 * Scenes code="barrier"
 * Scenes code="level_game"
 * Scenes code="online_exam"
 * Scenes code="offline_exam"
 * Scenes code="ability_exam"
 */

public class TempZAnalysisData implements ITempAnalysisData {
    public static final String TEMP_CODE = "Temp10";
    public static final String TAG = TempZAnalysisData.class.getName();

    public TempZAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // Returns twelve entries: Temp10 followed by eleven scene codes, from competition to
        // ability_exam. Spellings such as design_methodlogy_exam are kept exactly as written here.
        // The list is fixed-size.
        return Arrays.asList(TEMP_CODE, "competition", "standard_exam", "custom_exam",
                "design_methodlogy_exam", "design_methodlogy_exercise", "pk", "barrier", "level_game", "online_exam",
                "offline_exam", "ability_exam");
    }

    @Override
    public int genTempId() {
        return TempZViewBuilder.VIEW_TYPE_TEMP_Z;
    }

    @Override
    public TempViewModel getViewTempModel(Object object, TempData data) {
        TempAModel.Builder builder = new TempAModel.Builder();
        Map<String, Object> tempContent = data.getContent();
        // Null or empty content skips all setters, so the model is built with nothing set, not
        // even the values taken from data. data must not be null.
        if (tempContent != null && !tempContent.isEmpty()) {
            // Images use getValue, labels use getLabel, for two images and six labels.
            builder.mImage01(AnalyUtils.getValue(object, "image01", tempContent))
                    .mImage02(AnalyUtils.getValue(object, "image02", tempContent))
                    .mLabel01(AnalyUtils.getLabel(object, "label01", tempContent))
                    .mLabel02(AnalyUtils.getLabel(object, "label02", tempContent))
                    .mLabel03(AnalyUtils.getLabel(object, "label03", tempContent))
                    .mLabel04(AnalyUtils.getLabel(object, "label04", tempContent))
                    .mLabel05(AnalyUtils.getLabel(object, "label05", tempContent))
                    .mLabel06(AnalyUtils.getLabel(object, "label06", tempContent))
                    .mMobileUrl(AnalyUtils.getObjectValue(object, data.getMobileUrl()))
                    .scenesCode(data.getScenesCode())
                    .resType(data.getResType());

            // The project id comes from object through data.getProjectId(), like the mobile URL.
            String projectId = AnalyUtils.getObjectValue(object, data.getProjectId());
            builder.mProjectId(projectId)
                    .mTemp(data.getTemplateCode())
                    .mObject(object);
        }
        return builder.build();
    }
}
