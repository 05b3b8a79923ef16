// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.service;

import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;

import rx.Observable;

/**
 * The evaluation module's services.
 */
public class DataLayer {

    /** A target's evaluations and new evaluations. */
    public interface EvaluationService {
        Observable<EvaluationResult> getEvaluations(String courseId, int pageIndex, int pageSize);

        Observable<Void> createEvaluation(CreateEvaulationContent evaulationContent);
    }
}
