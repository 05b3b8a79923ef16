/*
 * Defers work until the fragment is showing. addRunOnResume runs a task at once when the fragment
 * is resumed and otherwise queues it. onResume records the start time and then runs the queued
 * tasks in the order they were added.
 */
package com.nd.pbl.pblcomponent.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页片段的基类：time 是本次显示的开始时间；addRunOnResume 的任务在片段显示中时马上执行，否则等到下次 onResume
 */
public abstract class BaseMainFragment extends BaseFragment {

    protected long time;

    private final List<Runnable> mRunOnResume = new ArrayList<>();

    protected void addRunOnResume(Runnable runnable) {
        if (isResumed()) {
            runnable.run();
        } else {
            mRunOnResume.add(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        time = System.currentTimeMillis();
        // Copying and clearing before running means each task runs once and a task that queues
        // another does not change the list being looped over.
        List<Runnable> runnables = new ArrayList<>(mRunOnResume);
        mRunOnResume.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }
}
