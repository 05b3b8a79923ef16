/*
 * Parses cards with template code Temp03, which equals ScenesAndTempContents.TEMP_MYSTUDENT_OLD,
 * into a TempAModel rendered with the A view type. getViewTempModel passes each slot name,
 * together with the template's content map and the raw data object, to AnalyUtils. The link and
 * project id are resolved from paths that TempData carries. Scene code, resource type and template
 * code are copied straight from TempData, and the raw data object is kept on the model.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempAViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板A解析类
 */

public class TempAAnalysisData implements ITempAnalysisData {
    public final static String TEMP_CODE = "Temp03";
    public static final String TAG = TempAAnalysisData.class.getName();

    public TempAAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        return Arrays.asList(TEMP_CODE);
    }

    @Override
    public int genTempId() {
        return TempAViewBuilder.VIEW_TYPE_TEMP_A;
    }

    /**
     * When the content map is null or empty, no setter runs, so the returned model has nothing
     * set, not even the raw data or scene code. A null tempData throws NullPointerException at
     * getContent.
     */
    @Override
    public TempViewModel getViewTempModel(Object data, TempData tempData) {

        TempAModel.Builder builder = new TempAModel.Builder();

        Map<String, Object> map = tempData.getContent();
        if (map != null && !map.isEmpty()) {
            builder.mImage01(AnalyUtils.getValue(data, "image01", map));
            builder.mImage02(AnalyUtils.getValue(data, "image02", map));

            // Labels go through getLabel, while images and the container use getValue and the
            // progress slot uses getValueInteger.
            builder.mLabel01(AnalyUtils.getLabel(data, "label01", map));
            builder.mLabel02(AnalyUtils.getLabel(data, "label02", map));
            builder.mLabel03(AnalyUtils.getLabel(data, "label03", map));
            builder.mLabel04(AnalyUtils.getLabel(data, "label04", map));
            builder.mLabel05(AnalyUtils.getLabel(data, "label05", map));
            builder.mLabel06(AnalyUtils.getLabel(data, "label06", map));
            builder.mLabel07(AnalyUtils.getLabel(data, "label07", map));
            builder.mLabel08(AnalyUtils.getLabel(data, "label08", map));

            builder.mContainer01(AnalyUtils.getValue(data, "container01", map));

            builder.mProgress01(AnalyUtils.getValueInteger(data, "progress01", map));

            builder.mMobileUrl(AnalyUtils.getObjectValue(data, tempData.getMobileUrl()));
            String projectId = AnalyUtils.getObjectValue(data, tempData.getProjectId());
            builder.scenesCode(tempData.getScenesCode());
            builder.resType(tempData.getResType());
            builder.mTemp(tempData.getTemplateCode());
            builder.mProjectId(projectId);
            builder.mObject(data);
        }
        return builder.build();
    }
}
