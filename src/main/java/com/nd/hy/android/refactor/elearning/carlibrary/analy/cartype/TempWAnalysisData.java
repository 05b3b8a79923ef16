/*
 * Turns a raw data object into a TempAModel for the Temp13 template, which the class comment links
 * to the note scene. getTempCodes and genTempId report the codes and the TempWViewBuilder view
 * type. getViewTempModel fills one image and six labels from the TempData content map through
 * AnalyUtils. It then fills the link and project id by reading object with values from data. The
 * instance holds nothing but static constants.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempWViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板信息获取接口
 *
 * Temp13
 * Scenes code="note"
 */

public class TempWAnalysisData implements ITempAnalysisData {
    public static final String TEMP_CODE = "Temp13";
    public static final String TAG = TempWAnalysisData.class.getName();

    public TempWAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // Two fixed entries, Temp13 and note; the list cannot grow after creation.
        return Arrays.asList(TEMP_CODE, "note");
    }

    @Override
    public int genTempId() {
        return TempWViewBuilder.VIEW_TYPE_TEMP_W;
    }

    @Override
    public TempViewModel getViewTempModel(Object object, TempData data) {
        TempAModel.Builder builder = new TempAModel.Builder();
        Map<String, Object> tempContent = data.getContent();
        // When content is null or empty, the builder gets no values at all, so even scenesCode,
        // resType and mTemp stay unset.
        if (tempContent != null && !tempContent.isEmpty()) {
            // image01 uses getValue. All six labels, label01 to label06, use getLabel.
            builder.mImage01(AnalyUtils.getValue(object, "image01", tempContent))
                    .mLabel01(AnalyUtils.getLabel(object, "label01", tempContent))
                    .mLabel02(AnalyUtils.getLabel(object, "label02", tempContent))
                    .mLabel03(AnalyUtils.getLabel(object, "label03", tempContent))
                    .mLabel04(AnalyUtils.getLabel(object, "label04", tempContent))
                    .mLabel05(AnalyUtils.getLabel(object, "label05", tempContent))
                    .mLabel06(AnalyUtils.getLabel(object, "label06", tempContent))
                    .mMobileUrl(AnalyUtils.getObjectValue(object, data.getMobileUrl()))
                    .scenesCode(data.getScenesCode())
                    .resType(data.getResType());

            // object is read with data.getProjectId() to get the project id, matching how the
            // mobile URL is taken.
            String projectId = AnalyUtils.getObjectValue(object, data.getProjectId());
            builder.mTemp(data.getTemplateCode())
                    .mProjectId(projectId)
                    .mObject(object);
        }
        return builder.build();
    }
}
