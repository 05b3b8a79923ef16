package com.nd.ele.android.exp.core.common.fragment;

import com.nd.hy.android.lesson.core.fragment.StatusBtnFragment;

/**
 * The exam pages' answer button at the bottom (text, tip, loading, enabled state, click listener): the course's
 * status button, the same fragment.
 */
public class ExpResponseBtnFragment extends StatusBtnFragment {
}
