/*
 * Builds a minimal TempAModel for data whose template code is Temp_unknow, with genTempId
 * returning UnknownViewBuilder's view type. getViewTempModel reads only image01, label01 and
 * label02 from the TempData content map with AnalyUtils.getValue, plus the template code. It sets
 * no scene code, resource type, link, project id or object.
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
 * 未知模板的解析
 */

public class UnknowAnalysisData implements ITempAnalysisData{
    public static final String TEMP_CODE = "Temp_unknow";
    public static final String TAG = UnknowAnalysisData.class.getName();

    public UnknowAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // A one-entry fixed-size list holding only TEMP_CODE. The spelling Temp_unknow is the
        // literal value to match.
        return Arrays.asList(TEMP_CODE);
    }

    @Override
    public int genTempId() {
        return UnknownViewBuilder.VIEW_TYPE_UNKNOWN;
    }
    @Override
    public TempViewModel getViewTempModel(Object object, TempData data) {
        TempAModel.Builder builder = new TempAModel.Builder();
        Map<String, Object> tempContent = data.getContent();
        // Null or empty content leaves even mTemp unset, so the model is built with nothing filled
        // in. data must be non-null.
        if (tempContent != null && !tempContent.isEmpty()) {
            // All three content keys go through getValue; getLabel is not used in this parser.
            builder.mImage01(AnalyUtils.getValue(object, "image01", tempContent))
                    .mLabel01(AnalyUtils.getValue(object, "label01", tempContent))
                    .mLabel02(AnalyUtils.getValue(object, "label02", tempContent))
                    .mTemp(data.getTemplateCode());
        }
        return builder.build();
    }
}
