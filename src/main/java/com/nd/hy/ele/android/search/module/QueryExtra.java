package com.nd.hy.ele.android.search.module;

/**
 * Extra conditions of a grouped global search (none are set by the app).
 */
public class QueryExtra {
}
