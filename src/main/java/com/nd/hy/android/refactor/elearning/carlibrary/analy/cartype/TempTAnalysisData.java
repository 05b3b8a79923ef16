/*
 * Turns a raw data object into a TempAModel for the Temp16 template, which the class comment also
 * ties to the lecturer_new scene. getTempCodes lists the codes this class answers for, and
 * genTempId returns the view type of the matching view builder. getViewTempModel fills the model's
 * image, label, link and project slots. It reads keys from the TempData content map through
 * AnalyUtils, against the source object. Only static constants are held, so the three methods can
 * be called in any order and any number of times.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempTViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板信息获取接口
 * Temp16
 * Scenes code="lecturer_new"
 */

public class TempTAnalysisData implements ITempAnalysisData {
    public static final String TEMP_CODE = "Temp16";
    public static final String TAG = TempTAnalysisData.class.getName();

    public TempTAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // Returns a fixed-size list from Arrays.asList with two entries: TEMP_CODE first, then the
        // lecturer_new scene code. Adding to it throws UnsupportedOperationException, so a new
        // code has to be written into this call.
        return Arrays.asList(TEMP_CODE, "lecturer_new");
    }

    @Override
    public int genTempId() {
        return TempTViewBuilder.VIEW_TYPE_TEMP_T;
    }

    @Override
    public TempViewModel getViewTempModel(Object object, TempData data) {
        TempAModel.Builder builder = new TempAModel.Builder();
        Map<String, Object> tempContent = data.getContent();
        // A null or empty content map skips every setter. That includes scenesCode, resType and
        // mTemp, even though they come from data rather than the map, so the built model has none
        // of them set. Calling data.getContent() means data itself must not be null.
        if (tempContent != null && !tempContent.isEmpty()) {
            // label01 goes through getValue like the three images, while label02 to label07 go
            // through getLabel.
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

            // The project id is read from object using data.getProjectId(), the same way the
            // mobile URL uses data.getMobileUrl().
            String projectId = AnalyUtils.getObjectValue(object, data.getProjectId());
            builder.mTemp(data.getTemplateCode())
                    .mProjectId(projectId)
                    .mObject(object);
        }
        return builder.build();
    }
}
