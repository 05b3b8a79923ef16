/*
 * Contract for a per-question quiz view. A factory builds an adapter for a QuizPlayerType, and the
 * host asks it for a question's view. The host then calls refreshAnswer, showAnalyseResult and
 * setUserVisibleHint as state changes, and onDestroy last.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public interface QuizPlayerAdapter {

    /**
     * 获取答题view
     * @return 答题view
     */
    View getQuizView(int position);

    /**
     * 显示解析结果
     */
    void showAnalyseResult();

    /**
     * 刷新题目，答案更新的时候调用
     */
    void refreshAnswer();

    /**
     * 答题fragment页面发生切换时执行
     * @param isVisibleToUser 是否可见
     */
    void setUserVisibleHint(boolean isVisibleToUser);

    /**
     * 销毁
     */
    void onDestroy();

    abstract class Factory {

        public Factory() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Maps a question type to a concrete adapter built with the given context, problem context
         * and config.
         */
        public abstract QuizPlayerAdapter buildAdapter(QuizPlayerType type, Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig);
    }
}
