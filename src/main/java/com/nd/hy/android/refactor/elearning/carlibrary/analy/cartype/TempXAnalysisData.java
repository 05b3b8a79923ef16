/*
 * Turns a raw data object into a TempAModel for the Temp12 template, which the class comment links
 * to the qa scene. genTempId returns the TempXViewBuilder view type, and getTempCodes returns the
 * codes. getViewTempModel fills six labels from the TempData content map through AnalyUtils, then
 * the link, scene, resource type, project id, template code and object. No instance state is kept.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempXViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板信息获取接口
 *
 * Temp12
 * Scenes code="qa"
 */

public class TempXAnalysisData implements ITempAnalysisData {
    public static final String TEMP_CODE = "Temp12";
    public static final String TAG = TempXAnalysisData.class.getName();

    public TempXAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // Fixed-size two-entry list: Temp12 then qa.
        return Arrays.asList(TEMP_CODE, "qa");
    }

    @Override
    public int genTempId() {
        return TempXViewBuilder.VIEW_TYPE_TEMP_X;
    }

    @Override
    public TempViewModel getViewTempModel(Object object, TempData data) {
        TempAModel.Builder builder = new TempAModel.Builder();
        Map<String, Object> tempContent = data.getContent();
        // With null or empty content, no setter runs. The model comes out with no slots set, even
        // those data could supply.
        if (tempContent != null && !tempContent.isEmpty()) {
            // No image keys are read for this template. All six labels go through getLabel.
            builder.mLabel01(AnalyUtils.getLabel(object, "label01", tempContent))
                    .mLabel02(AnalyUtils.getLabel(object, "label02", tempContent))
                    .mLabel03(AnalyUtils.getLabel(object, "label03", tempContent))
                    .mLabel04(AnalyUtils.getLabel(object, "label04", tempContent))
                    .mLabel05(AnalyUtils.getLabel(object, "label05", tempContent))
                    .mLabel06(AnalyUtils.getLabel(object, "label06", tempContent))
                    .mMobileUrl(AnalyUtils.getObjectValue(object, data.getMobileUrl()))
                    .scenesCode(data.getScenesCode())
                    .resType(data.getResType());

            // The project id is looked up in object with data.getProjectId(), as with the mobile
            // URL. Here mProjectId is set before mTemp.
            String projectId = AnalyUtils.getObjectValue(object, data.getProjectId());
            builder.mProjectId(projectId)
                    .mTemp(data.getTemplateCode())
                    .mObject(object);
        }
        return builder.build();
    }
}
