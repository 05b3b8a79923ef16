// Stand-in for the problem-player SDK (com.nd.hy.android.problem): the part of the player that loads a paper. The drama runs its steps in order on the subscribe scheduler:
// onCreate (paper and answers), onStart (the first position to show), and onPrepareQuiz for each position about to be
// shown; other events go to onEvent.
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.IEvent;

import rx.Observable;

public abstract class DramaDirector {

    public abstract Observable<Boolean> onCreate(ProblemContext problemContext);

    /**
     * @return the position shown first
     */
    public abstract Observable<Integer> onStart(ProblemContext problemContext);

    public abstract Observable<Boolean> onPrepareQuiz(ProblemContext problemContext, int quizPosition);

    /**
     * Any other event of the flow (e.g. a quiz left as done).
     */
    public void onEvent(ProblemDrama drama, ProblemContext problemContext, IEvent event) {
    }
}
