/*
 * Chooses where answering starts and tells the server that the paper has started. The located
 * position is used if it is not negative; otherwise the first response position from
 * ExpAnswerObtainManager is used, clamped to 0. The start call's result is then replaced by that
 * position.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.functions.Func1;

/**
 * 作答：从要定位的题、否则从第一道未作答的题开始，并通知服务端开始计时
 */
public class DramaResponseStandardDirector extends BaseDramaDirector {

    public DramaResponseStandardDirector(ExpCoreConfig expCoreConfig, Bundle bundle) {
        super(expCoreConfig, bundle);
    }

    @Override
    public Observable<Integer> onStart(ProblemContext problemContext) {
        int position = getLocationPosition(problemContext);
        // Only a negative location falls back; a negative first-response position such as -1 then
        // becomes 0.
        if (position < 0) {
            position = Math.max(ExpAnswerObtainManager.getFirstResponsePosition(problemContext), 0);
        }
        // Copied into a final local so the anonymous Func1 can capture it.
        final int firstPosition = position;
        return ExpAnswerObtainManager.startPaper(mExpCoreConfig, firstPosition)
                .map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean ok) {
                        // The Boolean from startPaper is ignored. The position is emitted only
                        // after startPaper emits, and an error from startPaper passes through map
                        // unchanged.
                        return firstPosition;
                    }
                });
    }
}
