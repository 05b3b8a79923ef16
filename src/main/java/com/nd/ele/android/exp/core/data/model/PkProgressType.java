/*
 * Lists the three stages of a PK match.
 */
package com.nd.ele.android.exp.core.data.model;

/**
 * PK 的进程：作答中、等对手、挑战
 */
public enum PkProgressType {
    ANSWER, WAIT, CHALLENGE
}
