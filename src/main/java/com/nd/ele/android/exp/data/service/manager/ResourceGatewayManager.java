/*
 * Serves the resource-gateway part of DataLayer by handing each call to the resource api from
 * BaseManager. Lists of ids go in and lists of models come back as the api's Observable.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.RefPath;
import com.nd.ele.android.exp.data.service.DataLayer;

import java.util.List;

import rx.Observable;

/**
 * The resource gateway's papers and questions, through its api.
 */
public class ResourceGatewayManager extends BaseManager implements DataLayer.ResourceGatewayService {

    /**
     * The id list is passed as given, and no null, empty or duplicate entries are removed here.
     */
    @Override
    public Observable<List<Paper>> getPapers(List<String> paperIds) {
        return getResourceApi().getPapers(paperIds);
    }

    @Override
    public Observable<List<Question>> getQuestionStemList(List<String> questionIds) {
        return getResourceApi().getQuestionStemList(questionIds);
    }

    @Override
    public Observable<List<Question>> getQuestionActionList(List<String> questionIds) {
        return getResourceApi().getQuestionActionList(questionIds);
    }

    @Override
    public Observable<RefPath> getRefPath() {
        return getResourceApi().getRefPath();
    }
}
