// Stand-in for the problem-player SDK (com.nd.hy.android.problem): a watcher of the player's flow; the drama hands it each event on the UI thread.
package com.nd.hy.android.problem.core.theatre;

import com.nd.hy.android.problem.core.event.IEvent;

public abstract class DramaViewer {

    protected abstract void onReceiveEvent(ProblemContext problemContext, IEvent event);

    final void receive(ProblemContext problemContext, IEvent event) {
        onReceiveEvent(problemContext, event);
    }
}
