/*
 * Holds the start-up settings of the breakpoint exercise container: the session id, whether the
 * last attempt passed, and the mark-cando flag. It is Serializable because launch puts it into the
 * intent bundle. Instances are made through Builder, whose build() copies the builder's current
 * values into a new object; values left unset stay null or false.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import java.io.Serializable;

/**
 * Description
 * 断点专项练习Container启动配置
 */
public class BreakPointExerciseContainerConfig implements Serializable {
    private String mSessionId;
    private boolean mIsLastTimePassed;
    private boolean mIsMarkCando;

    public String getSessionId() {
        return mSessionId;
    }

    public boolean isLastTimePassed() {
        return mIsLastTimePassed;
    }

    public boolean isMarkCando() {
        return mIsMarkCando;
    }

    /**
     * BreakPointExerciseContainerConfig的构造器
     */
    public static class Builder {
        private String mSessionId;
        private boolean mIsLastTimePassed;
        private boolean mIsMarkCando;


        public Builder() {
        }

        /**
         * Copies every builder field, so a builder can be reused and each build() returns an
         * independent config holding the values set at that moment.
         */
        private void applyConfig(BreakPointExerciseContainerConfig config) {
            config.mSessionId = mSessionId;
            config.mIsLastTimePassed = mIsLastTimePassed;
            config.mIsMarkCando = mIsMarkCando;
        }


        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public Builder setLastTimePassed(boolean lastTimePassed) {
            mIsLastTimePassed = lastTimePassed;
            return this;
        }

        /**
         * 是否标识可以考完（默认false）
         *
         * @param isMarkCando 是否标识可以考完
         * @return Builder
         */
        public Builder setIsMarkCando(boolean isMarkCando) {
            mIsMarkCando = isMarkCando;
            return this;
        }

        /**
         * 构建BreakPointExerciseContainerConfig
         *
         * @return BreakPointExerciseContainerConfig
         */
        public BreakPointExerciseContainerConfig build() {
            BreakPointExerciseContainerConfig config = new BreakPointExerciseContainerConfig();
            applyConfig(config);
            return config;
        }
    }
}
