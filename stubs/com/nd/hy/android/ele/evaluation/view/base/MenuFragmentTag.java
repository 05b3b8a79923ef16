/*
 * Stand-in for the evaluation module's page names (com.nd.hy.android.ele.evaluation.view.base, absent from the
 * sources): the pages its container activity shows.
 */
package com.nd.hy.android.ele.evaluation.view.base;

public enum MenuFragmentTag {
    EvaluationFragment
}
