/*
 * The four submit states of an answer, as enum constants.
 */
package com.nd.hy.android.problem.core.model.answer;

/**
 * 答案的提交状态：未提交、待提交、提交中、提交成功
 */
public enum AnswerSubmitState {
    NON_SUBMIT, WAIT_SUBMIT, SUBMITTING, SUCCESS_SUBMIT
}
