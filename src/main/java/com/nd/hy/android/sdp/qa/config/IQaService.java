package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * A question source a host module may set into EleQaConfig instead of the question server: the
 * question list of a target, page by page.
 */
public interface IQaService {

    QuestionList getQaList(String targetId, int type, int pageIndex, int pageSize);
}
