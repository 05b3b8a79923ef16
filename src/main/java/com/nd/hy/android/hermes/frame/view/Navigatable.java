package com.nd.hy.android.hermes.frame.view;

/**
 * A page that hands out a navigator to open other pages from it.
 */
public interface Navigatable {

    Navigator nav();
}
