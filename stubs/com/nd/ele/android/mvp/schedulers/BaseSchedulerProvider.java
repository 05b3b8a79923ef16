// Stand-in for the scheduler source of the maker's e-learning MVP library: where presenters subscribe
// (io, computation) and observe (ui).
package com.nd.ele.android.mvp.schedulers;

import rx.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
