package com.nd.hy.android.refactor.elearning.carlibrary.analy;

import com.nd.hy.android.refactor.elearning.carlibrary.analy.cartype.ITempAnalysisData;

/**
 * Finds the analysis that turns data into the card of a template code.
 */
public interface ITempAnalysisDataFactory {

    ITempAnalysisData getTempAnalysisData(String tempCode);
}
