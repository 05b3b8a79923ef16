/*
 * Passes a ResourceQuery straight to the channel API obtained from BaseManager and returns its
 * Observable of one result page, with no caching, mapping or error handling added here.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.questionnaire.PagerResultEsResourceVo;
import com.nd.ele.android.exp.data.model.questionnaire.ResourceQuery;
import com.nd.ele.android.exp.data.service.DataLayer;

import rx.Observable;

/**
 *
 * channel业务接口
 */

public class ChannelManager extends BaseManager implements DataLayer.ChannelApiService {

    @Override
    public Observable<PagerResultEsResourceVo> queryResource(ResourceQuery resourceQuery) {
        return getChannelApi().queryResource(resourceQuery);
    }
}
