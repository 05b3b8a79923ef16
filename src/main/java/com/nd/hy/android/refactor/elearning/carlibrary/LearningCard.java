/*
 * Acts as the public entry point for turning arbitrary business records into card views. A
 * record's resource type plus a scenes code forms a key. TempFactoty maps that key to a TempData,
 * and TempAnalysisDataFactory maps the TempData's template code to an analyser. The analyser
 * supplies either the numeric view type or a TempViewModel, which ViewTemplate then uses to create
 * and bind RecyclerView holders. The mappings must be registered, directly or through init, before
 * any view type or binding is requested.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.TempAnalysisDataFactory;
import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.ITempAnalysisData;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempFactoty;
import com.nd.hy.android.refactor.elearning.carlibrary.util.AnalyUtils;
import com.nd.hy.android.refactor.elearning.template.ViewTemplate;
import com.nd.hy.android.refactor.elearning.template.util.StringUtil;
import com.nd.hy.android.refactor.elearning.template.vm.TempAModel;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class LearningCard {
    public static void init(Context context, String componentId) {
        LearningCardComponentHelper.onInit(context, componentId);
    }

    /**
     * 注册数据类型和类型之间的关系映射
     *
     * @param tempDatas
     */
    public static void registerTempData(@NonNull List<TempData> tempDatas) {
        // A null or empty list is ignored, so the factory is never called with nothing to
        // register.
        if (tempDatas != null && tempDatas.size() > 0) {
            TempFactoty.INSTANCE.registerTempData(tempDatas);
        }
    }

    /**
     * 注册数据类型和类型之间的关系映射
     *
     * @param type
     * @param tempData
     */

    public static void registerTempData(@NonNull String type, @NonNull TempData tempData) {
        TempFactoty.INSTANCE.registerTempData(type, tempData);
    }

    /**
     * 注册模板类型和业务实体类型之间的关系
     *
     * @param tempCode
     * @param generator
     */
    public static void registerTempAnalysisData(@NonNull String tempCode, @NonNull ITempAnalysisData generator) {
        TempAnalysisDataFactory.registerTempAnalysisData(tempCode, generator);
    }

    /**
     * 获取业务数据对应的模板视图模型
     *
     * @param item       业务数据
     * @param scenesCode 辅助类型
     * @return
     */
    private static TempViewModel getTempViewModel(Object item, String scenesCode) {
        // The key is a plain concatenation. For example, type "exam" and scenes code "_list" look
        // up "exam_list". A TempData must already be registered under that key, because the result
        // is used without a check.
        String unitType = getResType(item);
        String templatetype = unitType + scenesCode;
        TempData tempData = TempFactoty.INSTANCE.getTempData(templatetype);
        // The template code chooses the analyser, which then builds the view model from the raw
        // item and the matched TempData.
        TempViewModel tempViewModel = TempAnalysisDataFactory.INSTANCE.getTempAnalysisData(tempData.getTemplateCode()).getViewTempModel(item, tempData);
        return tempViewModel;
    }

    @Nullable
    private static String getResType(Object item) {
        //资源类型
        String unitType = AnalyUtils.doAnalysis(item, "unit_type");
        //业务分类
        String businessType = AnalyUtils.doAnalysis(item, "unit_info.extra.business_type");
        //资源类型字段
        String resourceType = AnalyUtils.doAnalysis(item, "resource_type");
        if (StringUtil.isNotBlank(resourceType)) {
            unitType = resourceType;
        } else if (StringUtil.isNotBlank(businessType)) {
            unitType = businessType;
        }
        return unitType;
    }

    /**
     * 根据业务数据获取模板视图类型
     *
     * @param item
     * @param scenesCode
     * @return
     */
    public static int getViewTypeByUnit(Object item, String scenesCode) {
        String templatetype;
        //判断类型，优先使用TempViewModel对象
        if (item instanceof TempViewModel) {
            // An item that is already a view model carries its own scenes code, so the scenesCode
            // argument is ignored here.
            templatetype = ((TempViewModel) item).getResType() + ((TempViewModel) item).getScenesCode();
        } else {
            String unitType = getResType(item);
            templatetype = unitType + scenesCode;
        }

        //通过类型获取模板
        TempData tempData = TempFactoty.INSTANCE.getTempData(templatetype);
        // The log only shows which key had no registration. A registered TempData is still
        // required, because the next line dereferences it.
        if (tempData == null) {
            Ln.d("templatetype:" + templatetype);
        }
        // The view type is whatever id the analyser for this template code generates.
        // ViewTemplate.createViewHolderByType must accept that same id.
        int tempID = TempAnalysisDataFactory.INSTANCE.getTempAnalysisData(tempData.getTemplateCode()).genTempId();
        return tempID;
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return ViewTemplate.createViewHolderByType(parent, viewType);
    }

    public static void bindViewHolder(Object item, String scenesCode, RecyclerView.ViewHolder holder) {
        TempViewModel tempViewModel;
        // Items that are already converted are bound as they are, which avoids running the
        // analyser a second time.
        if (item instanceof TempViewModel) {
            tempViewModel = (TempViewModel) item;
        } else {
            tempViewModel = getTempViewModel(item, scenesCode);
        }
        ViewTemplate.bindViewHolder(holder, tempViewModel);
    }

    @Deprecated
    public static List<? extends Object> getDataCardConversion(List<? extends Object> data, String scenesCode) {
        List dataConversions;
        // For null or empty input, the same reference is returned, so a null list stays null.
        // Otherwise a new list holds one view model per item, in the same order.
        if (data == null || data.size() == 0) {
            dataConversions = data;
        } else {
            dataConversions = new ArrayList<TempViewModel>();
            for (Object o : data) {
                TempViewModel tempViewModel = getTempViewModel(o, scenesCode);
                dataConversions.add(tempViewModel);
            }
        }
        return dataConversions;
    }

    /**
     * @param data 转换成TempAModel类型
     * @param scenesCode
     * @return
     */
    public static List<TempAModel> getDataCardConversionNew(List<? extends Object> data, String scenesCode) {
        List<TempAModel> dataConversions;
        // This method never returns null. Empty or null input gives a new empty list.
        if (data == null || data.size() == 0) {
            dataConversions = new ArrayList<TempAModel>();
        } else {
            dataConversions = new ArrayList<TempAModel>();
            for (Object o : data) {
                TempViewModel tempViewModel = getTempViewModel(o, scenesCode);
                // The instanceof check drops items whose analyser returned null, so the output can
                // be shorter than the input. Every non-null model is cast to TempAModel.
                if (tempViewModel instanceof TempViewModel) {
                    dataConversions.add((TempAModel) tempViewModel);
                }
            }
        }
        return dataConversions;
    }


}
