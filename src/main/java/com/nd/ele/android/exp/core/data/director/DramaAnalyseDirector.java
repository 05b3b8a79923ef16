/*
 * Prepares an analysis session: once the paper is ready it builds both the error-analysis paper
 * and the answered-question paper from the problem context, then starts at the located position,
 * or at position 0 when that position is negative.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;

/**
 * 解析：错题解析只列出做错与未做的题，作答解析只列出已作答的题，全部解析列出全卷；从要定位的题或第一题开始
 */
public class DramaAnalyseDirector extends BaseDramaDirector {

    public DramaAnalyseDirector(ExpCoreConfig expCoreConfig, Bundle bundle) {
        super(expCoreConfig, bundle);
    }

    @Override
    protected void onPaperReady(ProblemContext problemContext) {
        ExpPaperManager.initErrorAnalysePaper(problemContext);
        ExpPaperManager.initAnswerPaper(problemContext);
    }

    @Override
    public Observable<Integer> onStart(ProblemContext problemContext) {
        // Example: a location of -1 becomes max(-1, 0) = 0, the first question.
        return Observable.just(Math.max(getLocationPosition(problemContext), 0));
    }
}
