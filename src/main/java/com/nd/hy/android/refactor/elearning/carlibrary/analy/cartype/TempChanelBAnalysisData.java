/*
 * Parses channel cards with template codes TempB, TempC, TempD and TempE into a TempAModel. All
 * four codes share this one parser and report the unknown view type. Slots are filled through
 * AnalyUtils from the template's content map and the raw data: four images, eight labels, a link,
 * a unit id and a project id.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.UnknownViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板C,D,E,B解析类
 */

public class TempChanelBAnalysisData implements ITempAnalysisData {
    public final static String TEMP_CODE_B = "TempB";
    public final static String TEMP_CODE_C = "TempC";
    public final static String TEMP_CODE_D = "TempD";
    public final static String TEMP_CODE_E = "TempE";
    public static final String TAG = TempChanelBAnalysisData.class.getName();

    public TempChanelBAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // Because the factory registers each of these codes, all of them resolve to the same
        // analyzer instance.
        return Arrays.asList(TEMP_CODE_B,TEMP_CODE_C,TEMP_CODE_D,TEMP_CODE_E);
    }

    @Override
    public int genTempId() {
        return UnknownViewBuilder.VIEW_TYPE_UNKNOWN;
    }

    @Override
    public TempViewModel getViewTempModel(Object data, TempData tempData) {

        TempAModel.Builder builder = new TempAModel.Builder();

        Map<String, Object> map = tempData.getContent();
        if (map != null && !map.isEmpty()) {
            builder.mImage01(AnalyUtils.getValue(data, "image01", map));
            builder.mImage02(AnalyUtils.getValue(data, "image02", map));
            builder.mImage03(AnalyUtils.getValue(data, "image03", map));
            builder.mImage04(AnalyUtils.getValue(data, "image04", map));

            builder.mLabel01(AnalyUtils.getValue(data, "label01", map));
            builder.mLabel02(AnalyUtils.getValue(data, "label02", map));
            builder.mLabel03(AnalyUtils.getValue(data, "label03", map));
            builder.mLabel04(AnalyUtils.getValue(data, "label04", map));
            builder.mLabel05(AnalyUtils.getValue(data, "label05", map));
            builder.mLabel06(AnalyUtils.getValue(data, "label06", map));
            builder.mLabel07(AnalyUtils.getValue(data, "label07", map));
            builder.mLabel08(AnalyUtils.getValue(data, "label08", map));

            builder.mMobileUrl(AnalyUtils.getObjectValue(data, tempData.getMobileUrl()));
            // Among the parsers shown, only this one sets a unit id, resolving the path from
            // tempData.getUnitId() against the raw data.
            builder.mUnitId(AnalyUtils.getObjectValue(data, tempData.getUnitId()));

            builder.scenesCode(tempData.getScenesCode());
            builder.resType(tempData.getResType());
            builder.mTemp(tempData.getTemplateCode());
            String projectId = AnalyUtils.getObjectValue(data, tempData.getProjectId());
            builder.mProjectId(projectId);
            builder.mObject(data);
        }
        return builder.build();
    }
}
