package com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype;

import com.nd.hy.android.refactor.elearning.carlibrary.temp.TempData;
import com.nd.hy.android.refactor.elearning.template.vm.TempViewModel;

import java.util.List;

/**
 * One card template's analysis: the template codes it reads, the view type of its cards, and the card it makes of a
 * piece of data.
 */
public interface ITempAnalysisData {

    List<String> getTempCodes();

    int genTempId();

    TempViewModel getViewTempModel(Object data, TempData tempData);
}
