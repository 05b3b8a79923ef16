/*
 * Keeps one exercise-time configuration in a process-wide instance: setData replaces it, getData
 * returns it or null, and clear, which AIManager.clear calls, drops it.
 */
package com.nd.hy.android.lesson.core.ai;

import com.nd.hy.android.lesson.data.model.PluginConfigExerciseTime;

public class PracticeTimeManager {

    private PluginConfigExerciseTime mData;

    private static final PracticeTimeManager ourInstance = new PracticeTimeManager();

    public static PracticeTimeManager getInstance() {
        return ourInstance;
    }

    public PracticeTimeManager() {
    }

    public void setData(PluginConfigExerciseTime data) {
        this.mData = data;
    }

    public PluginConfigExerciseTime getData() {
        return mData;
    }

    public void clear() {
        mData = null;
    }
}
