/*
 * Turns a raw data object into a TempAModel for the Temp14 template, which the class comment links
 * to the app_new scene. getTempCodes and genTempId give the codes and view type. getViewTempModel
 * reads one image and four labels from the TempData content map through AnalyUtils, then adds the
 * link, scene code, resource type, template code, project id and object. No state is kept between
 * calls.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.view.TempVViewBuilder;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模板信息获取接口
 * Temp14
 * Scenes code="app_new"
 */

public class TempVAnalysisData implements ITempAnalysisData {
    public static final String TEMP_CODE = "Temp14";
    public static final String TAG = TempVAnalysisData.class.getName();

    public TempVAnalysisData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTempCodes() {
        // Fixed-size list of two entries: Temp14 then app_new.
        return Arrays.asList(TEMP_CODE, "app_new");
    }

    @Override
    public int genTempId() {
        return TempVViewBuilder.VIEW_TYPE_TEMP_V;
    }
    @Override
    public TempViewModel getViewTempModel(Object object, TempData data) {
        TempAModel.Builder builder = new TempAModel.Builder();
        Map<String, Object> tempContent = data.getContent();
        // An empty or null content map leaves every slot unset, including those taken from data
        // alone.
        if (tempContent != null && !tempContent.isEmpty()) {
            // Only one image slot is filled here. label01 and label02 use getLabel, while label03
            // and label04 use getValue, the opposite of the split in the Temp15 and Temp16
            // parsers.
            builder.mImage01(AnalyUtils.getValue(object, "image01", tempContent))
                    .mLabel01(AnalyUtils.getLabel(object, "label01", tempContent))
                    .mLabel02(AnalyUtils.getLabel(object, "label02", tempContent))
                    .mLabel03(AnalyUtils.getValue(object, "label03", tempContent))
                    .mLabel04(AnalyUtils.getValue(object, "label04", tempContent))
                    .mMobileUrl(AnalyUtils.getObjectValue(object, data.getMobileUrl()))
                    .scenesCode(data.getScenesCode())
                    .resType(data.getResType());

            // The project id is read from object with data.getProjectId(), like the mobile URL
            // above.
            String projectId = AnalyUtils.getObjectValue(object, data.getProjectId());
            builder.mTemp(data.getTemplateCode())
                    .mProjectId(projectId)
                    .mObject(object);
        }
        return builder.build();
    }
}
