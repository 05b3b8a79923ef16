/*
 * Implements the evaluation service by calling the REST API from BaseManager's getApi and checking
 * what comes back. Fetching a page of evaluations reads the custom id and type from the global
 * evaluation config, passing nulls when no config is set, and fails the stream with a BizException
 * if an emitted result is null. Creating an evaluation applies the same null check to the returned
 * content, then maps it to Void, so subscribers learn only of success or failure.
 */
package com.nd.hy.android.ele.evaluation.service.impl;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.config.IConfig;
import com.nd.hy.android.ele.evaluation.model.CreateEvaulationContent;
import com.nd.hy.android.ele.evaluation.model.EvaluationResult;
import com.nd.hy.android.ele.evaluation.service.DataLayer;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EvaluationManager extends BaseManager implements DataLayer.EvaluationService
{
    public EvaluationManager()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<EvaluationResult> getEvaluations(String courseId, int pageIndex, int pageSize)
    {
        IConfig config = EleEvaluationConfig.getInstance().getConfig();
        // Both stay null when no config is registered, and they are passed to the API unchanged in
        // that case.
        String customId = null;
        String customType = null;
        if (config != null)
        {
            customId = config.getCustomId();
            customType = config.getCustomType();
        }
        return getApi().getEvaluations(courseId, pageIndex, pageSize, customId, customType)
                .doOnNext(new Action1<EvaluationResult>()
                {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(EvaluationResult evaluationResult)
                    {
                        // In RxJava, an exception thrown inside doOnNext is sent to the
                        // subscriber's onError. A null body therefore reaches callers as the
                        // operation-failed BizException rather than as a null item, and
                        // BizException must be unchecked for this throw to compile.
                        if (evaluationResult == null)
                        {
                            throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                        }
                    }
                });
    }

    @Override
    public Observable<Void> createEvaluation(CreateEvaulationContent evaulationContent)
    {
        return getApi().createEvaluation(evaulationContent)
                .doOnNext(new Action1<CreateEvaulationContent>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(CreateEvaulationContent evaluationResult) {
                        if (evaluationResult == null) {
                            throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                        }
                    }
                }).map(new Func1<CreateEvaulationContent, Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Void call(CreateEvaulationContent createEvaulationContent) {
                        // Drops the returned content, so each successful create emits null and
                        // callers see only whether it succeeded.
                        return null;
                    }
                });
    }
}
